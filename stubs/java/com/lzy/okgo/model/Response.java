// Stand-in for OkGo 3 (com.lzy.okgo): only the members this app calls; the HTTP work is done by OkHttp.
package com.lzy.okgo.model;

/** The outcome of a request: the converted body, or the exception that ended it. */
public class Response<T> {

    private final T body;
    private final int code;
    private final Throwable exception;

    /** code is the HTTP status, or -1 when no answer came. */
    public Response(T body, int code, Throwable exception) {
        this.body = body;
        this.code = code;
        this.exception = exception;
    }

    public T body() {
        return body;
    }

    public int code() {
        return code;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }
}
