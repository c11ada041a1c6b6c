// A plain stand-in for the Umeng push SDK (com.umeng.message): not Umeng's code.
// The registration id (device token): "" until the agent is enabled and started, then one token
// per install, made once and kept in the app's preferences.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class UmengRegistrar {
    private static final String PREFS = "umeng_push";
    private static final String KEY = "device_token";
    private static final char[] ALNUM =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    public static synchronized String getRegistrationId(Context context) {
        if (context == null) return "";
        PushAgent agent = PushAgent.getInstance(context);
        if (!agent.isRegistered()) return "";
        SharedPreferences prefs = agent.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY, "");
        if (token.isEmpty()) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder(44);
            for (int i = 0; i < 44; i++) sb.append(ALNUM[random.nextInt(ALNUM.length)]);
            token = sb.toString();
            prefs.edit().putString(KEY, token).commit();
        }
        return token;
    }
}
