/*
 * Pairs a list of BookBean entries with two totals kept as Strings. The totals are set apart from
 * the list, so they can differ from its size, and reading them as numbers needs parsing.
 */
package com.torravex.app.flybook.model;

import java.util.List;

public class BookBeanPack {
    private String return_total_num;
    private String borrow_total_num;
    private List<BookBean> list;

    public String getReturn_total_num() {
        return return_total_num;
    }

    public void setReturn_total_num(String return_total_num) {
        this.return_total_num = return_total_num;
    }

    public String getBorrow_total_num() {
        return borrow_total_num;
    }

    public void setBorrow_total_num(String borrow_total_num) {
        this.borrow_total_num = borrow_total_num;
    }

    public List<BookBean> getList() {
        return list;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
    }
}
