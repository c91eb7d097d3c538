package com.torravex.app.flybook.model;

/**
 * A tile of the operation grid: a title and its action, as a TabsBean.
 */
public class TextBean extends TabsBean {

    public TextBean(String title, int type) {
        super(title, type);
    }
}
