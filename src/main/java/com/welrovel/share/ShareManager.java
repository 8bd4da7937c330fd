/*
 * Shares a web link through the UMeng share SDK. The four public methods differ only in the target
 * platform, and all of them funnel into shareWeb, which builds the link card and starts the share
 * from the given activity. The singleton holds no state. The host activity must forward
 * onActivityResult for results from the client apps to come back.
 */
package com.welrovel.share;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享管理: shares a web link (title, description, logo thumb) to QQ, Qzone, WeChat or Moments.
 */
public class ShareManager {

    private static ShareManager mShareManager;

    /**
     * Creates the single instance on the first call; it has no fields, so sharing it between
     * callers carries nothing over.
     */
    public static ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    public void shareToQQ(Activity activity, String title, String logo, String content, String url) {
        shareWeb(activity, SHARE_MEDIA.QQ, title, logo, content, url);
    }

    public void shareToQzone(Activity activity, String title, String logo, String content, String url) {
        shareWeb(activity, SHARE_MEDIA.QZONE, title, logo, content, url);
    }

    public void shareToWeChat(Activity activity, String title, String logo, String content, String url) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN, title, logo, content, url);
    }

    public void shareToWeChatCircle(Activity activity, String title, String logo, String content, String url) {
        shareWeb(activity, SHARE_MEDIA.WEIXIN_CIRCLE, title, logo, content, url);
    }

    private void shareWeb(Activity activity, SHARE_MEDIA platform, String title, String logo, String content, String url) {
        // url is the address the card opens, and title and content become its heading and text.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // The logo string is handed to UMImage as the thumbnail source, which is loaded from that
        // address.
        web.setThumb(new UMImage(activity, logo));
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA shareMedia) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
                        // Only a failure shows a message; start, success and cancel pass silently.
                        ToastUtils.showShort("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA shareMedia) {
                    }
                })
                .share();
    }

    /**
     * Forward the host activity's result here, or the QQ share callback may never fire.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
