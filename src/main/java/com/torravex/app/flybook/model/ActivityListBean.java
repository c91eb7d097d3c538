package com.torravex.app.flybook.model;

/**
 * One activity in ActivityBeanSec.list. acid is the activity id; img is an image URL.
 */
public class ActivityListBean {

    private int acid;
    private String title;
    private String content;
    private String stime;
    private String img;

    public int getAcid() {
        return acid;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStime() {
        return stime;
    }

    public String getImg() {
        return img;
    }
}
