/*
 * Opens a PublicH5Page when the student web page reports a URL. The title and action come from
 * URL-encoded JSON in the URL's "data=" parameter, and the address is the URL cut at
 * "&isInterceptor=1". Errors are ignored.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.ActionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

class MyStudentWebListener extends ActionAdapter {

	final MyStudent activity;

	MyStudentWebListener(MyStudent activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(String result) {
		// "%25" is restored to "%" before decoding, so "%257B" decodes to "{".
		String json = result.substring(result.indexOf("data=") + 5).replace("%25", "%");
		try {
			String dataString = URLDecoder.decode(json, "UTF-8");
			JSONObject data = JSONObject.parseObject(dataString);
			String title = data.getString("title");
			String action = data.getString("action");
			String url = result.substring(0, result.indexOf("&isInterceptor=1"));
			Intent intent = new Intent(activity, PublicH5Page.class);
			intent.putExtra("title", title);
			intent.putExtra("action", action);
			intent.putExtra("url", url);
			// Started with MyStudent's requestCode, which MyStudent's onActivityResult checks
			// before reloading a returned path.
			activity.startActivityForResult(intent, activity.requestCode);
			activity.overridePendingTransition(R.anim.hold, R.anim.top_out);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(String result) {}


}
