/*
 * Broadcast receiver that reads incoming SMS messages and pulls the first standalone four-digit
 * number from each one. It passes that code to the owning screen's Handler as a message with what
 * set to 1 and the code as obj. Each message part in a broadcast is handled separately, so one
 * broadcast can post several codes.
 */
package com.cyvalor.edrive.coach.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码广播接收类
 */
public class SmsCodeReceiver extends BroadcastReceiver {
    private final String tag="EDriveStudent";
    private Handler handler;

    public SmsCodeReceiver(Handler h){
        handler=h;
    }
    /**
     * The lookarounds reject digits that belong to a longer number: in a body containing 12345 and
     * 6789, only 6789 matches.
     */
    String codePattern="(?<!\\d)\\d{4}(?!\\d)"; //4位数字
    private String extractCode(String sms){
        String info=null;
        if(!TextUtils.isEmpty(sms)){
            Pattern pattern=Pattern.compile(codePattern);
            Matcher matcher=pattern.matcher(sms);
            // Only the first match is taken; a body with no standalone four-digit run yields null,
            // and nothing is sent.
            if(matcher.find()){
                info=matcher.group();
            }
        }
        return  info;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each entry is a raw PDU byte array, and createFromPdu decodes one message part from it.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");// 获得所有短信的pdu信息
        for (Object p : pdus) {
            SmsMessage msg = SmsMessage.createFromPdu((byte[]) p);
            String smsbody = msg.getMessageBody();// 短信内容
            Log.d(tag, "拦截短信:"+smsbody);
            String smssender = msg.getOriginatingAddress();// 短信的来源号码
            Log.d(tag, "拦截短信from:"+smssender);

            // Messages without a sender address are ignored.
            if (!TextUtils.isEmpty(smssender)) {
                String smsCode=extractCode(smsbody);
                if(!TextUtils.isEmpty(smsCode)){
                    Message msg_=new Message();
                    msg_.what=1;
                    msg_.obj=smsCode;
                    // The handler passed to the constructor must be non-null; the code reaches it
                    // on its own looper's thread.
                    handler.sendMessage(msg_);
                }
            }
        }
    }
}
