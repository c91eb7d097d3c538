package com.torravex.app.flybook.api;

/**
 * The envelope of every JSON answer of the server: {code, msg, data}. code 200 means success.
 */
public class MyResponse<T> {

    public int code;
    public String msg;
    public T data;
}
