/*
 * Shows the user agreement as HTML fetched from the server. onCreate binds the text view before
 * calling getUserAgreement, because the response callback writes into it. The request asks
 * getRuleByType for rule type 2 and renders the returned content field. If the request fails or
 * the reply reports failure, the text view keeps whatever the layout sets.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Rule;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户协议
 */

public class UserAgreementActivity extends BaseToolBarActivity {

    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        getUserAgreement();
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        // Reuses the privacy policy layout; only its content text view is bound here.
        return R.layout.activity_privacy_policy;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "用户协议";
    }

    @Override
    protected boolean isNeedPermission() {
        return false;
    }

    private void getUserAgreement() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 2);

        HttpManager.getInstance().getRuleByType(map, new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The data must hold a content member readable as a string; Html.fromHtml
                    // turns that markup into styled text.
                    content.setText(Html.fromHtml(response.body().getData().get("content").getAsString()));
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {

            }
        });
    }
}
