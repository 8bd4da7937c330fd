/*
 * Inherits all Weixin callback handling from Umeng's WXCallbackActivity, adding nothing.
 */
package com.ixrevan.photoapp01.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
