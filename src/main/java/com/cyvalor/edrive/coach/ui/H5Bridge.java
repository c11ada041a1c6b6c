/*
 * Links the generic PublicH5Page web view to native actions: tel: links open the dialer, and
 * script messages either close the page and hand back a URL as its result or append a count to the
 * page title.
 */
package com.cyvalor.edrive.coach.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyvalor.edrive.coach.core.ActionAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.protocol.HTTP;

class H5Bridge extends ActionAdapter {

	final PublicH5Page page;
	
	H5Bridge(PublicH5Page activity) {
		this.page = activity;
	}
	
	@Override
	public void onResult(String result) {
		// Only tel: links are handled; other intercepted links are ignored. ACTION_DIAL fills in
		// the number without placing the call.
		if (result.startsWith("tel:")) {//拨打电话
			Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse(result));
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			page.startActivity(it);
		}
	}

	@Override
	public void onError(String error) {
		if (error.trim().length() > 0) {
			try {
				JSONObject jo = JSON.parseObject(URLDecoder.decode(error, HTTP.UTF_8));
				String act = jo.getString("action");
				String url = jo.getString("url");
				// "refresh" returns RESULT_OK with the "url" extra to whichever activity started
				// this page for a result, then closes the page.
				if ("refresh".equals(act)) {
					Intent data = new Intent();
					data.putExtra("url", url);
					page.setResult(Activity.RESULT_OK, data);
					page.finishWithAnimation();
				} else if ("count".equals(act)) {
					String count = jo.getString("num");
					// e.g. title 我的消息 and num 5 show 我的消息(5).
					page.titleText.setText(page.title + "(" + count + ")");
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

}
