/*
 * Turns intercepted links from the personal-info web page into native actions for UserInformation:
 * the JSON after "data=" either opens another H5 page or shows the photo dialog for a new avatar.
 * Script messages through onError are ignored.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.core.ActionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.protocol.HTTP;

/**
 * 个人信息Web拦截器
 */
class UserInfoWebInterceptor extends ActionAdapter {
	final UserInformation activity;
	
	UserInfoWebInterceptor(UserInformation activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		String paramStr = result.substring(result.indexOf("data=") + 5);
		// Same decoding as the comment page: %25 first becomes %, e.g. "%257B" turns into "%7B"
		// and then "{".
		paramStr = paramStr.replace("%25", "%");//special handle
		try {
			String resultStr = URLDecoder.decode(paramStr, HTTP.UTF_8);
			Log.d("EDriveCoach", "webview拦截解码后>>:" + resultStr);
			JSONObject jo = JSONObject.parseObject(resultStr);
			String title = jo.getString("title");
			String act = jo.getString("action");
			String url = jo.getString("url");
			
			if ("new_page".equals(act)) {
				Intent it = new Intent(activity, PublicH5Page.class);
				it.putExtra("title", title);
				it.putExtra("action", act);
				// The url field is taken as a path and appended to the H5 host before the page
				// opens.
				url = "http://h5.coachapp.example" + url;
				it.putExtra("url", url);
				activity.openActivity(it);
			} else if ("uploadAvatar".equals(act)) {
				// Any other action has no effect.
				activity.showPhotoDialog();
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
	}
}
