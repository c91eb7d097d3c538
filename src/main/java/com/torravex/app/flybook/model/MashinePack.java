package com.torravex.app.flybook.model;

import java.util.List;

/**
 * Wrapper of the cloud cabinet list.
 */
public class MashinePack {

    private List<LocationBean> list;

    public List<LocationBean> getList() {
        return list;
    }
}
