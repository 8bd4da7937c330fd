/*
 * Shows three before/after image pairs taken from the starting intent and offers a
 * customer-service button. On create it requests the rule of type 1 and copies three values from
 * its data (preWx, phone and phoneStatus) into fields. Tapping the button opens
 * CustomerServiceDialog with whatever those fields hold at that moment, so the dialog's contents
 * depend on whether the request has finished.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.dialog.CustomerServiceDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.http.entity.Rule;
import com.ixrevan.photoapp01.view.ImagePreviewView;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonRepairActivity extends BaseToolBarActivity {
    @BindView(R.id.preview_image_one)
    ImagePreviewView previewImageOne;
    @BindView(R.id.preview_image_two)
    ImagePreviewView previewImageTwo;
    @BindView(R.id.preview_image_three)
    ImagePreviewView previewImageThree;

    /**
     * This is null when the intent carries no "example" extra, and the three previews are then
     * left unset.
     */
    private Example.DataBean dataBean;
    private String preWx;
    private String phone;
    /**
     * Stays 0 until a successful rules response arrives.
     */
    private int phoneStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBean = getIntent().getParcelableExtra("example");
        // Views must be bound before the previews are filled. Reading the extra first is harmless
        // because it needs no views.
        ButterKnife.bind(this);
        if (dataBean != null) {
            previewImageOne.setImageHttp(dataBean.getImageOneBefore(), dataBean.getImageOneAfter(), true);
            previewImageTwo.setImageHttp(dataBean.getImageTwoBefore(), dataBean.getImageTwoAfter(), true);
            previewImageThree.setImageHttp(dataBean.getImageThreeBefore(), dataBean.getImageThreeAfter(), true);
        }
        // Fired after setup. The button is already tappable before the response returns.
        getPreWx();
    }

    @OnClick(R.id.customer_service)
    protected void customerService() {
        // The fields are read at tap time, so a tap before a successful response passes null
        // strings and 0.
        CustomerServiceDialog.getInstance(preWx, phone, phoneStatus).show(getSupportFragmentManager(), "service");
    }

    private void getPreWx() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 1);
        HttpManager.getInstance().getRuleByType(params, new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                // Success needs both a body and its success flag. Each value is then read from the
                // data JSON object by key: preWx and phone as strings, and phoneStatus as an int.
                if (response.body() != null && response.body().isSuccess()) {
                    preWx = response.body().getData().get("preWx").getAsString();
                    phone = response.body().getData().get("phone").getAsString();
                    phoneStatus = response.body().getData().get("phoneStatus").getAsInt();
                } else {
                    // The same toast covers an unsuccessful response and a network failure. The
                    // fields keep their earlier values.
                    ToastUtils.showShort("获取客服联系方式失败");
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {
                ToastUtils.showShort("获取客服联系方式失败");
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_person_repair;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setTitle() {
        return "人工修复";
    }

    @Override
    protected String setRightText() {
        return null;
    }
}
