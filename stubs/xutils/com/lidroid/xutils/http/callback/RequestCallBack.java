/* Stand-in for xUtils 2 (com.lidroid.xutils): callbacks of an HttpUtils request, all run on the main thread. */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {
    /** Before the request is made. */
    public void onStart() {
    }

    /** Download progress: total is the Content-Length (-1 if unknown), current the bytes so far. */
    public void onLoading(long total, long current, boolean isUploading) {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}
