/*
 * Listener with two outcomes: success() without data, or failed() with a message.
 */
package com.ixrevan.photoapp01.wxapi;

public interface WeixinCallback {
    void success();
    void failed(String message);
}
