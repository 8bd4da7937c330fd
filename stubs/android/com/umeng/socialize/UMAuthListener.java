/*
 * Stand-in for the umeng share SDK (com.umeng.socialize, not served by any Maven registry). Third-party sign-in
 * (WeChat, QQ, Sina) and sharing services can not be had here, so this plain stand-in answers every sign-in and
 * share with a failure (onError). Written from how this project calls it, not from the SDK's sources.
 * Listener of a sign-in (getPlatformInfo); called on the main thread.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {
    void onStart(SHARE_MEDIA platform);

    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    void onError(SHARE_MEDIA platform, int action, Throwable t);

    void onCancel(SHARE_MEDIA platform, int action);
}
