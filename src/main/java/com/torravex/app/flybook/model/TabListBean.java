/*
 * Holds one post in an activity category as read-only values: ids, author name, member level,
 * title, excerpt, image, like count and rank.
 */
package com.torravex.app.flybook.model;

/**
 * A post in an activity category. post_rank is a String because it goes straight to
 * TextView.setText.
 */
public class TabListBean {

    private int id;
    private String name;
    /**
     * user_vip is an int and reads 0 when the reply leaves it out.
     */
    private int user_vip;
    private String post_title;
    private String post_excerpt;
    private String thumbnail;
    /**
     * post_like is an int, unlike post_rank, so it needs String.valueOf before it can go to
     * setText.
     */
    private int post_like;
    /**
     * An int passed to TextView.setText is read as a string resource id, so keeping the rank as
     * text avoids that lookup.
     */
    private String post_rank;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getUser_vip() {
        return user_vip;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getPost_like() {
        return post_like;
    }

    public String getPost_rank() {
        return post_rank;
    }
}
