/*
 * A serializable pair of file path and MIME type, which ALDFormDataRequest.addMedia sends as one
 * file part.
 */
package com.dalroro.android.common.entity;

import java.io.Serializable;

/**
 * A media file for a form upload: its path and its MIME type.
 */
public class MediaBean implements Serializable {
	private static final long serialVersionUID = 1L;

	public String path;
	public String mimeType;

	public MediaBean(String path, String mimeType) {
		this.path = path;
		this.mimeType = mimeType;
	}
}
