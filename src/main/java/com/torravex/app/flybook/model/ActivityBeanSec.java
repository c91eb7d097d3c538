/*
 * Holds a package-private list of ActivityListBean entries, read and replaced through its getter
 * and setter.
 */
package com.torravex.app.flybook.model;

import java.util.List;

public class ActivityBeanSec {
     List<ActivityListBean> list;

    public List<ActivityListBean> getList() {
        return list;
    }

    public void setList(List<ActivityListBean> list) {
        this.list = list;
    }
}
