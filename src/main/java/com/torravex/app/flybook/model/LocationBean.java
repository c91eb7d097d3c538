/*
 * Describes one cabinet with getters for every field and a setter only for book_token.
 * NearbyFragment lists these objects and passes getId and getAddress on when a row is tapped.
 */
package com.torravex.app.flybook.model;

import java.io.Serializable;

/**
 * A cabinet. Serializable, so it can go in an Intent. x is the longitude and y the latitude,
 * as numeric text; distance is in metres.
 */
public class LocationBean implements Serializable {

    private int id;
    private int fid;
    private String token;
    private String book_token;
    private String address;
    private String address_detail;
    /**
     * x and y stay as text. A caller must parse them into numbers, and that parse fails on a value
     * that is not numeric.
     */
    private String x;
    private String y;
    private String img;
    private String icon;
    private int book_num;
    /**
     * distance is a double, so a missing value reads 0.0, the same as a cabinet at no distance.
     */
    private double distance;

    public int getId() {
        return id;
    }

    public int getFid() {
        return fid;
    }

    public String getToken() {
        return token;
    }

    public String getBook_token() {
        return book_token;
    }

    /**
     * The only setter, so book_token is the one value code can replace after the object is built.
     */
    public void setBook_token(String book_token) {
        this.book_token = book_token;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getImg() {
        return img;
    }

    public String getIcon() {
        return icon;
    }

    public int getBook_num() {
        return book_num;
    }

    public double getDistance() {
        return distance;
    }
}
