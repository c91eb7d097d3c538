/*
 * Holds one row of flyBookList as four read-only values: a user id, an int type, text content and
 * an image.
 */
package com.torravex.app.flybook.model;

/**
 * One row of flyBookList.
 */
public class FlybookBean {

    private int user_id;
    private int type;
    private String content;
    private String img;

    public int getUser_id() {
        return user_id;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }
}
