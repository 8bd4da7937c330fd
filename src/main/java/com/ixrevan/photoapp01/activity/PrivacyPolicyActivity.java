/*
 * Shows the privacy policy text fetched from the server. onCreate binds the content TextView and
 * then sends one request to HttpManager.getRuleByType. When the response reports success, it fills
 * the view from the returned HTML; any other outcome leaves the layout's own text in place.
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

public class PrivacyPolicyActivity extends BaseToolBarActivity {
    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        getPrivacyPolicy();
    }

    private void getPrivacyPolicy() {
        Map<String,Object> body = new HashMap<>();
        // The request body carries only a rule type of 3; the same getRuleByType call serves other
        // rule screens through this key.
        body.put("type",3);
        HttpManager.getInstance().getRuleByType(body, new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                // A null body, for example on an HTTP error status, is skipped silently, just as
                // an unsuccessful result is.
                if (response.body() != null) {
                    if (response.body().isSuccess()) {
                        // Reads the "content" member of the data object as a string and renders it
                        // as HTML markup, not plain text.
                        content.setText(Html.fromHtml(response.body().getData().get("content").getAsString()));
                    }
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {

            }
        });
    }

    @Override
    protected boolean isNeedPermission() {
        return false;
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
    protected String setTitle() {
        return "隐私政策";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_privacy_policy;
    }

}
