/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

	/**
	 * A share of message to a chat (WXSceneSession, the default) or the timeline.
	 */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene = WXSceneSession;
	}
}
