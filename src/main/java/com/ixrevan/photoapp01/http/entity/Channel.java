package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of getByChannelName: the app's channel; status -1 means repairs are not charged.
 */
public class Channel {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private int status;
        private String channelName;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
