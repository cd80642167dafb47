/*
 * Serializable record of a stored file with location and upload metadata.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;

public class AttachmentBean implements Serializable {
	private static final long serialVersionUID = -7121930342743362315L;

	public long id;
	public long localId;
	public int asyncStatus = 0;
	public String path; // 这里为相对路径
	public String localPath;
	public String latitude;
	public String longitude;
	public String zone;
	public String name;
	public String code;
	public String exts;
	public long size;
	public String createtime;
	public String createuser;

	/**
	 * Any id below 1 returns null. Otherwise the fixed host is put in front of the relative path;
	 * for example, path "a/b.jpg" yields the host followed by "a/b.jpg".
	 */
	public String getImageUrl(String thumbs) {
		if (id < 1) {
			return null;
		}
		return "http://app.service.example/" + path;
	}
}
