/*
 * Holds a package-private list of DreamBean entries behind a getter and setter.
 */
package com.torravex.app.flybook.model;

import java.util.List;

public class DreamLisrSec {
    List<DreamBean> list;

    public List<DreamBean> getList() {
        return list;
    }

    public void setList(List<DreamBean> list) {
        this.list = list;
    }
}
