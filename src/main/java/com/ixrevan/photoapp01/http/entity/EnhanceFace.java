/*
 * Plain data holder for a response: a request id string plus a nested DataBean whose only field is
 * an image URL, each read and written through a getter and setter.
 */
package com.ixrevan.photoapp01.http.entity;

public class EnhanceFace {

    private String RequestId;
    private DataBean Data;

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Nested holder returned by getData; it stays null until setData is called.
     */
    public static class DataBean {

        private String ImageURL;

        public String getImageURL() {
            return ImageURL;
        }

        public void setImageURL(String ImageURL) {
            this.ImageURL = ImageURL;
        }
    }
}
