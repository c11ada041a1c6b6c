/*
 * Handles callbacks from the comment-management web page for CommentManage. onResult turns an
 * intercepted link into a PublicH5Page launch, and onError receives the page script's JSON
 * messages, used here to update the title count. The new page is started for a result with the
 * activity's requestCode, so CommentManage can react when it returns.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.ActionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.protocol.HTTP;

class CommentWebInterceptor extends ActionAdapter {
	final CommentManage activity;
	
	CommentWebInterceptor(CommentManage activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// Everything after the first "data=" is the URL-encoded JSON payload.
		String paramStr = result.substring(result.indexOf("data=") + 5);
		// Turns an encoded percent back into "%" so a payload encoded twice decodes fully, e.g.
		// "%257B" becomes "%7B" and then "{".
		paramStr = paramStr.replace("%25", "%");//special handle
		try {
			String resultStr = URLDecoder.decode(paramStr, HTTP.UTF_8);
			JSONObject jo = JSONObject.parseObject(resultStr);
			String title = jo.getString("title");
			String action = jo.getString("action");
			// The link must contain "&isInterceptor=1"; the page opened is the link up to that
			// marker.
			String url = result.substring(0, result.indexOf("&isInterceptor=1"));
			Intent it = new Intent(activity, PublicH5Page.class);
			it.putExtra("title", title);
			it.putExtra("action", action);
			it.putExtra("url", url);
			activity.startActivityForResult(it, activity.requestCode);
			activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String error) {
		if (error.trim().length() > 0) {
			try {
				String msg = URLDecoder.decode(error, HTTP.UTF_8);
				Log.d("EDriveCoach", "JS回调: " + msg);
				JSONObject jo = JSON.parseObject(msg);
				String act = jo.getString("action");
				if ("count".equals(act)) {
					String count = jo.getString("num");
					// For the action "count", the title shows the "num" field, e.g. num 12 gives
					// 评价管理(12).
					activity.titleText.setText("评价管理(" + count + ")");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

}
