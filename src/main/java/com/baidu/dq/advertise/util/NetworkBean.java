/*
 * Parses a JSON response into code, msg and data. On empty input or a parse error the fields keep
 * their defaults, and getData never returns null.
 */
package com.baidu.dq.advertise.util;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetworkBean：解析网络请求返回的数据（code、msg、data）
 */
public class NetworkBean {
	private int code;
	private String msg;
	private JSONObject data;

	public NetworkBean(String s) {
		if (!TextUtils.isEmpty(s)) {
			try {

				JSONObject json = new JSONObject(s);
				code = json.getInt("code");
				msg = json.getString("msg");
				String str = json.getString("data");
				// data is read as an object only when its text is neither the literal null nor
				// empty; a non-object value throws and is only logged.
				if (!str.equals("null") && !TextUtils.isEmpty(str)) {
					data = json.getJSONObject("data");
				}
			} catch (JSONException e) {
				AdLogger.logException(e);
			}
		} else {
			Log.d("NetworkBean", "没有解析到数据");
		}

	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public JSONObject getData() {
		if (data == null) {
			data = new JSONObject();
		}
		return data;
	}

}
