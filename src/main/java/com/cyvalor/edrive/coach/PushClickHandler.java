/*
 * Notification click handler; both overrides pass straight to the base class's behaviour
 * unchanged.
 */
package com.cyvalor.edrive.coach;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.a.a;

class PushClickHandler
  extends UmengNotificationClickHandler
{
  final MyApplication application;
  
  PushClickHandler(MyApplication application)
  {
    this.application = application;
  }
  
  public void launchApp(Context context, a message)
  {
    super.launchApp(context, message);
  }
  
  public void openActivity(Context context, a message)
  {
    super.openActivity(context, message);
  }
}
