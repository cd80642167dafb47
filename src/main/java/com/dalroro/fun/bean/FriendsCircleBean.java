/*
 * Serializable post with attachments, comments, counters and flags. Its display time is formatted
 * from createTime on first use and then cached. Attachment and comment lists are parsed from JSON
 * arrays. toJsonObject builds the outgoing post from its content, location, valid attachments and
 * extra map.
 */
package com.dalroro.fun.bean;

import android.text.TextUtils;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class FriendsCircleBean implements Serializable {
	private static final long serialVersionUID = 846949199362585883L;

	public String id, uid, name, avatar, nickname, tags, text, address, lat, lng, title, createTime;

	public List attachments;

	public List comments;

	public HashMap extra;

	public long pagetag;

	public int moduleId, visible, browseCount, praiseCount, commentCount, forwardCount, favoriteCount;

	public boolean praiseFlag, favoriteFlag;

	private String time;

	/**
	 * createTime is formatted once and cached. When both are null an empty string is cached, so a
	 * createTime set later shows only after setTime(null).
	 */
	public String getTime() {
		if (time == null && createTime != null) {
			time = TimeUtils.formatTime(createTime);
		}
		if (time == null) {
			time = "";
		}
		return time;
	}

	/**
	 * A null array clears the list; a parse error is logged and leaves it null too.
	 */
	@SuppressWarnings("unchecked")
	public void setAttachments(JSONArray array) {
		List aList = null;
		if (array == null) {
			this.attachments = null;
		} else {
			try {
				aList = JsonUtils.toList(array, AttachmentsBean.class);
			} catch (Exception e) {
				Logger.error("FriendsCircleBean", "setAttachments", e);
			}
			this.attachments = aList;
		}
	}

	/**
	 * Elements become CommentBean objects. A null array clears the list, and a parse failure is
	 * logged and stores null.
	 */
	@SuppressWarnings("unchecked")
	public void setComments(JSONArray array) {
		List aList = null;
		if (array == null) {
			comments = null;
		} else {
			try {
				aList = JsonUtils.toList(array, CommentBean.class);
			} catch (Exception e) {
				Logger.error("FriendsCircleBean", "setAttachments", e);
			}
			this.comments = aList;
		}
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * json对象
	 */
	public JSONObject toJsonObject() {
		// The id, createTime, counters and flags are not written; only content, visibility,
		// location, tags and the optional collections are.
		JSONObject j = new JSONObject();
		JsonUtils.put(j, "moduleId", moduleId);
		JsonUtils.put(j, "text", text);
		JsonUtils.put(j, "visible", visible);
		JsonUtils.put(j, "address", address);
		JsonUtils.put(j, "title", title);
		JsonUtils.put(j, "lat", lat);
		JsonUtils.put(j, "lng", lng);
		JsonUtils.put(j, "tags", tags);

		if (attachments != null && attachments.size() > 0) {
			JSONArray array = new JSONArray();
			AttachmentsBean attach;
			for (int i = 0, len = attachments.size(); i < len; i++) {
				attach = (AttachmentsBean) attachments.get(i);
				// Entries with an empty url or a type below 1 are dropped. For example, with two
				// attachments where one has an empty url, one JSON object is appended.
				if (!TextUtils.isEmpty(attach.url) && attach.type >= 1) {
					JsonUtils.append(array, attach.toJsonObject());
				}
			}

			JsonUtils.put(j, "attachments", array);
		}

		if (extra != null && extra.size() > 0) {
			JSONObject jo = new JSONObject();
			Set set = extra.keySet();
			Iterator it = set.iterator();
			String key;
			while (it.hasNext()) {
				// Each key must be a String, and its value is put under the same key in the nested
				// extra object.
				key = (String) it.next();
				JsonUtils.put(jo, key, extra.get(key));
			}

			JsonUtils.put(j, "extra", jo);
		}

		return j;
	}
}
