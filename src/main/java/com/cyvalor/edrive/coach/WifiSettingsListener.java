package com.cyvalor.edrive.coach;

import android.content.Intent;
import android.view.View;

class WifiSettingsListener
  implements View.OnClickListener
{
  final MainActivity mainActivity;
  
  WifiSettingsListener(MainActivity activity)
  {
    this.mainActivity = activity;
  }
  
  public void onClick(View view)
  {
    this.mainActivity.confirmDialog.dismiss();
    // Opens the system Wi-Fi settings. MainActivity rechecks the network in onResume when the user
    // comes back.
    Intent intent = new Intent("android.settings.WIFI_SETTINGS");
    this.mainActivity.startActivity(intent);
  }
}
