// A plain stand-in for the Umeng push SDK (com.umeng.message): not Umeng's code.
// What a tapped notification does: both actions open the app's launch activity.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.a.a;

public class UmengNotificationClickHandler {

    public void launchApp(Context context, a message) {
        startLaunchActivity(context);
    }

    public void openActivity(Context context, a message) {
        startLaunchActivity(context);
    }

    private static void startLaunchActivity(Context context) {
        if (context == null) return;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
