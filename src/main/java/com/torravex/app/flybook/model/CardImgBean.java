/*
 * Describes one card with prices, borrow counts, time values, image strings and int flags, plus an
 * isBuy flag that alone sets its natural order. compareTo ranks bought cards ahead of unbought
 * ones, so Collections.sort, being stable, moves bought cards to the front and keeps each group's
 * existing order.
 */
package com.torravex.app.flybook.model;

import java.io.Serializable;

public class CardImgBean implements Serializable,Comparable<CardImgBean> {

    private int id;
    private String name;
    private int price;
    private int total_borrow_num;
    private int borrow_num;
    private int vip_time;
    private int status;
    /**
     * created_at is typed Object, so it takes whatever value is set; callers must check its
     * runtime type before casting.
     */
    private Object created_at;
    private String front_image;
    private String back_image;
    private String image;
    private String auth_pwd;
    private int is_valid;
    private int is_default;
    private int use_time;
    private int uid;
    private int expire_time;
    /**
     * is_sale is a String while the other flags are int, so it is compared as text, not as a
     * number.
     */
    private String is_sale;
    /**
     * isBuy has the getter isBuy and the setter setBuy, and is the only field compareTo reads.
     */
    private boolean isBuy;
    /**
     * iis_default is a separate field from is_default, with its own getter getIis_default; setting
     * one leaves the other unchanged.
     */
    private int iis_default;

    public int getIis_default() {
        return iis_default;
    }

    public void setIis_default(int iis_default) {
        this.iis_default = iis_default;
    }

    public String getIs_sale() {
        return is_sale;
    }

    public void setIs_sale(String is_sale) {
        this.is_sale = is_sale;
    }

    public boolean isBuy() {
        return isBuy;
    }

    public void setBuy(boolean buy) {
        isBuy = buy;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTotal_borrow_num() {
        return total_borrow_num;
    }

    public void setTotal_borrow_num(int total_borrow_num) {
        this.total_borrow_num = total_borrow_num;
    }

    public int getBorrow_num() {
        return borrow_num;
    }

    public void setBorrow_num(int borrow_num) {
        this.borrow_num = borrow_num;
    }

    public int getVip_time() {
        return vip_time;
    }

    public void setVip_time(int vip_time) {
        this.vip_time = vip_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Object created_at) {
        this.created_at = created_at;
    }

    public String getFront_image() {
        return front_image;
    }

    public void setFront_image(String front_image) {
        this.front_image = front_image;
    }

    public String getBack_image() {
        return back_image;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getAuth_pwd() {
        return auth_pwd;
    }

    public void setAuth_pwd(String auth_pwd) {
        this.auth_pwd = auth_pwd;
    }

    public int getIs_valid() {
        return is_valid;
    }

    public void setIs_valid(int is_valid) {
        this.is_valid = is_valid;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public int getUse_time() {
        return use_time;
    }

    public void setUse_time(int use_time) {
        this.use_time = use_time;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(int expire_time) {
        this.expire_time = expire_time;
    }

    /**
     * Trace: a.isBuy false and b.isBuy true gives a.compareTo(b) = 1 and b.compareTo(a) = -1, so b
     * sorts first. Any two cards in the same state return 0, so a TreeSet or TreeMap keyed by this
     * order keeps only one of them; a null argument throws NullPointerException.
     */
    @Override
    public int compareTo(CardImgBean cardImgBean) {

        // The both-bought case is checked first so that pair returns 0 rather than -1.
        if (cardImgBean.isBuy&&isBuy){
            return 0;
        }else if (isBuy){
            return -1;
        }else if (cardImgBean.isBuy){
            return 1;
        }
        // Reached when neither card is bought: equal, as two bought cards are.
        return 0;
    }
}
