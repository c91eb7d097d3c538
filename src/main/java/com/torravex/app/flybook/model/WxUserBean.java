/*
 * Read-only profile holder: only deserialization by field name fills it.
 */
package com.torravex.app.flybook.model;

/**
 * WeChat's userinfo reply.
 */
public class WxUserBean {

    private String nickname;
    private String headimgurl;
    private String unionid;
    private String province;
    /**
     * sex is a primitive int, so a reply without it reads as 0.
     */
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }
}
