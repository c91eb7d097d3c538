package com.torravex.app.flybook.model;

/**
 * Activity detail; the activity itself is the nested "active" object.
 */
public class ThreeAcDetailBean {

    private ActiveBean active;

    public ActiveBean getActive() {
        return active;
    }

    /**
     * content is HTML; img_new holds comma-separated banner URLs; stime is a date-time text.
     */
    public static class ActiveBean {

        private String title;
        private String content;
        private String img;
        private String img_new;
        private String reward;
        private String stime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getImg_new() {
            return img_new;
        }

        public String getReward() {
            return reward;
        }

        public String getStime() {
            return stime;
        }
    }
}
