/*
 * Holds one post row as read-only values: ids, the poster's name and avatar, the thumbnail, title,
 * like count and two times.
 */
package com.torravex.app.flybook.model;

/**
 * A row of whoFlyList and allPostList. create_time holds Unix seconds as text.
 */
public class WhoFlyBean {

    private int id;
    /**
     * post_id is separate from id, so the row and the post it points to can carry different
     * numbers.
     */
    private int post_id;
    private int user_id;
    private String name;
    private String avatarUrl;
    private String thumbnail;
    private String post_title;
    private int post_like;
    private String post_time;
    /**
     * To get a date, parse the text as a long and multiply by 1000 for milliseconds: "1500000000"
     * becomes 1500000000000.
     */
    private String create_time;

    public int getId() {
        return id;
    }

    public int getPost_id() {
        return post_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPost_title() {
        return post_title;
    }

    public int getPost_like() {
        return post_like;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getCreate_time() {
        return create_time;
    }
}
