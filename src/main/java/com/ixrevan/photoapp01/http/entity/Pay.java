package com.ixrevan.photoapp01.http.entity;

/**
 * Answer of toPay: the pay sign, an Alipay order string or, for WeChat, a JSON string of the
 * PayReq fields.
 */
public class Pay {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String paySign;

        public String getPaySign() {
            return paySign;
        }
    }
}
