/*
 * Holds one submission as read-only fields. They cover the poster's ids and name, the post's
 * title, HTML body, excerpt, audio and images, and the school, class and rank shown with it.
 */
package com.torravex.app.flybook.model;

/**
 * A submission. post_content is HTML; thumbnail holds comma-separated image URLs.
 */
public class SignUpDetailBean {

    private int id;
    private int user_id;
    private String user_name;
    private String post_title;
    private String post_content;
    private String post_excerpt;
    private String post_audio;
    /**
     * Splitting on commas gives the separate URLs: "a.jpg,b.jpg" becomes two.
     */
    private String thumbnail;
    private String school_name;
    private String class_grade;
    /**
     * post_rank is text here, not a number, so it can be shown without converting it.
     */
    private String post_rank;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_excerpt() {
        return post_excerpt;
    }

    public String getPost_audio() {
        return post_audio;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getClass_grade() {
        return class_grade;
    }

    public String getPost_rank() {
        return post_rank;
    }
}
