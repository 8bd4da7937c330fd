package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of faceSuperClear and faceEdit: error_code 0 with the image as base64 in result.image.
 */
public class FaceDeal {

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

        private String image;

        public String getImage() {
            return image;
        }
    }
}
