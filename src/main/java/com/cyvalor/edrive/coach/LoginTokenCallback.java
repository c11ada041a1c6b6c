/*
 * Handles the token refresh reply for BaseFragmentActivity. onStart shows a progress dialog, and
 * every outcome dismisses it. A successful reply stores the new token and expiry in both AppState
 * and PrefsStore, then reports true.
 */
package com.cyvalor.edrive.coach;

import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.JsonUtils;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.params.LocalDbHelper;
import com.cyvalor.edrive.coach.ui.Login;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

class LoginTokenCallback
  extends RequestCallBack<String>
{
  final BaseFragmentActivity activity;
  final LoginRefreshListener listener;
  
  LoginTokenCallback(BaseFragmentActivity activity, LoginRefreshListener listener)
  {
    this.activity = activity;
    this.listener = listener;
  }
  
  public void onFailure(HttpException error, String msg)
  {
    Log.d("EDriveCoach", "刷新token>>>失败！！");
    // Relies on onStart having created the dialog first.
    this.activity.progressDialog.dismiss();
    this.listener.onRefreshResult(false);
  }
  
  public void onStart()
  {
    super.onStart();
    this.activity.progressDialog = new MyProgressDialog(this.activity);
    this.activity.progressDialog.show();
  }
  
  public void onSuccess(ResponseInfo<String> responseInfo)
  {
    this.activity.progressDialog.dismiss();
    String result = responseInfo.result;
    Log.d("EDriveCoach", "刷新token>>");
    // Memory and preferences are both written so that a later loadPrefs sees the same token.
    if (JsonUtils.isStatusOk(result))
    {
      AppState.token = JsonUtils.getJsonString(result, "token");
      AppState.tokenExpiry = JsonUtils.getJsonLong(result, "exp");
      PrefsStore.putString("token", AppState.token);
      PrefsStore.putLong("exp", AppState.tokenExpiry);
      this.listener.onRefreshResult(true);
      return;
    }
    Log.d("EDriveCoach", "刷新token>>失败!!!");
    // Expired token: wipes the stored user info and the token, expiry and device token, so
    // getLoginState then returns 0, and then opens Login. The listener is not called on this path.
    if ("Expired Token".equals(JsonUtils.getJsonString(result, "info")))
    {
      LocalDbHelper.deleteUserInfo(this.activity.getApplication());
      AppState.token = "";
      AppState.tokenExpiry = 0L;
      AppState.deviceToken = "";
      PrefsStore.putString("token", "");
      PrefsStore.putLong("exp", 0L);
      PrefsStore.putString("deviceToken", "");
      AppUtils.showToast(this.activity, "token过期,请重新登录", Toast.LENGTH_SHORT);
      this.activity.openActivityClass(Login.class);
      return;
    }
    // Any other failed status reports false without clearing anything.
    this.listener.onRefreshResult(false);
  }
}
