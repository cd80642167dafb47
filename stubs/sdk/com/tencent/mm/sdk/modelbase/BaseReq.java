/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * A request to WeChat; the transaction comes back in its response.
 */
public abstract class BaseReq {
	public String transaction;
}
