/*
 * Holds one wish entry. is_join is the only field with a setter, so it is the one value the app
 * can change after parsing.
 */
package com.torravex.app.flybook.model;

/**
 * A wish entry. is_join is 1 when the user has joined it.
 */
public class DreamBean {

    private int bwid;
    private String bname;
    private String img;
    private int people;
    /**
     * people and target are both ints. A ratio from them needs a non-zero target, and integer
     * division gives 0 until they match: 3 / 10 is 0.
     */
    private int target;
    private String created_at;
    private int is_join;

    public int getBwid() {
        return bwid;
    }

    public String getBname() {
        return bname;
    }

    public String getImg() {
        return img;
    }

    public int getPeople() {
        return people;
    }

    public int getTarget() {
        return target;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getIs_join() {
        return is_join;
    }

    /**
     * Accepts any int and does not limit it to 0 or 1.
     */
    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }
}
