/*
 * Read-only: no constructor or setter assigns the tokens, so only deserialization by field name
 * fills them.
 */
package com.torravex.app.flybook.model;

/**
 * WeChat's OAuth token reply.
 */
public class WxBean {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
