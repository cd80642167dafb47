/*
 * Serializable holder for four lists: play bars, adverts, limited converts and recommended
 * converts. Each list can be set directly or parsed from a JSONArray with JsonUtils.toList into
 * PlayBarBean, AdvertBean or ShopBean elements. A parse failure is logged and leaves that list
 * null.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;

public class BarIndexBean implements Serializable {
	private static final long serialVersionUID = 3646282890681002200L;

	private ArrayList playbarList;
	private ArrayList adverts;
	private ArrayList limitedConverts;
	private ArrayList recommendConverts;

	public ArrayList getAdverts() {
		return adverts;
	}

	public ArrayList getLimitedConverts() {
		return limitedConverts;
	}

	public ArrayList getPlaybarList() {
		return playbarList;
	}

	public ArrayList getRecommendConverts() {
		return recommendConverts;
	}

	public void setAdverts(ArrayList adverts) {
		this.adverts = adverts;
	}

	/**
	 * Unlike the other JSON setters, a null array leaves the current adverts unchanged instead of
	 * replacing them.
	 */
	public void setAdverts(JSONArray j) {
		if (j != null) {
			ArrayList data = null;
			try {
				data = JsonUtils.toList(j, AdvertBean.class);
			} catch (Exception e) {
				Logger.error("IndexDataBean", "setAdverts", e);
			}
			// Also reached after a caught exception, so a failed parse replaces any earlier list
			// with null.
			this.adverts = data;
		}
	}

	public void setLimitedConverts(ArrayList limitedConverts) {
		this.limitedConverts = limitedConverts;
	}

	/**
	 * The array is passed to JsonUtils.toList without a null check, and whatever comes back is
	 * stored; a caught exception stores null.
	 */
	public void setLimitedConverts(JSONArray j) {
		ArrayList data = null;
		try {
			data = JsonUtils.toList(j, ShopBean.class);
		} catch (Exception e) {
			Logger.error("BarIndexBean", "setLimitedConverts", e);
		}
		this.limitedConverts = data;
	}

	public void setPlaybarList(ArrayList playbarList) {
		this.playbarList = playbarList;
	}

	/**
	 * Elements become PlayBarBean objects; a failure is logged and stores null in place of the
	 * previous list.
	 */
	public void setPlaybarList(JSONArray j) {
		ArrayList data = null;
		try {
			data = JsonUtils.toList(j, PlayBarBean.class);
		} catch (Exception e) {
			Logger.error("BarIndexBean", "setPlaybarList", e);
		}
		this.playbarList = data;
	}

	public void setRecommendConverts(ArrayList recommendConverts) {
		this.recommendConverts = recommendConverts;
	}

	/**
	 * Uses ShopBean like setLimitedConverts, and stores null after a logged failure.
	 */
	public void setRecommendConverts(JSONArray j) {
		ArrayList data = null;
		try {
			data = JsonUtils.toList(j, ShopBean.class);
		} catch (Exception e) {
			Logger.error("BarIndexBean", "setRecommendConverts", e);
		}
		this.recommendConverts = data;
	}

}
