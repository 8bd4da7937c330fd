/*
 * Decides what happens before a repair runs: go ahead at once, ask the user to confirm spending
 * one repair use, or open the VIP screen. getVip looks up the app's channel by name. A status of
 * -1 confirms at once; otherwise getAppUser fetches the user's remaining count. If the lookup
 * fails or reports no success, showDialog applies the same rule to the channel cached on
 * MyApplication. A positive count shows a confirm dialog whose confirm runs the callback, zero
 * starts OpenVipActivity, and request failures show a toast.
 */
package com.ixrevan.photoapp01.manager;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.activity.OpenVipActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.dialog.CommonTipDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.AppUser;
import com.ixrevan.photoapp01.http.entity.Channel;
import com.ixrevan.photoapp01.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class TipManager {
    /**
     * Public and created on the first getInstance call.
     */
    public static TipManager mTipManager;

    public static TipManager getInstance() {
        if (mTipManager == null) {
            mTipManager = new TipManager();
        }
        return mTipManager;
    }

    /**
     * transaction is used only to show the charge dialog. callback.confirm runs only on the paths
     * that allow the repair; on decline, VIP redirect or error nothing is called back.
     */
    public void getVip(FragmentManager transaction, Callback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("channelName", CommonUtils.getCHANNEL(MyApplication.getInstance()));
        HttpManager.getInstance().getByChannelName(params, new retrofit2.Callback<Channel>() {
            @Override
            public void onResponse(Call<Channel> call, Response<Channel> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    Channel.DataBean channel = response.body().getData();
                    // A -1 status skips the count check. Null data or any other status goes on to
                    // fetch the user's remaining count.
                    if (channel != null && channel.getStatus() == -1) {
                        callback.confirm();
                    } else {
                        getAppUser(transaction, callback);
                    }
                } else {
                    // A reply with no body or no success falls back to the channel cached in the
                    // application.
                    showDialog(transaction, callback);
                }
            }

            @Override
            public void onFailure(Call<Channel> call, Throwable t) {
                showDialog(transaction, callback);
            }
        });
    }

    private void showDialog(FragmentManager transaction, Callback callback) {
        // A missing cached channel is treated like any status other than -1, so the count is still
        // checked.
        if (MyApplication.getInstance().getChannel() == null ||
                MyApplication.getInstance().getChannel().getStatus() != -1) {
            getAppUser(transaction, callback);
        } else {
            callback.confirm();
        }
    }

    /**
     * 获取用户剩余修复次数
     */
    private void getAppUser(FragmentManager transaction, Callback callback) {
        Map<String, String> params = new HashMap<>();
        // The user is identified by the id from getUserId_2.
        params.put("id", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getAppUser(params, new retrofit2.Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    AppUser.DataBean user = response.body().getData();
                    // The count arrives as a string, and empty or null means 0. For example "3"
                    // gives 3 and shows the dialog, while "" gives 0 and opens OpenVipActivity. A
                    // non-numeric string throws NumberFormatException.
                    int rest = TextUtils.isEmpty(user.getRestTimes()) ? 0 : Integer.valueOf(user.getRestTimes());
                    if (rest > 0) {
                        // 剩余修复次数大于0时提示扣费
                        CommonTipDialog
                                .getInstance("提示", "本次修复需要扣除一次修复次数")
                                .setCallback(new CommonTipDialog.Callback() {
                                    @Override
                                    public void confirm() {
                                        callback.confirm();
                                    }

                                    // Cancel does nothing, so closing the dialog leaves the repair
                                    // unstarted.
                                    @Override
                                    public void cancel() {

                                    }
                                })
                                .show(transaction, "pay_tip");
                    } else {
                        ActivityUtils.startActivity(OpenVipActivity.class);
                    }
                } else {
                    // response.message() is the HTTP status message of the reply.
                    ToastUtils.showShort("获取修复次数失败:" + response.message());
                }
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {
                ToastUtils.showShort("获取修复次数失败:" + t.getMessage());
            }
        });
    }

    /**
     * Called only when the repair may go ahead.
     */
    public interface Callback {
        public void confirm();
    }
}
