/*
 * Stand-in for the umeng share SDK (com.umeng.socialize, not served by any Maven registry). Third-party sign-in
 * (WeChat, QQ, Sina) and sharing services can not be had here, so this plain stand-in answers every sign-in and
 * share with a failure (onError). Written from how this project calls it, not from the SDK's sources.
 * share() answers onStart, then onError(platform, Throwable) on the main thread.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /** Always fails here, as no share service can be had. */
    public void share() {
        final UMShareListener callback = listener;
        final SHARE_MEDIA target = platform;
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onStart(target);
            callback.onError(target, new UnsupportedOperationException("分享服务不可用：" + target));
        });
    }
}
