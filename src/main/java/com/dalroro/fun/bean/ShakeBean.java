/*
 * Public-field holder for one shake result, including its share title, logo and url; toString
 * joins the fields into one bracketed line.
 */
package com.dalroro.fun.bean;

public class ShakeBean {
	public String intro;
	public String url;
	public String id;
	public String sourceId;
	public int type;
	public String title;
	public String image;
	public int convertIntegrals;
	public String shareTitle;
	public String shareLogo;
	public String shareUrl;
	
	@Override
	public String toString() {
		return "ShakeBean [intro=" + intro + ", url=" + url + ", id=" + id
				+ ", sourceId=" + sourceId + ", type=" + type + ", title="
				+ title + ", image=" + image + ", shareTitle=" + shareTitle
				+ ", shareLogo=" + shareLogo + ", shareUrl=" + shareUrl + "]";
	}
}
