package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of faceChange: error_code 0 with the GIF as base64 in result.output.
 */
public class FaceChange {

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

        private String output;

        public String getOutput() {
            return output;
        }
    }
}
