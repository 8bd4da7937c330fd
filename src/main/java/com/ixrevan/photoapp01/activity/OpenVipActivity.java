/*
 * Sells usage packages and shows the user's usage counts. Packages load into VipTypeAdapter, and
 * the pay_alipay and pay_wechat buttons set currentPayStype and swap their backgrounds. submit
 * chains three steps. createOrder posts the chosen package and the user id and gets back an order
 * id. toPay sends that id with the pay type and gets back a pay sign. The sign is then handed to
 * the Alipay or WeChat SDK, and success in either SDK finishes the activity. Separately,
 * getAppUser fills the count text and the progress bar.
 */
package com.ixrevan.photoapp01.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.VipTypeAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.entity.PayResult;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.AppUser;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.Pay;
import com.ixrevan.photoapp01.http.entity.VipList;
import com.ixrevan.photoapp01.wxapi.WXPayEntryActivity;
import com.ixrevan.photoapp01.wxapi.WeixinCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenVipActivity extends BaseToolBarActivity {

    /**
     * Sent to the server as payType and compared again when the pay response returns; Alipay is
     * the default.
     */
    private static final int PAY_BY_ALIPAY = 1;
    private static final int PAY_BY_WECHAT = 2;

    @BindView(R.id.vip_type_list)
    RecyclerView vipTypeList;
    @BindView(R.id.pay_alipay)
    LinearLayout payAlipay;
    @BindView(R.id.pay_wechat)
    LinearLayout payWechat;
    @BindView(R.id.vip_num)
    TextView vipNum;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    private VipTypeAdapter vipTypeAdapter;
    /**
     * Read twice: once when toPay builds its request and again when that response arrives. The SDK
     * that gets called therefore follows the value at response time.
     */
    private int currentPayStype = PAY_BY_ALIPAY;

    /**
     * Created and registered in onCreate, before any payment can start; callWeixinPay uses it to
     * send the request.
     */
    private IWXAPI weixinApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        weixinApi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        weixinApi.registerApp("WX_APP_ID_PLACEHOLDER");
        initView();
        getList();
        getAppUser();
        // The toolbar and status bar share one dark color. The toolbar is looked up by id because
        // it is not a bound field of this class.
        findViewById(R.id.tool_bar).setBackgroundColor(Color.parseColor("#3B3B3B"));
        ImmersionBar.with(this).statusBarColor("#3B3B3B").init();
    }

    private void initView() {
        vipTypeAdapter = new VipTypeAdapter(new ArrayList<>());
        vipTypeList.setLayoutManager(new LinearLayoutManager(this));
        vipTypeList.setAdapter(vipTypeAdapter);
    }

    @Override
    protected String setTitle() {
        return "套餐管理";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_open_vip;
    }

    @OnClick(R.id.pay_history)
    void payHistory() {
        ActivityUtils.startActivity(PayHistoryActivity.class);
    }

    @OnClick(R.id.pay_wechat)
    void payWechat() {
        // The two pay handlers mirror each other: each marks its own layout as chosen and the
        // other as not chosen.
        currentPayStype = PAY_BY_WECHAT;
        payAlipay.setBackgroundResource(R.drawable.shape_pay_not_choice);
        payWechat.setBackgroundResource(R.drawable.shape_pay_choice);
    }

    @OnClick(R.id.pay_alipay)
    void payAlipay() {
        currentPayStype = PAY_BY_ALIPAY;
        payWechat.setBackgroundResource(R.drawable.shape_pay_not_choice);
        payAlipay.setBackgroundResource(R.drawable.shape_pay_choice);
    }

    @OnClick(R.id.submit)
    void submit() {
        createOrder();
    }

    private void getList() {
        HttpManager.getInstance().getList(new Callback<VipList>() {
            @Override
            public void onResponse(Call<VipList> call, Response<VipList> response) {
                // Both the HTTP status and the body's own success flag must pass before the
                // package list is shown.
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        vipTypeAdapter.setNewInstance(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<VipList> call, Throwable t) {

            }
        });
    }

    private void createOrder() {
        // Uses whichever package the adapter reports as chosen; its id becomes packageId.
        VipList.DataBean choiceType = vipTypeAdapter.getChoiceType();

        Map<String, String> params = new HashMap<>();
        params.put("packageId", choiceType.getId());
        params.put("userId", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().createOrder(params, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The body's data field carries the new order id, which goes straight to
                    // toPay.
                    String orderId = response.body().getData();
                    toPay(orderId);
                } else {
                    ToastUtils.showShort("创建订单失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("创建订单失败");
            }
        });
    }

    private void toPay(String orderId) {
        // Values are Object because payType goes in as an int while id is a string.
        Map<String, Object> params = new HashMap<>();
        params.put("id", orderId);
        params.put("payType", currentPayStype);
        HttpManager.getInstance().toPay(params, new Callback<Pay>() {
            @Override
            public void onResponse(Call<Pay> call, Response<Pay> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // paySign is passed on unchanged: to Alipay as an order string, and to WeChat
                    // as JSON that callWeixinPay parses.
                    if (currentPayStype == PAY_BY_ALIPAY) {
                        callAlipay(response.body().getData().getPaySign());
                    } else {
                        callWeixinPay(response.body().getData().getPaySign());
                    }
                }
            }

            @Override
            public void onFailure(Call<Pay> call, Throwable t) {

            }
        });
    }

    private void callAlipay(String payInfo) {
        // payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result is
        // posted back with runOnUiThread because the toast and finish touch the UI.
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(OpenVipActivity.this);
            Map<String, String> result = alipay.payV2(payInfo, true);

            runOnUiThread(() -> {
                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // Only status "9000" counts as success. Any other status shows the failure toast
                // and keeps the screen open.
                if (TextUtils.equals(resultStatus, "9000")) {
                    JsonParser jsonParser = new JsonParser();
                    String orderId = jsonParser.parse(payResult.getResult()).getAsJsonObject().get("alipay_trade_app_pay_response").getAsJsonObject().get("out_trade_no").getAsString();
                    ToastUtils.showShort("支付成功");
                    finish();
                } else {
                    ToastUtils.showShort("支付失败");
                }
            });
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void callWeixinPay(String payInfo) {
        // paySign is a JSON object whose appid, partnerid, prepayid, package, noncestr, timestamp
        // and sign keys fill the PayReq fields one for one.
        Map<String, String> resultMap = new Gson().fromJson(payInfo, new HashMap<String, String>().getClass());
        PayReq req = new PayReq();
        req.appId = resultMap.get("appid");
        req.partnerId = resultMap.get("partnerid");
        req.prepayId = resultMap.get("prepayid");
        req.packageValue = resultMap.get("package");
        req.nonceStr = resultMap.get("noncestr");
        req.timeStamp = resultMap.get("timestamp");
        req.sign = resultMap.get("sign");
        String outTradeNo = resultMap.get("outTradeNo");
        // The callback is stored in a static field of WXPayEntryActivity before sendReq, so it is
        // in place when the payment result arrives there. Each call replaces the previous
        // callback.
        WXPayEntryActivity.weixinCallback = new WeixinCallback() {
            @Override
            public void success() {
                ToastUtils.showShort("支付成功");
                finish();
            }

            @Override
            public void failed(String e) {
                ToastUtils.showShort("支付失败");
            }
        };
        weixinApi.sendReq(req);
    }

    private void getAppUser() {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getAppUser(params, new Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    AppUser.DataBean dataBean = response.body().getData();

                    // For example, restTimes "10" and useTimes "4" make the text show 4 and then
                    // 10, with progress 4*100/10 = 40. Empty strings count as 0, and a zero
                    // sumTimes sets progress to 0 instead of dividing by zero. Integer division
                    // rounds down, so 1 of 3 gives 33.
                    int sumTimes = 0;
                    if(!TextUtils.isEmpty(dataBean.getRestTimes())) {
                        sumTimes += Integer.parseInt(dataBean.getRestTimes());
                    }
                    int remainTimes = 0;
                    if(!TextUtils.isEmpty(dataBean.getUseTimes())) {
                        remainTimes = Integer.parseInt(dataBean.getUseTimes());
                    }
                    vipNum.setText("可用次数 "+ remainTimes + " | 已购买次数"+sumTimes);
                    if(sumTimes==0) {
                        progressBar.setProgress(0);
                    } else {
                        progressBar.setProgress(remainTimes*100/sumTimes);
                    }
                }
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {

            }
        });
    }
}
