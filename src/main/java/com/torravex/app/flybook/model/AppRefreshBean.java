package com.torravex.app.flybook.model;

/**
 * Update info: app is the APK URL (empty when there is no update), desc the update text.
 */
public class AppRefreshBean {

    private String app;
    private String desc;

    public String getApp() {
        return app;
    }

    public String getDesc() {
        return desc;
    }
}
