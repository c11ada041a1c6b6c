/*
 * Sets up the push agent when the process starts, routing notification taps to PushClickHandler.
 */
package com.cyvalor.edrive.coach;

import android.app.Application;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;

public class MyApplication
  extends Application
{
  public final String appName = "EDriveCoach";
  UmengNotificationClickHandler clickHandler = new PushClickHandler(this);
  private PushAgent pushAgent;
  
  public void onCreate()
  {
    super.onCreate();
    this.pushAgent = PushAgent.getInstance(this);
    this.pushAgent.setNotificationClickHandler(this.clickHandler);
  }
}
