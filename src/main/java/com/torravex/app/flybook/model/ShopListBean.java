package com.torravex.app.flybook.model;

/**
 * A points-shop item; integral is its price in points.
 */
public class ShopListBean {

    private int id;
    private String name;
    private String img;
    private int integral;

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
}
