/*
 * Login listener with three outcomes: a result map, a failure code, or a cancel.
 */
package com.welrovel.share.login;

import java.util.Map;

/**
 * 登录回调
 */

public interface Callback {

    void loginSuccess(Map<String, String> result);

    void failed(int code);

    void cancel();
}
