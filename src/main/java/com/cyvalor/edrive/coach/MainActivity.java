/*
 * Launch screen. It loads preferences, switches push on or off from AppState.pushSwitch, and
 * records the screen size. On each resume it checks the network and opens Loading, or it shows a
 * dialog offering Wi-Fi settings or exit.
 */
package com.cyvalor.edrive.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyvalor.edrive.coach.core.AppState;
import com.cyvalor.edrive.coach.core.AppUtils;
import com.cyvalor.edrive.coach.core.PrefsStore;
import com.cyvalor.edrive.coach.ui.Loading;
import com.cyvalor.edrive.coach.view.MyConfirmDialog;
import com.umeng.message.PushAgent;

public class MainActivity extends BaseActivity
{
  MyConfirmDialog confirmDialog;
  /**
   * Both listeners hold this activity and read confirmDialog, which checkNetwork assigns before
   * showing the dialog.
   */
  private View.OnClickListener settingsListener = new WifiSettingsListener(this);
  private View.OnClickListener exitListener = new ExitClickListener(this);
  
  private void checkNetwork()
  {
    if (!AppUtils.isNetworkAvailable())
    {
      this.confirmDialog = new MyConfirmDialog(this, "温馨提示", "没有检测到网络连接!", "设置", "退出", this.settingsListener, this.exitListener);
      this.confirmDialog.show();
      return;
    }
    startActivity(new Intent(this, Loading.class));
  }
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    AppState.activity = this;
    // Prefs are loaded before AppState.pushSwitch is read below.
    PrefsStore.loadPrefs();
    PushAgent pushAgent = PushAgent.getInstance(this);
    pushAgent.setDebugMode(true);
    if (AppState.pushSwitch)
    {
      pushAgent.enable();
    }
    else
    {
      pushAgent.disable();
    }
    pushAgent.onAppStart();
    AppUtils.initScreenSize(this);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
  protected void onResume()
  {
    super.onResume();
    // Runs on every resume, so coming back from Wi-Fi settings checks again. It can also start
    // Loading again each time this screen returns.
    checkNetwork();
  }
}
