/*
 * Lets the signed-in user change their password. The phone label shows the current user's tel.
 * submit validates the two fields, then modifyPassword sends the user id along with the new and
 * old passwords. On success, the password in the locally stored ConfigSetting is cleared, as no
 * password is kept on the device, and the screen closes.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;
import com.ixrevan.photoapp01.database.entity.ConfigSetting;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModifyPasswordActivity extends BaseToolBarActivity {

    @BindView(R.id.old_password)
    EditText oldPasswordEdit;
    @BindView(R.id.new_password)
    EditText newPasswordEdit;
    @BindView(R.id.phone)
    TextView phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before phone is used on the next line.
        ButterKnife.bind(this);
        phone.setText(MyApplication.getInstance().getUser_2().getTel());
    }

    @Override
    protected String setTitle() {
        return "修改密码";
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
        return R.layout.activity_modify_password;
    }

    @OnClick(R.id.submit)
    void submit() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        // Checks run in order and stop at the first failure: old password empty, new password
        // empty, then new password shorter than 6 characters. So "12345" is rejected and "123456"
        // passes. The old password is checked only for emptiness here.
        if(TextUtils.isEmpty(oldPassword)) {
            ToastUtils.showShort("旧密码不能为空");
            return;
        }

        if(TextUtils.isEmpty(newPassword)) {
            ToastUtils.showShort("新密码不能为空");
            return;
        }

        if(newPassword.length()<6) {
            ToastUtils.showShort("请输入6位数以上的密码");
            return;
        }

        modifyPassword(oldPassword, newPassword);
    }

    private void modifyPassword(String oldPassword, String newPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.getInstance().getUserId_2());
        params.put("newPwd", newPassword);
        params.put("passWord", oldPassword);
        // A failing body and a network failure both show the same failure toast and leave the
        // screen open for another try.
        HttpManager.getInstance().changePwd(params, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showShort("修改密码成功");
                    // No password is kept on the device, and finish follows so the screen closes
                    // only on success.
                    ConfigSetting configSetting = ConfigSettingAction.getConfigSetting();
                    configSetting.setPassword(null);
                    configSetting.save();
                    finish();
                } else {
                    ToastUtils.showShort("修改密码失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("修改密码失败");
            }
        });
    }
}
