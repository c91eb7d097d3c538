package com.torravex.app.flybook.model;

/**
 * A points-shop item; integral is its price in points, content its description (the detail
 * screen's).
 */
public class ShopListBean {

    private int id;
    private String name;
    private String img;
    private int integral;
    private String content;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getIntegral() {
        return integral;
    }

    public String getContent() {
        return content;
    }
}
