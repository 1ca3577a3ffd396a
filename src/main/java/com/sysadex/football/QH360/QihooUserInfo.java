package com.sysadex.football.QH360;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QihooUserInfo {

	private String id;
	private String name;

	/**
	 * Reads the game server's reply; null when it is not JSON or names no user.
	 */
	public static QihooUserInfo parseJson(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			QihooUserInfo userInfo = new QihooUserInfo();
			userInfo.id = jsonObject.getString("id");
			userInfo.name = jsonObject.optString("name");
			return userInfo;
		} catch (JSONException e) {
			return null;
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isValid() {
		return !TextUtils.isEmpty(id);
	}
}
