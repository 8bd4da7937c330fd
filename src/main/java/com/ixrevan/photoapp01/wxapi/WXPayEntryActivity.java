/*
 * Handles WeChat's return to the app. onCreate or onNewIntent passes the intent to the WeChat API,
 * which calls onResp with the pay result. onResp reports that result through the static
 * weixinCallback, which must be set before the payment request is sent, and then closes the
 * activity.
 */
package com.ixrevan.photoapp01.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result and hands it to the callback OpenVipActivity set before sendReq,
 * then closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Static and shared across instances; when it is null the result is dropped, but the activity
     * still finishes.
     */
    public static WeixinCallback weixinCallback;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        // An intent that carries no WeChat answer just closes the screen.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent when this instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (weixinCallback != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                weixinCallback.success();
            } else {
                // Any errCode other than ERR_OK goes to failed, a user cancel included, and passes
                // along the response's errStr.
                weixinCallback.failed(baseResp.errStr);
            }
        }
        finish();
    }
}
