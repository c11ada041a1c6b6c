/*
 * Receives script messages from the complaint page shown by ComplainManage and keeps its title
 * count in step; intercepted links are ignored.
 */
package com.cyvalor.edrive.coach.ui;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.core.ActionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.protocol.HTTP;

/**
 * Js桥梁
 */
class ComplainJsBridge extends ActionAdapter {
	final ComplainManage activity;
	
	ComplainJsBridge(ComplainManage activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
	}

	@Override
	public void onError(String error) {
		// Blank messages are skipped; others are URL-decoded JSON, and the action "count" sets the
		// title from "num", e.g. 查看投诉(3).
		if (error.trim().length() > 0) {
			try {
				String msg = URLDecoder.decode(error, HTTP.UTF_8);
				Log.d("EDriveCoach", "JS回调: " + msg);
				JSONObject jo = JSON.parseObject(msg);
				String act = jo.getString("action");
				if ("count".equals(act)) {
					String count = jo.getString("num");
					activity.titleText.setText("查看投诉(" + count + ")");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

}
