/*
 * Login entry screen where the user must tick the agreement check icon before account login or
 * third-party login proceeds. Third-party login runs through LoginManager, and its success
 * callback feeds wxLogin. wxLogin records the third-party id in the stored ConfigSetting and sends
 * it to the server. On success it stores the returned user in the database and in MyApplication
 * along with the token, then opens MainActivity. A LoadingDialog is shown while a third-party
 * login is in progress and is dismissed on every outcome.
 */
package com.ixrevan.photoapp01.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseFullActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.ConfigSetting;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.dialog.LoadingDialog;
import com.ixrevan.photoapp01.dialog.UserAgreementDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Login;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.umeng.commonsdk.UMConfigure;
import com.welrovel.share.login.Callback;
import com.welrovel.share.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseFullActivity {

    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.check_icon)
    ImageView checkIcon;

    // 是否同意用户协议
    private boolean agreeUserAgreement;
    private LoadingDialog loadingDialog;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        loginManager = new LoginManager();
        // Built once and reused by both third-party login paths.
        loadingDialog = new LoadingDialog(this).builder().setMsg("正在登录...");
        initView();
        initData();
        // 初始化友盟统计
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    private void initView() {
        // Character offsets 6–12 and 13–19 of the layout text become links to the agreement and
        // privacy screens, each with a matching link-colour span. Ends are exclusive, so each link
        // covers six characters. If the text changes, these offsets must move with it, and a text
        // shorter than 19 characters makes setSpan throw.
        SpannableString spannableString = new SpannableString(userAgreement.getText());
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        }, 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        }, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 6, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorLink)), 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text is
        // coloured but not clickable.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreement.setText(spannableString);
    }

    /**
     * Shows the agreement dialog when no agreement is stored; its callbacks take no action here,
     * so accepting in the dialog does not tick the check icon on this screen.
     */
    private void initData() {
        if (!ConfigSettingAction.isAgreeUserAgreement()) {
            UserAgreementDialog.getInstance()
                    .setCallback(new UserAgreementDialog.Callback() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void confirm() {

                        }
                    }).show(getSupportFragmentManager(), "userAgreement");
        }
    }

    @OnClick(R.id.register_btn)
    void registerBtn() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    /**
     * Like the third-party login buttons, returns early with a toast until the agreement is
     * ticked.
     */
    @OnClick(R.id.login_account)
    void loginAccount() {
        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        ActivityUtils.startActivity(LoginByAccountActivity.class);
    }

    /**
     * Checks that the client package is installed before showing the loading dialog, then passes
     * type 3 and the unionid to wxLogin. Cancel and failure dismiss the dialog here, while on
     * success wxLogin's network callbacks dismiss it.
     */
    @OnClick(R.id.login_wechat)
    protected void loginWeChat() {
        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            loadingDialog.show();
            loginManager.loginByWechat(LoginActivity.this, new Callback() {
                @Override
                public void loginSuccess(Map<String, String> result) {
                    wxLogin(3, result.get("profile_image_url"), result.get("screen_name"), result.get("unionid"));
                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("取消登录");
                }

                @Override
                public void failed(int platform) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("登录失败：" + platform);
                }
            });
        } else {
            ToastUtils.showShort("没有检测到微信客户端");
        }
    }

    @OnClick(R.id.login_qq)
    protected void loginQq() {

        if (!agreeUserAgreement) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }


        // Same flow as loginWeChat, but with type 2 and the openid as the id.
        if (AppUtils.isAppInstalled("com.tencent.mobileqq")) {
            loadingDialog.show();
            loginManager.loginByQQ(LoginActivity.this, new Callback() {
                @Override
                public void loginSuccess(Map<String, String> result) {
                    wxLogin(2, result.get("profile_image_url"), result.get("screen_name"), result.get("openid"));
                }

                @Override
                public void cancel() {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("取消登录");
                }

                @Override
                public void failed(int platform) {
                    loadingDialog.dismiss();
                    ToastUtils.showShort("登录失败：" + platform);
                }
            });
        } else {
            ToastUtils.showShort("没有检测到QQ客户端");
        }
    }

    /**
     * Toggles the agreement flag, swaps the icon between its selected and unselected images, and
     * writes the choice through ConfigSettingAction, so the stored state follows the box.
     */
    @OnClick(R.id.check_icon)
    protected void checkIcon() {
        if (agreeUserAgreement) {
            agreeUserAgreement = false;
            checkIcon.setImageResource(R.mipmap.btn_gouxuan_nor);
            ConfigSettingAction.disAgreeUserAgreement();
        } else {
            agreeUserAgreement = true;
            checkIcon.setImageResource(R.mipmap.btn_gouxuan_sel);
            ConfigSettingAction.agreeUserAgreement();
        }
    }

    /**
     * 微信或QQ登录（type 为 2 时是QQ，否则是微信）
     */
    private void wxLogin(int type, String avatar, String nickname, String thirdPartyId) {
        // Avatar and nickname are URL-decoded, and originate is the channel from CommonUtils. For
        // type 2 the id goes to qqOpenid and setQqToken; for any other type it goes to wxUnionid
        // and setWechatToken. The other token, phone and password are cleared, and the setting is
        // saved before the request is sent, whatever its result.
        ConfigSetting setting = ConfigSettingAction.getConfigSetting();
        // 清空账号
        setting.setPhone(null);
        setting.setPassword(null);
        Map<String, Object> map = new HashMap<>();
        map.put("loginType", type);
        map.put("avatar", EncodeUtils.urlDecode(avatar));
        map.put("nickname", EncodeUtils.urlDecode(nickname));
        map.put("originate", CommonUtils.getCHANNEL(this));
        if (type == 2) {
            setting.setQqToken(thirdPartyId);
            setting.setWechatToken(null);
            map.put("qqOpenid", thirdPartyId);
        } else {
            setting.setQqToken(null);
            setting.setWechatToken(thirdPartyId);
            map.put("wxUnionid", thirdPartyId);
        }
        setting.save();
        HttpManager.getInstance().wxLogin(map, new retrofit2.Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // The dialog is dismissed before the result is checked, so it closes on success
                // and on every failure.
                loadingDialog.dismiss();
                if (response.body() != null && response.body().isSuccess()) {
                    // The converted user is saved to the database and also set in MyApplication,
                    // together with the token, before MainActivity starts.
                    UserDB userDB = UserAction.userBeanToDB(response.body().getData().getUser());
                    // 保存获取到的用户信息
                    UserAction.saveUser(userDB);
                    MyApplication.getInstance().setUser(userDB);
                    MyApplication.getInstance().setToken(response.body().getData().getToken());
                    ActivityUtils.startActivity(MainActivity.class);
                } else {
                    // response.message() is the HTTP status text, so a successful HTTP call with
                    // an unsuccessful body shows the prefix plus that text.
                    ToastUtils.showShort("登录失败" + response.message());
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                loadingDialog.dismiss();
                ToastUtils.showShort("登录失败");
            }
        });
    }

    /**
     * Passes every activity result on to loginManager after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginManager.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login;
    }
}
