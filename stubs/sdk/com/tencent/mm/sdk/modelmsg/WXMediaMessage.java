/*
 * Stand-in for the WeChat SDK (old package names), written for this project: only the members
 * the project calls. It acts as an installed WeChat that answers every request with success.
 */
package com.tencent.mm.sdk.modelmsg;

/**
 * A shared message: its object (a picture or a web page), texts and thumbnail bytes.
 */
public class WXMediaMessage {
	public IMediaObject mediaObject;
	public String title;
	public String description;
	/**
	 * This stub has no size check, while WeChat's SDK refuses thumbnails over 32 KB.
	 */
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public interface IMediaObject {
	}
}
