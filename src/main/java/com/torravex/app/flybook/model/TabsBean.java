package com.torravex.app.flybook.model;

/**
 * A tile of the merchant home grid; type selects the action.
 */
public class TabsBean {

    private String title;
    private int type;

    public TabsBean(String title, int type) {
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
