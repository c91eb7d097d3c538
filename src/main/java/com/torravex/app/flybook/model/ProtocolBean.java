/*
 * Holds an agreement's title and HTML content, both read-only.
 */
package com.torravex.app.flybook.model;

/**
 * Agreement text; content is HTML.
 */
public class ProtocolBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
