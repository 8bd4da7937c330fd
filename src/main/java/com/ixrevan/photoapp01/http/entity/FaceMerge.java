package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of faceMerge: error_code 0 with the merged image as base64 in result.merge_image.
 */
public class FaceMerge {

    private int error_code;
    private String error_msg;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String merge_image;

        public String getMerge_image() {
            return merge_image;
        }
    }
}
