/*
 * Holds one borrow and return record as plain fields, each with a getter and setter, and no logic.
 * Nothing checks or links the values, so for example is_return stays as set whatever return_time
 * holds. It implements Serializable so a record can be placed in an Intent or Bundle extra.
 */
package com.torravex.app.flybook.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and records serialized before the change then fail to read back.
 */
public class BrrowReturnBean implements Serializable {

    private int id;
    private int uid;
    private String book_number;
    private int book_id;
    private int fid;
    /**
     * Day and time values are Strings while day_price and use_money are int, so any arithmetic
     * across them needs parsing first, and a non-numeric String would fail there.
     */
    private String borrow_day;
    private String created_at;
    private String order_id;
    private String return_time;
    private String return_day;
    private String bname;
    private int day_price;
    /**
     * is_return and is_del are ints, not booleans, so readers compare them to numbers; the setters
     * accept any int.
     */
    private int is_return;
    private int use_money;
    private int is_del;
    private String img;

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getBook_number() {
        return book_number;
    }

    public void setBook_number(String book_number) {
        this.book_number = book_number;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getBorrow_day() {
        return borrow_day;
    }

    public void setBorrow_day(String borrow_day) {
        this.borrow_day = borrow_day;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getReturn_time() {
        return return_time;
    }

    public void setReturn_time(String return_time) {
        this.return_time = return_time;
    }

    public String getReturn_day() {
        return return_day;
    }

    public void setReturn_day(String return_day) {
        this.return_day = return_day;
    }

    public int getDay_price() {
        return day_price;
    }

    public void setDay_price(int day_price) {
        this.day_price = day_price;
    }

    public int getIs_return() {
        return is_return;
    }

    public void setIs_return(int is_return) {
        this.is_return = is_return;
    }

    public int getUse_money() {
        return use_money;
    }

    public void setUse_money(int use_money) {
        this.use_money = use_money;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
