package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of getShare: the link the app is shared with (title, logo URL, description, url).
 */
public class Share {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String title;
        private String logo;
        private String content;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getContent() {
            return content;
        }

        public String getUrl() {
            return url;
        }
    }
}
