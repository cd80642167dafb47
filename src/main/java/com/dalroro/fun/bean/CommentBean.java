/*
 * Serializable comment. Its display time is formatted from createTime on first use and cached, and
 * its attachments are parsed from JSON. toJsonObject builds an outgoing object from type, content,
 * sourceId, valid attachments and extra entries.
 */
package com.dalroro.fun.bean;

import android.text.TextUtils;

import com.dalroro.android.common.utils.JsonUtils;
import com.dalroro.android.common.utils.Logger;
import com.dalroro.android.common.utils.TimeUtils;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 *         点评(评论)实体
 * 
 */
public class CommentBean implements Serializable {

	private static final long serialVersionUID = -3608876026076219770L;
	public String id, uid, name, avatar, content, sourceId;
	public int type, contentType, pagetag;
	
	/**
	 * Boxed so it can be null, unlike the int fields.
	 */
	public Integer score;
	public List attachments;

	private String time;

	public Map extra;


	public String createTime;

	/**
	 * createTime is formatted once and cached. When both are null an empty string is cached, so a
	 * createTime set later is ignored until setTime(null).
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

	@SuppressWarnings("unchecked")
	public void setAttachments(JSONArray attachment) {
		// A null array clears attachments; a parse failure is logged and also leaves them null.
		if (attachment == null) {
			this.attachments = null;
		} else {
			List aList = null;
			try {
				aList = JsonUtils.toList(attachment, AttachmentsBean.class);
			} catch (Exception e) {
				Logger.error("CommentBean", "setAttachments", e);
			}
			this.attachments = aList;
		}
	}

	public void setTime(String time) {
		this.time = time;
	}
	public JSONObject toJsonObject() {
		// Any type below 1, such as the 0 of a new bean, is raised to 1, and the change stays on
		// the bean.
		if (type < 1) {
			type = 1;
		}

		JSONObject j = new JSONObject();
		JsonUtils.put(j, "type", type);
		JsonUtils.put(j, "content", content);
		JsonUtils.put(j, "sourceId", sourceId);

		if (attachments != null && attachments.size() > 0) {
			JSONArray array = new JSONArray();
			AttachmentsBean attach;
			for (int i = 0, len = attachments.size(); i < len; i++) {
				attach = (AttachmentsBean) attachments.get(i);
				// Entries with an empty url or a type below 1 are skipped, so the array can end up
				// empty and still be written.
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
				// Keys are cast to String, so a key of any other type throws ClassCastException.
				key = (String) it.next();
				JsonUtils.put(jo, key, extra.get(key));
			}

			JsonUtils.put(j, "extra", jo);
		}

		return j;
	}

}
