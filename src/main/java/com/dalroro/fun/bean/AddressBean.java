/*
 * Serializable address with coordinates and region fields, which toJsonObject turns into a JSON
 * object.
 */
package com.dalroro.fun.bean;

import com.dalroro.android.common.utils.JsonUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class AddressBean implements Serializable {

	private static final long serialVersionUID = 5108299603986175504L;
	public long id;
	public String lat;// 纬度
	public String lng;// 经度
	public String city;
	public String area;
	public String detail;// 详细地址
	public int hasOpen;// 是否已开通服务
	public String apiUrl;// 地址API路径
	public String postcode;
	public String province;

	/**
	 * Writes id, the coordinates and the region fields only. hasOpen and apiUrl are left out of
	 * the JSON.
	 */
	public JSONObject toJsonObject() {
		JSONObject j = new JSONObject();
		JsonUtils.put(j, "id", id);
		JsonUtils.put(j, "lng", lng);
		JsonUtils.put(j, "lat", lat);
		JsonUtils.put(j, "city", city);
		JsonUtils.put(j, "area", area);
		JsonUtils.put(j, "detail", detail);
		JsonUtils.put(j, "postcode", postcode);
		JsonUtils.put(j, "province", province);

		return j;
	}

}
