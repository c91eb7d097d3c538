/*
 * Wraps a list of TabListBean entries behind a getter and setter; nothing else is held.
 */
package com.torravex.app.flybook.model;

import java.util.List;

public class CategoryPack {
    private List<TabListBean> list;

    public List<TabListBean> getList() {
        return list;
    }

    public void setList(List<TabListBean> list) {
        this.list = list;
    }
}
