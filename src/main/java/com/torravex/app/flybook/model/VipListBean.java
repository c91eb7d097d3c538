/*
 * Holds one membership plan as read-only values: id, name, price and two borrowing figures.
 */
package com.torravex.app.flybook.model;

/**
 * A membership plan; price is in cents.
 */
public class VipListBean {

    private int id;
    private String name;
    /**
     * To show the price in whole units, divide by 100.0: 1990 becomes 19.90. Dividing by the int
     * 100 would drop the 90.
     */
    private int price;
    private int borrow_num;
    private int total_borrow_num;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int getBorrow_num() {
        return borrow_num;
    }

    public int getTotal_borrow_num() {
        return total_borrow_num;
    }
}
