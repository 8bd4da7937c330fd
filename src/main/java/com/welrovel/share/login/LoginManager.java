/*
 * Starts a third-party login through UMShareAPI for Sina Weibo, QQ or Weixin and relays the
 * outcome to a Callback. Each login method calls getPlatformInfo and wraps the caller's Callback
 * in a UMAuthListener. That listener forwards onComplete's data map, onError's action value, or a
 * cancel, and ignores onStart. The host Activity passes its onActivityResult through this class,
 * so the SDK can hand results that come back from the platform's app to those listeners.
 */
package com.welrovel.share.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 登录管理
 */

public class LoginManager {

    /**
     * 微博登录
     */
    public void loginBySina(final Activity activity, final Callback callback) {
        // getPlatformInfo requests the user's profile for the Sina platform, and the map given to
        // onComplete is passed on to the callback unchanged.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.SINA, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null callback is allowed, and the result is then dropped without notice.
                if (callback != null) {
                    callback.loginSuccess(data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    // The action int is reported as the failure code; the Throwable is not passed
                    // on to the callback.
                    callback.failed(action);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }


    /**
     * QQ登录
     */
    public void loginByQQ(final Activity activity, final Callback callback) {
        // Same flow as loginBySina; only SHARE_MEDIA.QQ differs, selecting the platform.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                if (callback != null) {
                    callback.loginSuccess(data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    callback.failed(action);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }

    /**
     * 微信登录
     */
    public void loginByWechat(final Activity activity, 
                              final Callback callback) {
        // Same flow as the other two login methods, for SHARE_MEDIA.WEIXIN.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }
 
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, 
                                   Map<String, String> data) {
                if (callback != null) {
                     callback.loginSuccess(data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                if (callback != null) {
                    callback.failed(action);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                if (callback != null) {
                    callback.cancel();
                }
            }
        });
    }


    /**
     * Hands the Activity result to UMShareAPI. The listeners above rely on this for platforms that
     * report back through an Activity result, so the host Activity should call it from its own
     * onActivityResult.
     */
    public void onActivityResult(Context context, int requestCode, int resCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resCode, data);
    }
}
