/*
 * Settings screen whose rows open pages, check for a newer app version or delete the account.
 * onCreate hides the change-password row when the current user has no telephone number. Account
 * deletion goes through a confirm dialog and then a delAppUser request; only a successful reply
 * clears the stored user and returns to login. The version check fetches the latest version and
 * compares its number with the installed version code. When the fetched version is newer, it shows
 * a dialog whose confirm opens the download link.
 */
package com.ixrevan.photoapp01.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.dialog.CommonTipDialog;
import com.ixrevan.photoapp01.dialog.NewVersionDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.Version;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 设置
 */

public class SettingActivity extends BaseToolBarActivity {

    /**
     * Bound as a field as well as a click target; its visibility is the only view state this
     * activity sets after start.
     */
    @BindView(R.id.change_password)
    RelativeLayout changePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // TextUtils.isEmpty treats null and "" alike, so either one hides the row; the object
        // returned by getUser_2 must itself be non-null.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getTel())) {
            changePassword.setVisibility(View.GONE);
        } else {
            changePassword.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "设置";
    }

    @OnClick(R.id.change_password)
    void changePassword() {
        ActivityUtils.startActivity(ModifyPasswordActivity.class);
    }

    @OnClick(R.id.user_agreement)
    void userAgreement() {
        ActivityUtils.startActivity(UserAgreementActivity.class);
    }

    @OnClick(R.id.privacy_policy)
    void privacyPolicy() {
        ActivityUtils.startActivity(PrivacyPolicyActivity.class);
    }

    @OnClick(R.id.check_version)
    void checkVersion() {
        getNewVersion();
    }

    @OnClick(R.id.about_us)
    void aboutUs() {
        ActivityUtils.startActivity(AboutUsActivity.class);
    }

    @OnClick(R.id.cancellation)
    void cancellation() {
        // Nothing is sent until confirm is tapped; cancel does nothing.
        CommonTipDialog dialog = CommonTipDialog.getInstance("提示", "注销账号后将清除账号的所有信息，是否确认注销？");
        dialog.setCallback(new CommonTipDialog.Callback() {
            @Override
            public void confirm() {
                Map<String, Object> map = new HashMap<>();
                // The request carries only the id returned by getUserId_2.
                map.put("userId", MyApplication.getInstance().getUserId_2());
                HttpManager.getInstance().delAppUser(map, new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        // Retrofit leaves body null on a non-2xx reply. An HTTP error and a reply
                        // reporting failure therefore show the same toast as a network failure.
                        if (response.body() == null || !response.body().isSuccess()) {
                            ToastUtils.showShort("注销账号失败");
                        } else {
                            // Stored and in-memory user are cleared before LoginActivity starts.
                            // finishOtherActivities then closes every other screen, this one
                            // included, so back cannot return to a logged-in page.
                            UserAction.clearUser();
                            MyApplication.getInstance().setUser(null);
                            ActivityUtils.startActivity(LoginActivity.class);
                            ActivityUtils.finishOtherActivities(LoginActivity.class);
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        ToastUtils.showShort("注销账号失败");
                    }
                });
            }

            @Override
            public void cancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "cancellation");
    }

    private void getNewVersion() {
        HttpManager.getInstance().getNewVersion(new Callback<Version>() {
            @Override
            public void onResponse(Call<Version> call, Response<Version> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // vNo arrives as a string and is parsed with Integer.valueOf, so it must be a
                    // decimal integer. For example, vNo "12" against installed code 11 shows the
                    // dialog, while "11" or lower gives the up-to-date toast.
                    if (Integer.valueOf(response.body().getData().getVNo()) > AppUtils.getAppVersionCode()) {
                        NewVersionDialog dialog = NewVersionDialog.getInstance(response.body().getData().getVRemark());
                        dialog.setCallback(new NewVersionDialog.Callback() {
                            @Override
                            public void confirm() {
                                // The response is captured by the dialog callback and read again
                                // on confirm; a null or empty url makes confirm do nothing.
                                if (!TextUtils.isEmpty(response.body().getData().getUrl())) {
                                    Intent intent = new Intent();
                                    // A VIEW intent in the BROWSABLE category hands the link to a
                                    // browser or other handler.
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.addCategory("android.intent.category.DEFAULT");
                                    intent.addCategory("android.intent.category.BROWSABLE");
                                    intent.setData(Uri.parse(response.body().getData().getUrl()));
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                        dialog.show(getSupportFragmentManager(), "newVersion");
                    } else {
                        ToastUtils.showShort("当前已是最新版本");
                    }
                } else {
                    // Reached when the body is null or the reply reports failure; transport
                    // failures land in onFailure with the same message.
                    ToastUtils.showShort("版本检测失败");
                }
            }

            @Override
            public void onFailure(Call<Version> call, Throwable t) {
                ToastUtils.showShort("版本检测失败");
            }
        });
    }
}
