/*
 * Handles sign-up by phone number. initView makes two parts of the agreement text clickable,
 * opening the user agreement and privacy policy screens. sendCode checks the number, asks the
 * server for an SMS code and, on success, starts a 60-second countdown that locks the send button.
 * loginBtn checks the agreement box and every field, then registers. A successful register stores
 * the phone number in ConfigSetting and logs in at once with the same credentials; that login
 * saves the user and token and makes MainActivity the only activity left open.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.Login;
import com.ixrevan.photoapp01.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends BaseToolBarActivity {


    @BindView(R.id.user_agreement)
    TextView userAgreement;
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.password)
    EditText passwordEdit;
    @BindView(R.id.code)
    EditText codeEdit;
    @BindView(R.id.register_checkbox)
    CheckBox registerCheckbox;
    /**
     * Holds the running countdown only; it is cancelled before a new one starts and again in
     * onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Character ranges 7–13 and 14–20 must match where the two document names sit in the
        // layout's user_agreement text; editing that string means moving these offsets as well.
        SpannableString agreementText = new SpannableString(userAgreement.getText());
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(UserAgreementActivity.class);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ActivityUtils.startActivity(PrivacyPolicyActivity.class);
            }
        }, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan agreementColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorLink));
        agreementText.setSpan(agreementColorSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan privacyColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this,R.color.colorLink));
        agreementText.setSpan(privacyColorSpan, 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // neither link would react.
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        userAgreement.setText(agreementText);
    }

    @OnClick(R.id.to_login)
    protected void toLogin(){
        ActivityUtils.startActivity(LoginByAccountActivity.class);
    }

    @OnClick(R.id.send_code)
    protected void sendCode(){
        String phone = phoneNumber.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        // The same empty and format checks run again in loginBtn, because the number may change
        // after a code is sent.
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showShort("手机号码错误");
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("phone",phone);
        HttpManager.getInstance().sendCode(infoMap, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                // The countdown starts only when the HTTP status and the body's own success flag
                // are both good; on failure the server's data string is shown if there is a body.
                if(response.isSuccessful()&&response.body().isSuccess()){
                    countDown();
                }else{
                    if(response.body()!=null){
                        ToastUtils.showShort(response.body().getData());
                    }else{
                        ToastUtils.showShort("短信请求失败"+response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("短信请求失败"+t.getMessage());
            }
        });
    }

    @OnClick(R.id.login_btn)
    protected void loginBtn(){
        // The agreement checkbox is checked first, so no field errors appear until it is ticked.
        if(!registerCheckbox.isChecked()){
            ToastUtils.showShort("请先阅读并同意《用户协议》和《隐私政策》");
            return;
        }
        String phone = phoneNumber.getText().toString();
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("手机号码不能为空");
            return;
        }
        if(!RegexUtils.isMobileSimple(phone)){
            ToastUtils.showShort("手机号码错误");
            return;
        }else if(TextUtils.isEmpty(code)){
            ToastUtils.showShort("验证码不能为空");
            return;
        }else if (code.length()!=6){
            ToastUtils.showShort("验证码位数不正确");
            return;
        }
        else if(TextUtils.isEmpty(password)){
            ToastUtils.showShort("密码不能为空");
            return;
        }else if(password.length()<6){
            ToastUtils.showShort("请输入6位数以上的密码");
            return;
        }
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("code",""+code);
        infoMap.put("passWord",password);
        infoMap.put("tel",phone);
        // The originate field sends the install channel taken from CommonUtils.getCHANNEL.
        infoMap.put("originate", CommonUtils.getCHANNEL(this));
        HttpManager.getInstance().register(infoMap, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if(response.isSuccessful()&&response.body().isSuccess()){
                    // After a successful register, the phone number is saved and any stored
                    // password cleared before the automatic login, so the saved settings never
                    // hold the new password.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    configSetting.setPhone(phone);
                    configSetting.setPassword(null);
                    configSetting.save();
                    login(phone,password);
                }else{
                    ToastUtils.showShort("注册失败"+(response.body()!=null?response.body().getMessage():response.message()));
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("注册失败"+t.getMessage());
            }
        });
    }

    private void login(String phone,String password) {
        Map<String, String> infoMap = new HashMap<>();
        infoMap.put("passWord",password);
        infoMap.put("tel",phone);
        HttpManager.getInstance().telLogin(infoMap, new Callback<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                if(response.isSuccessful()&&response.body().isSuccess()){
                    UserDB userDB =  UserAction.userBeanToDB(response.body().getData().getUser());
                    UserAction.saveUser(userDB);
                    MyApplication.getInstance().setUser(userDB);
                    MyApplication.getInstance().setToken(response.body().getData().getToken());
                    // Starting MainActivity and then finishing all others clears the register and
                    // login screens from the back stack.
                    ActivityUtils.startActivity(MainActivity.class);
                    ActivityUtils.finishOtherActivities(MainActivity.class);
                }else{
                    // A failed login reports the server message when a body exists, or else the
                    // HTTP status message.
                    if(response.body()!=null){
                        ToastUtils.showShort(response.body().getMessage());
                    }else{
                        ToastUtils.showShort("登录失败"+response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                ToastUtils.showShort("登录失败"+t.getMessage());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops ticks from updating sendCode after the activity is gone.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancelling any existing timer first keeps two countdowns from fighting over the button text
     * when a code is requested again.
     */
    private void countDown() {
        if(timer!=null){
            timer.cancel();
        }
        // Runs for 60 s and ticks every 500 ms, so the whole-second label stays close to real
        // time; with 59,700 ms left it shows 已发送(59).
        timer = new CountDownTimer(60000, 500) {
            public void onTick(long millisUntilFinished) {
                // The button is disabled again on every tick, and only onFinish enables it and
                // restores its label.
                sendCode.setEnabled(false);
                sendCode.setText("已发送("+((int) (millisUntilFinished / 1000))+")");
            }

            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        };
        timer.start();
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
        return "注册";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_register;
    }

}
