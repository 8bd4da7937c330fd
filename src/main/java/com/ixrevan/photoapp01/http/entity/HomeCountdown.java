package com.ixrevan.photoapp01.http.entity;

import java.util.List;

/**
 * Answer of getHomeCountdown: the launch ads (image and the page it opens).
 */
public class HomeCountdown {

    private boolean success;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String image;
        private String url;

        public String getImage() {
            return image;
        }
    }
}
