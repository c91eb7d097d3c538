/*
 * Holds a user's profile, membership figures and points as read-only values. It covers the member
 * state and expiry, the borrowing figures, the days left, the points and votes, and the operator
 * flag.
 */
package com.torravex.app.flybook.model;

/**
 * User info. vip_status: 1 member, 2 frozen. vip_time is null for a non-member. is_operater
 * (spelled so) is "1" for an operator.
 */
public class UserinfosBean {

    /**
     * uid is text here, while other models such as WhoFlyBean hold user ids as int. Comparing the
     * two needs a conversion.
     */
    private String uid;
    private String nickName;
    private String avatarUrl;
    /**
     * 0, which is what a missing value reads as, is neither of the two states named above.
     */
    private int vip_status;
    private int vip_id;
    private String vip_name;
    /**
     * Check vip_time for null before using it, because a non-member has none.
     */
    private String vip_time;
    private int borrow_num;
    private int vip_borrow_num;
    private int left_days;
    private int integral;
    private int vote_num;
    /**
     * Being text, this is best tested with "1".equals(...), which gives false for null instead of
     * throwing.
     */
    private String is_operater;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getVip_status() {
        return vip_status;
    }

    public int getVip_id() {
        return vip_id;
    }

    public String getVip_name() {
        return vip_name;
    }

    public String getVip_time() {
        return vip_time;
    }

    public int getBorrow_num() {
        return borrow_num;
    }

    public int getVip_borrow_num() {
        return vip_borrow_num;
    }

    public int getLeft_days() {
        return left_days;
    }

    public int getIntegral() {
        return integral;
    }

    public int getVote_num() {
        return vote_num;
    }

    public String getIs_operater() {
        return is_operater;
    }
}
