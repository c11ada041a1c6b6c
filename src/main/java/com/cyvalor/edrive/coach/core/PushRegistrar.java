/*
 * Singleton that obtains the push registration id and sends it to the server. startPolling
 * launches a TokenPollThread that checks every three seconds until an id appears and then calls
 * registerDeviceToken. DeviceTokenCallBack stores the token and clears pollThread on success.
 */
package com.cyvalor.edrive.coach.core;

import com.cyvalor.edrive.coach.params.ApiParams;

import java.util.List;

import org.apache.http.NameValuePair;

public class PushRegistrar {
    public final String logTag="EDriveCoach";
    private static PushRegistrar instance;

    TokenPollThread pollThread;

    /**
     * Loop flag read by the poll thread, which stops after it is set false.
     */
    boolean polling;

    public static PushRegistrar getInstance(){
        if(instance==null)
            instance=new PushRegistrar();
        return instance;
    }

    public void registerDeviceToken(final String token){
        List<NameValuePair> params= ApiParams.deviceTokenParams(token);
        RequestSender sender=new RequestSender(params);
        // The current session token goes into the URL, and getWithQuery adds the device token
        // parameters as further query parameters.
        String url= "http://www.drive-service.example/api/app_base/deviceToken?token="+ AppState.token;
        sender.getWithQuery(url,new DeviceTokenCallBack(this,token));
    }

    public  void startPolling(){
        // Each call creates a new thread and replaces any earlier reference in pollThread.
        pollThread=new TokenPollThread(this);
        polling=true;
        pollThread.start();
    }
}
