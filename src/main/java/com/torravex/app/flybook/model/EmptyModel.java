package com.torravex.app.flybook.model;

/**
 * Loose payload of two endpoints: content (HTML) of getThreeAcDetailNote, filename of
 * uploadRecord.
 */
public class EmptyModel {

    private String content;
    private String filename;

    public String getContent() {
        return content;
    }

    public String getFilename() {
        return filename;
    }
}
