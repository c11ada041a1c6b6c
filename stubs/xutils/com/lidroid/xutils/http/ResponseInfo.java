/* Stand-in for xUtils 2 (com.lidroid.xutils): what a successful request answers with. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /** The response body as a UTF-8 String for send(), the written File for download(). */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
