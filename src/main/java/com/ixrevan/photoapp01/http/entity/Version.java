package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of getNewVersion: the latest version code (vNo, as text), its notes and download URL.
 */
public class Version {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String vNo;
        private String vRemark;
        private String url;

        public String getVNo() {
            return vNo;
        }

        public String getVRemark() {
            return vRemark;
        }

        public String getUrl() {
            return url;
        }
    }
}
