/*
 * Registers the Weixin and QQ Zone credentials with Umeng's PlatformConfig in onCreate, before any
 * share or login call.
 */
package com.welrovel.share;

import android.app.Application;

import com.umeng.socialize.PlatformConfig;

public class ShareApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone(
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}
}
