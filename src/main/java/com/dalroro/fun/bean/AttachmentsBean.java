/*
 * Serializable media attachment that maps a type name to a numeric code and writes itself to JSON,
 * including only the size fields that are set.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

public class AttachmentsBean implements Serializable {
	private static final long serialVersionUID = 7725584810029791672L;

	public String id, url, thumbnail;
	public int type; // 1:图片、2：语音
	public HashMap thumbs;
	public long size = 0; // 文件大小
	public int times = 0; // 播放长度
	public int width = 0; // 图片、视频宽度
	public int height = 0; // 图片、视频高度

	public RecoBean reco;

	public boolean isPlaying; // 是否正在播放
	
	

	/**
	 * null and any unlisted name give 4; "image" gives 1 and "audio" gives 2.
	 */
	public void setType(String type) {
		if (type == null) {
			this.type = 4;
		} else if (type.equals("image")) {
			this.type = 1;
		} else if (type.equals("audio")) {
			this.type = 2;
		} else if (type.equals("audio")) {
			this.type = 3;
		} else {
			this.type = 4;
		}
	}

	/**
	 * type, url and thumbnail are always written. times, size, width and height are written only
	 * when above zero, so a bean with size 0 produces no "size" key.
	 */
	public JSONObject toJsonObject() {
		JSONObject j = new JSONObject();
		JsonUtils.put(j, "type", type);
		JsonUtils.put(j, "url", url);
		JsonUtils.put(j, "thumbnail", thumbnail);
		if (times > 0)
			JsonUtils.put(j, "times", times);
		if (size > 0)
			JsonUtils.put(j, "size", size);
		if (width > 0)
			JsonUtils.put(j, "width", width);
		if (height > 0)
			JsonUtils.put(j, "height", height);

		return j;
	}
}
