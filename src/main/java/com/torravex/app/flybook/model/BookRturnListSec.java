package com.torravex.app.flybook.model;

import java.util.List;

/**
 * Wrapper of the borrow and return lists. Note the plural key "lists".
 */
public class BookRturnListSec {

    private List<BrrowReturnBean> lists;

    public List<BrrowReturnBean> getLists() {
        return lists;
    }
}
