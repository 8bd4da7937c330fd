/*
 * Holds the share answer: a success flag and one data object with the title, logo address,
 * description and target URL used to build a shared link.
 */
package com.ixrevan.photoapp01.http.entity;

import java.io.Serializable;

/**
 * Answer of getShare: the link the app is shared with (title, logo URL, description, url).
 */
public class Share implements Serializable {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Also Serializable, because serialising a Share writes its data field, and a non-serializable
     * DataBean would make that throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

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
