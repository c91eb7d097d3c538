package com.torravex.app.flybook.model;

/**
 * A tile of the operation grid.
 */
public class TextBean {

    private String title;
    private int type;

    public TextBean() {
    }

    public TextBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
