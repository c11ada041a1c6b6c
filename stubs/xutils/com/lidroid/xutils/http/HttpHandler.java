/* Stand-in for xUtils 2 (com.lidroid.xutils): handle on a running request; cancel() stops it and silences its callback. */
package com.lidroid.xutils.http;

public class HttpHandler<T> {
    private volatile boolean cancelled;

    /** Stops the transfer; no callback is delivered after this call. */
    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
