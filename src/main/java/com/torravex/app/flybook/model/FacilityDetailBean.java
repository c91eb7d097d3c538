/*
 * Carries a list of BookBean entries with totalGrids and nullGrids counts held as Strings; the
 * counts are set independently, so nothing here keeps them in step with the list or with each
 * other.
 */
package com.torravex.app.flybook.model;

import java.util.List;

public class FacilityDetailBean {

    private List<BookBean> list;
    private String totalGrids;
    private String nullGrids;

    public List<BookBean> getList() {
        return list;
    }

    public void setList(List<BookBean> list) {
        this.list = list;
    }

    public String getNullGrids() {
        return nullGrids;
    }

    public void setNullGrids(String nullGrids) {
        this.nullGrids = nullGrids;
    }

    public String getTotalGrids() {
        return totalGrids;
    }

    public void setTotalGrids(String totalGrids) {
        this.totalGrids = totalGrids;
    }
}
