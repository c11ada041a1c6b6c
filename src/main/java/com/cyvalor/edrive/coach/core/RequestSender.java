/*
 * Thin wrapper over xUtils HttpUtils that sends asynchronous requests and reports through the
 * given callback. Parameters passed to the constructor go into the body for post and into the
 * query string for getWithQuery; get ignores them.
 */
package com.cyvalor.edrive.coach.core;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Http请求工具类
 */
public class RequestSender {
    private  List<NameValuePair> params;

    public RequestSender(){

    }
    public RequestSender( List<NameValuePair> params){
        this.params=params;
    }

    public  void post(String url, RequestCallBack<?> callBack){
        RequestParams _params=new RequestParams();
        _params.addBodyParameter(params);
        // A new HttpUtils is made per request, so settings do not carry over between calls.
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST,url,_params,callBack);
    }

    public  void get(String url,RequestCallBack<?> callBack){
        HttpUtils httpUtils=new HttpUtils();
        // The cache expiry is set to 0 for this request, so a stored GET response is not reused.
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET,url,callBack);
    }

    public  void getWithQuery(String url,RequestCallBack<?> callBack){
        RequestParams _params=new RequestParams();
        // With the no-argument constructor, params is null here.
        _params.addQueryStringParameter(params);
        HttpUtils httpUtils=new HttpUtils();
        httpUtils.configCurrentHttpCacheExpiry(0L);
        httpUtils.send(HttpRequest.HttpMethod.GET,url,_params,callBack);
    }
}
