/*
 * Lets a user sign in with a phone number and password. onCreate binds the views and then initView
 * turns two stretches of the agreement text into coloured links and fills the phone field from the
 * saved ConfigSetting. A tap on the login button runs loginBtn. It first requires the agreement
 * checkbox, then checks phone and password in order and stops at the first failure with a toast.
 * Only when every check passes does it save the phone, clear the stored password and social
 * tokens, and call login. login posts the credentials through HttpManager. On a successful reply
 * it stores the returned user, puts user and token on MyApplication and opens MainActivity.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.ConfigSetting;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Login;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginByAccountActivity extends BaseToolBarActivity {

    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.phone)
    EditText phoneNumber;   // 手机号码
    @BindView(R.id.password)
    EditText passwordEdit;   // 密码
    @BindView(R.id.account_login_checkbox)
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Binding must come before initView, which reads the bound userAgreement and phoneNumber
        // fields; in the other order they would still be null.
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {

        // Spans are set on a copy of the current text, and the offsets below are character indices
        // into it, so rewording the layout string means moving them.
        SpannableString spanString = new SpannableString(userAgreement.getText());

        ClickableSpan userAgreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        };
        // The span covers indices 7 to 12, since the end index is exclusive. EXCLUSIVE_EXCLUSIVE
        // keeps it from growing when text is inserted at either edge.
        spanString.setSpan(userAgreementSpan, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        };
        spanString.setSpan(privacyPolicySpan, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The colour spans use the same two ranges as the click spans, so each clickable stretch
        // is also drawn in colorLink.
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorLink)),
                7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorLink)),
                14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans, and
        // the links would not respond.
        this.userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        this.userAgreement.setText(spanString);

        // Shows the number saved by the last attempt that passed validation, because loginBtn
        // writes the phone back before it calls login.
        phoneNumber.setText(ConfigSettingAction.getConfigSetting().getPhone());

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_login_by_account;
    }

    @Override
    protected String setTitle() {
        return "账号登录";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }


    /**
     * 检查用户是否同意协议
     *
     * @return 是否已勾选
     */
    private boolean isAgreePolicy() {
        return checkBox.isChecked();
    }

    @OnClick(R.id.login_btn)
    protected void loginBtn() {
        // The agreement check comes first, so nothing is validated or saved while the box is
        // unchecked.
        if (!isAgreePolicy()) {
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }

        String phone = phoneNumber.getText().toString();
        String password = passwordEdit.getText().toString();

        // Checks run in order and only the first failure is reported. For example, a malformed
        // number with an empty password shows only the phone message.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("手机号码不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("手机号码错误");
        } else if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("密码不能为空");
        } else if (password.length() < 8 || password.length() > 30) {
            ToastUtils.showShort("请输入8-30位数的密码");
        } else {

            // Settings are saved before the request is sent, so the phone is kept even when the
            // server then rejects the login.
            ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
            configSetting.setPhone(phone);
            // Only the phone is remembered; no password is kept on the device.
            configSetting.setPassword(null);
            // The QQ and WeChat tokens are cleared as well, so after a phone login no social token
            // stays in the settings.
            configSetting.setQqToken(null);
            configSetting.setWechatToken(null);
            configSetting.save();

            login(phone, password);

        }

    }

    @OnClick(R.id.register)
    protected void register() {
        ActivityUtils.startActivity(RegisterActivity.class);
    }

    @OnClick(R.id.forget_password)
    protected void forgetPassword() {
        ActivityUtils.startActivity(ForgetPasswordActivity.class);
    }

    private void login(String phone, String password) {

        Map<String, String> data = new HashMap<>();
        // The server reads the keys passWord and tel. The password exists here only in the request
        // map.
        data.put("passWord", password);
        data.put("tel", phone);
        HttpManager.getInstance().telLogin(data, new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                // A missing body and a body whose success flag is false are handled the same way.
                // The toast adds the HTTP status message.
                if (response.body() == null || !response.body().isSuccess()) {
                    ToastUtils.showShort("登录失败" + response.message());
                } else {

                    // The user is saved locally and set on MyApplication together with the token
                    // before MainActivity is opened.
                    UserDB userDB = UserAction.userBeanToDB(response.body().getData().getUser());
                    UserAction.saveUser(userDB);

                    MyApplication.getInstance().setUser(userDB);
                    MyApplication.getInstance().setToken(response.body().getData().getToken());

                    ActivityUtils.startActivity(MainActivity.class);

                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                // Network and conversion errors arrive here instead of onResponse. The toast adds
                // the throwable's message.
                ToastUtils.showShort("登录失败" + t.getMessage());
            }
        });

    }

}
