/*
 * Shows a help screen with a list of questions from the server and two actions: opening
 * FeedbackActivity, and contacting support through a messaging account. The account id is fetched
 * on first use and cached in preWx. The first click on the customer service row goes through
 * getPreWx, which calls showDialog on success, and later clicks call showDialog directly.
 * showDialog copies the id to the clipboard and offers to launch the messaging app.
 */
package com.ixrevan.photoapp01.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.QuestionAdapter;
import com.ixrevan.photoapp01.dialog.CommonTipDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Rule;
import com.ixrevan.photoapp01.http.entity.RuleQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HelpFeedbackActivity extends BaseToolBarActivity {

    @BindView(R.id.question_list)
    RecyclerView questionList;

    /**
     * Empty until getPreWx succeeds, then reused for the rest of the activity's life.
     */
    private String preWx;
    private QuestionAdapter questionAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_help_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses questionList.
        ButterKnife.bind(this);
        initView();
        // The question list starts empty and is replaced in one step when the reply arrives.
        getQuestion();
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setTitle() {
        return "帮助与反馈";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @OnClick(R.id.wechat_customer_service)
    protected void wechatCustomerService() {
        // An empty cached id triggers a fetch, and showDialog is then reached from the fetch's
        // callback, so the dialog appears only after a successful reply.
        if (TextUtils.isEmpty(preWx)) {
            getPreWx();
        } else {
            showDialog();
        }
    }

    @OnClick(R.id.feed_back)
    protected void feedBack() {
        ActivityUtils.startActivity(FeedbackActivity.class);
    }

    private void initView() {
        questionList.setLayoutManager(new LinearLayoutManager(this));
        questionAdapter = new QuestionAdapter(new ArrayList<>());
        questionList.setAdapter(questionAdapter);
    }

    private void getQuestion() {
        Map<String, Object> map = new HashMap<>();
        // The type value selects what the server returns; this screen sends 5 for questions and 1
        // for the contact lookup.
        map.put("type", 5);
        HttpManager.getInstance().getQuestion(map, new Callback<RuleQuestion>() {
            @Override
            public void onResponse(Call<RuleQuestion> call, Response<RuleQuestion> response) {
                // Only a body that reports success replaces the list; failures and network errors
                // leave it empty with no message.
                if (response.body() != null && response.body().isSuccess()) {
                    questionAdapter.setNewInstance(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<RuleQuestion> call, Throwable t) {

            }
        });
    }

    private void getPreWx() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        HttpManager.getInstance().getRuleByType(map, new Callback<Rule>() {
            @Override
            public void onResponse(Call<Rule> call, Response<Rule> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Reads the "preWx" entry of the data object as a string; caching it here lets
                    // the next click skip the request.
                    preWx = response.body().getData().get("preWx").getAsString();
                    showDialog();
                } else {
                    ToastUtils.showShort("获取客服联系方式失败");
                }
            }

            @Override
            public void onFailure(Call<Rule> call, Throwable t) {
                ToastUtils.showShort("获取客服联系方式失败");
            }
        });
    }

    private void showDialog() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The id is copied before the dialog opens, so it stays on the clipboard even if the user
        // cancels.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("preWx", preWx));

        CommonTipDialog.getInstance("温馨提示", "已复制微信号，现在打开微信吗？").setCallback(new CommonTipDialog.Callback() {
            @Override
            public void confirm() {
                String weixinId = "com.tencent.mm";
                // Checks that the package is installed before asking for its launch intent.
                if (AppUtils.isAppInstalled(weixinId)) {
                    PackageManager packageManager = getPackageManager();

                    Intent launchIntent = packageManager.getLaunchIntentForPackage(weixinId);
                    // Builds a fresh launcher intent with the component of the app's launch
                    // activity; FLAG_ACTIVITY_NEW_TASK starts it in a task of its own.
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(launchIntent.getComponent());
                    startActivity(intent);
                } else {
                    ToastUtils.showShort("没有检测到微信客户端");
                }
            }

            // Cancel leaves the copied id on the clipboard and does nothing else.
            @Override
            public void cancel() {

            }
        }).show(getSupportFragmentManager(), "preWx");
    }
}
