/*
 * Handles the reply to the coach login request: onStart shows a progress dialog on the Login
 * screen, and onFailure or onSuccess dismiss it. When the status is ok and the UserInfo field
 * parses, it saves the user name to AppState and preferences and replaces the stored user record.
 * It then reads token and exp from tokenInfo into AppState and preferences and calls checkSession
 * before finishing the screen. Any other reply only shows a toast.
 */
package com.cyvalor.edrive.coach.ui;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.R;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.entity.UserInfo;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

//教练登录
class LoginCallback extends RequestCallBack<String>{

	/**
	 * login is the screen that owns progressDialog and is finished on success. userName is stored
	 * only once the server returns a UserInfo that parses.
	 */
	final Login login;
	final String userName;
	LoginCallback(Login login,String userName) {
		this.login = login;
		this.userName = userName;
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Log.d("EDriveCoach", "教练登录>>失败!!!");
		login.progressDialog.dismiss();
		AppUtils.showToast(login, "很抱歉,请求失败", Toast.LENGTH_SHORT);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each request creates and shows a new dialog and stores it in progressDialog, so
		// onFailure and onSuccess dismiss the dialog for this request.
		login.progressDialog = new MyProgressDialog(login);
		login.progressDialog.show();
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		login.progressDialog.dismiss();
		String messBody = responseInfo.result;
		Log.d("EDriveCoach", "教练登录>>"+messBody);
		if(JsonUtils.isStatusOk(messBody)){
			String userInfo = JsonUtils.getJsonValue(messBody, "UserInfo");//用户信息字段
			String tokenInfo = JsonUtils.getJsonValue(messBody, "tokenInfo");//令牌信息字段
			UserInfo user = JSON.parseObject(userInfo, UserInfo.class);
			if (user != null) {
				
				AppState.userName = this.userName;
				PrefsStore.putString("userName", this.userName);
				
				//登录成功,清空数据库数据后, 保存数据
				LocalDbHelper.deleteUserInfo(login);
				LocalDbHelper.saveUserInfo(login, user);
				
				// If tokenInfo fails to parse, or lacks token or exp, the error is only printed
				// and checkSession is skipped. The login still counts as a success below, and a
				// token read before a missing exp stays set in AppState.
				try {
					JSONObject tokenJSObject = new JSONObject(tokenInfo);
					
					AppState.token = tokenJSObject.getString("token");
					AppState.tokenExpiry = tokenJSObject.getLong("exp");
					
					PrefsStore.putString("token", AppState.token);
					PrefsStore.putLong("exp", AppState.tokenExpiry);
					
					login.checkSession();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
				AppUtils.showToast(login, "登录成功", Toast.LENGTH_SHORT);
				// When fromLoading is set, FrameCenter is started before Login finishes. Otherwise
				// finishing only closes Login.
				if (login.fromLoading) {
					Intent intent = new Intent(login, FrameCenter.class);
					login.startActivity(intent);
				}
				login.finish();
				login.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			} else {
				AppUtils.showToast(login, "登录失败!", Toast.LENGTH_SHORT);
			}
		}else{
			//错误信息
			String info = JsonUtils.getInfo(messBody);
			// For a reply whose status is not ok, the toast shows the info text that JsonUtils
			// extracts from the server.
			AppUtils.showToast(login, info, Toast.LENGTH_SHORT);
		}	
	}

}
