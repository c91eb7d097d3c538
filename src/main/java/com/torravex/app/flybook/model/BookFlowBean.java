package com.torravex.app.flybook.model;

import java.io.Serializable;

/**
 * One drift record of a book. Serializable so a list of them can go into a Bundle.
 * longitude and latitude may each hold a comma-separated list, paired by index.
 */
public class BookFlowBean implements Serializable {

    private String book_number;
    private String f_name;
    private String longitude;
    private String latitude;
    private String loc_time;
    private String username;

    public String getBook_number() {
        return book_number;
    }

    public String getF_name() {
        return f_name;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLoc_time() {
        return loc_time;
    }

    public String getUsername() {
        return username;
    }
}
