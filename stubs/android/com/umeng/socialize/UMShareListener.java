/*
 * Stand-in for the umeng share SDK (com.umeng.socialize, not served by any Maven registry). Third-party sign-in
 * (WeChat, QQ, Sina) and sharing services can not be had here, so this plain stand-in answers every sign-in and
 * share with a failure (onError). Written from how this project calls it, not from the SDK's sources.
 * Listener of a share (ShareAction.share); called on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
