package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of getGuide: the first-run guide pages as comma-separated image URLs.
 */
public class GuideImage {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String images;

        public String getImages() {
            return images;
        }
    }
}
