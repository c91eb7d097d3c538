package com.torravex.app.flybook.model;

/**
 * An activity category tab, also the reply of getAcitivityRankNumber. id is a primitive int, so
 * a tab built locally from a name alone has id 0.
 */
public class HeaderTabBean {

    private int id;
    private String name;
    private int num;
    private int is_post;

    public HeaderTabBean() {
    }

    public HeaderTabBean(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public int getIs_post() {
        return is_post;
    }
}
