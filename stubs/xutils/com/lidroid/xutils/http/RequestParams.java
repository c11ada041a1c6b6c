/* Stand-in for xUtils 2 (com.lidroid.xutils): form body and query string pairs of a request. */
package com.lidroid.xutils.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class RequestParams {
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();

    /** Sent as an application/x-www-form-urlencoded UTF-8 body; a null list adds nothing. */
    public void addBodyParameter(List<NameValuePair> params) {
        if (params != null) {
            bodyParams.addAll(params);
        }
    }

    /** Added to the URL's query, after any query it already has; a null list adds nothing. */
    public void addQueryStringParameter(List<NameValuePair> params) {
        if (params != null) {
            queryStringParams.addAll(params);
        }
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }
}
