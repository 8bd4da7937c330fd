/*
 * Lets a user reset a password by phone. sendCode checks the number and asks the server for a
 * verification code, and a successful request starts a 60-second countdown that locks the send
 * button. submit validates the phone, code and both password fields in a fixed order, posts them
 * to forgetPwd, and closes the screen on success. The timer field is the only state shared across
 * calls, and onDestroy cancels it so no tick reaches the views of a destroyed activity. The view
 * fields must be bound in onCreate before either click handler can run.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends BaseToolBarActivity {

    /**
     * Filled in by ButterKnife.bind in onCreate, and set back to null when the binding is
     * released.
     */
    @BindView(R.id.phone_number)
    EditText phoneNumber;
    @BindView(R.id.send_code)
    TextView sendCode;
    @BindView(R.id.password)
    EditText passwordEdit;
    @BindView(R.id.password_again)
    EditText passwordAgainEdit;
    @BindView(R.id.code)
    EditText codeEdit;

    /**
     * Set by countDown and cleared only in onDestroy; when the count finishes it is not set to
     * null.
     */
    private CountDownTimer timer;

    @Override
    protected int initLayout() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up every @BindView id and wires the two @OnClick handlers; a missing id throws
        // here rather than later.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.send_code)
    protected void sendCode() {
        String phoneNum = phoneNumber.getText().toString();
        // Empty input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("手机号码不能为空");
        } else {
            // isMobileSimple is only a pattern check, so a number that passes can still be
            // rejected by the server, whose text then shows in the toast below.
            if (RegexUtils.isMobileSimple(phoneNum)) {
                Map<String, String> param = new HashMap<>();
                // The key here is "phone", while submit sends the same number as "tel".
                param.put("phone", phoneNum);
                HttpManager.getInstance().sendCode(param, new Callback<Common>() {
                    @Override
                    public void onResponse(Call<Common> call, Response<Common> response) {
                        // The countdown starts only when the reply is 2xx and its body also
                        // reports success, so the button stays usable after any rejected request.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            countDown();
                        } else {
                            if (response.body() != null) {
                                // Failure text for this endpoint comes from the body's data field,
                                // unlike submit, which reads getMessage.
                                ToastUtils.showShort(response.body().getData());
                            } else {
                                ToastUtils.showShort("短信请求失败" + response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Common> call, Throwable t) {
                        ToastUtils.showShort("短信请求失败" + t.getMessage());
                    }
                });
            } else {
                ToastUtils.showShort("手机号码错误");
            }
        }
    }

    @OnClick(R.id.submit)
    protected void submit() {
        String phoneNum = phoneNumber.getText().toString();
        String code = codeEdit.getText().toString();
        String pwd = passwordEdit.getText().toString();
        String pwdAgain = passwordAgainEdit.getText().toString();
        // Checks run top to bottom and only the first failure is shown. For example, a valid phone
        // and code with password "12345" stops at the length check, and the mismatch check is
        // never reached.
        if (TextUtils.isEmpty(phoneNum)) {
            ToastUtils.showShort("手机号码不能为空");
        } else if (!RegexUtils.isMobileSimple(phoneNum)) {
            ToastUtils.showShort("手机号码错误");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("验证码不能为空");
        } else if (code.length() != 6) {
            ToastUtils.showShort("验证码位数不正确");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort("密码不能为空");
        } else if (pwd.length() < 6) {
            ToastUtils.showShort("请输入6位数以上的密码");
        } else if (!pwd.equals(pwdAgain)) {
            ToastUtils.showShort("两次密码输入不一样");
        } else {
            // All four values are sent as strings, and the server receives both password copies
            // even though they were already compared here.
            Map param = new HashMap<>();
            param.put("code", "" + code);
            param.put("pwd", pwd);
            param.put("tel", phoneNum);
            param.put("confirmPwd", pwdAgain);
            HttpManager.getInstance().forgetPwd(param, new Callback<Common>() {
                @Override
                public void onResponse(Call<Common> call, Response<Common> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ToastUtils.showShort("修改密码成功");
                        // The screen closes only after the server confirms; on any failure the
                        // user stays on it with the fields intact.
                        finish();
                    } else {
                        // Uses the body's message when a body exists, and otherwise the HTTP
                        // status message.
                        ToastUtils.showShort("修改密码失败" + (response.body() != null ? response.body().getMessage() : response.message()));
                    }
                }

                @Override
                public void onFailure(Call<Common> call, Throwable t) {
                    ToastUtils.showShort("修改密码失败" + t.getMessage());
                }
            });
        }
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setTitle() {
        return "忘记密码";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so onTick never touches sendCode after the activity is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void countDown() {
        // A second send restarts the count, so only one timer is left for onDestroy to cancel.
        if (timer != null) {
            timer.cancel();
        }
        // Runs 60 000 ms in total with a tick every 500 ms. The label shows whole seconds by
        // truncation, so 59 600 ms left displays 59, and two ticks usually share each number.
        timer = new CountDownTimer(60 * 1000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Disabling on every tick keeps the button locked for the whole count; onFinish is
                // the only place it is enabled again.
                sendCode.setEnabled(false);
                sendCode.setText("已发送(" + (int) (millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                sendCode.setEnabled(true);
                sendCode.setText("获取验证码");
            }
        }.start();
    }
}
