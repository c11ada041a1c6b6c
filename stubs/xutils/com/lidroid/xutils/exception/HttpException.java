/* Stand-in for xUtils 2 (com.lidroid.xutils): a failed request (I/O error, or a status that isn't 2xx). */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
