package com.torravex.app.flybook.model;

/**
 * One chat message. from_mid is the sender's user id.
 */
public class MessageBean {

    private int from_mid;
    private String from_img;
    private String to_img;
    private String content;

    public int getFrom_mid() {
        return from_mid;
    }

    public String getFrom_img() {
        return from_img;
    }

    public String getTo_img() {
        return to_img;
    }

    public String getContent() {
        return content;
    }
}
