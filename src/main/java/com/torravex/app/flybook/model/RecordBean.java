/*
 * Pairs a recording's URL with a play flag that starts false; setPlay changes only the flag, so
 * callers keep it in step with playback.
 */
package com.torravex.app.flybook.model;

/**
 * 录音的bean
 */
public class RecordBean {

    private String  recordUrl;
    private boolean isPlay;

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public void setRecordUrl(String recordUrl) {
        this.recordUrl = recordUrl;
    }
}
