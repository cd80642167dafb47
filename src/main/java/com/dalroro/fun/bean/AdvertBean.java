/*
 * Serializable advertisement record whose toString lists every field for logging.
 */
package com.dalroro.fun.bean;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 广告实体
 * 
 */
public class AdvertBean implements Serializable {

	private static final long serialVersionUID = -8700245039720621933L;

	public String id;
	public String url;
	public String title;
	public String image;
	public int dataType;
	public long sourceId;
	public HashMap extra;

	@Override
	public String toString() {
		// dataType is printed under the label "type", not under its field name.
		return "AdvertBean [id=" + id + ", url=" + url + ", title=" + title + ", image=" + image + ", type=" + dataType + ", sourceId=" + sourceId + ", extra=" + extra + "]";
	}
}
