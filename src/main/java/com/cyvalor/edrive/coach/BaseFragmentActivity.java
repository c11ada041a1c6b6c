/*
 * Works like BaseActivity, but for fragment-based screens. Its refreshToken hands the reply to
 * LoginTokenCallback, which sends the user to the Login screen when the server says the token has
 * expired. The callback creates, shows and dismisses progressDialog through this activity. Each
 * new instance is registered with AppUtils and opens with the soft keyboard hidden.
 */
package com.cyvalor.edrive.coach;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.params.ApiParams;
import com.cyvalor.edrive.coach.core.RequestSender;
import com.cyvalor.edrive.coach.view.MyProgressDialog;

public class BaseFragmentActivity
  extends FragmentActivity
{
  public final String appTag = "EDriveCoach";
  MyProgressDialog progressDialog;
  
  public void finishWithAnimation()
  {
    finish();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }
  
  // 0: no token stored, 1: token expired, 2: token still valid
  public int getLoginState()
  {
    if (("".equals(AppState.token)) || (AppState.tokenExpiry == 0L)) {
      return 0;
    }
    // Seconds against seconds. The check is a strict greater-than, so a token stays valid during
    // its expiry second.
    if (System.currentTimeMillis() / 1000L > AppState.tokenExpiry) {
      return 1;
    }
    return 2;
  }
  
  public void openActivity(Intent intent)
  {
    startActivity(intent);
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
  
  public void openActivityClass(Class<?> activityClass)
  {
    startActivity(new Intent(this, activityClass));
    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppUtils.addActivity(this);
    // keep the soft keyboard hidden when the window opens
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }
  
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithAnimation();
    }
    // A back press finishes the screen, yet false is still returned for it as for all keys.
    return false;
  }
  
  public void refreshToken(LoginRefreshListener listener)
  {
    new RequestSender(ApiParams.tokenParams(AppState.token)).getWithQuery("http://www.service.example/api/app_base/refreshToken", new LoginTokenCallback(this, listener));
  }
}
