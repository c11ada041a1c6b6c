/*
 * Background loop that asks the push library for a registration id every three seconds while the
 * registrar's polling flag is set. Once the id is non-empty, it clears the flag and hands the id
 * to registerDeviceToken, so the loop ends after that round's sleep or an interrupt.
 */
package com.cyvalor.edrive.coach.core;

import android.text.TextUtils;

import com.umeng.message.UmengRegistrar;

class TokenPollThread extends Thread {
    final PushRegistrar registrar;

    TokenPollThread(PushRegistrar registrar) {
        this.registrar=registrar;
    }

    @Override
    public void run() {
        while (registrar.polling){
            //如果获取到token，停止轮询并注册到服务器
            String token=UmengRegistrar.getRegistrationId(AppState.activity);
            if(!TextUtils.isEmpty(token)){
                registrar.polling=false;
                registrar.registerDeviceToken(token);
            }
            try {
                // An interrupt during the sleep is only printed, and the loop then re-checks the
                // flag.
                Thread.sleep(3000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
