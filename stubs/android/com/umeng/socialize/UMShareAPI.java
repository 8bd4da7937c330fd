/*
 * Stand-in for the umeng share SDK (com.umeng.socialize, not served by any Maven registry). Third-party sign-in
 * (WeChat, QQ, Sina) and sharing services can not be had here, so this plain stand-in answers every sign-in and
 * share with a failure (onError). Written from how this project calls it, not from the SDK's sources.
 * getPlatformInfo answers onStart, then onError(platform, 0, Throwable) on the main thread; onActivityResult does
 * nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    /** The action code of a sign-in given to the listener. */
    private static final int ACTION_SIGN_IN = 0;

    private static UMShareAPI instance;

    private final Handler main = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /** Sign-in with the platform's account: always fails here, as no sign-in service can be had. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        main.post(() -> {
            listener.onStart(platform);
            listener.onError(platform, ACTION_SIGN_IN,
                    new UnsupportedOperationException("第三方登录服务不可用：" + platform));
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
