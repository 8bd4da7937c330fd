/*
 * Profile screen that shows the cached user's name, id and avatar, an unread-message badge, a
 * remaining-times count and an ad banner, and routes button taps to other screens. onCreateView
 * reads the cached user, sending the user to login if there is none, and sets up the banner
 * adapter. Each onStart calls getAppUser, whose callback fills the badge, banner and count and may
 * start the banner timer. The timer lives in scheduledExecutorService, is replaced by
 * startAutoPlay and stopped by stopAutoPlay, which onDestroyView calls. mCurrentItem is shared
 * between the timer thread and the main thread. Logout clears the stored user and returns to
 * login.
 */
package com.ixrevan.photoapp01.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.HelpFeedbackActivity;
import com.ixrevan.photoapp01.activity.LoginActivity;
import com.ixrevan.photoapp01.activity.MessageActivity;
import com.ixrevan.photoapp01.activity.OpenVipActivity;
import com.ixrevan.photoapp01.activity.SettingActivity;
import com.ixrevan.photoapp01.adapter.AdViewPagerAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.dialog.ShareDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.AppUser;
import com.ixrevan.photoapp01.http.entity.Share;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.ThreadHelper;
import com.ixrevan.photoapp01.view.RoundImage.RoundedImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFragment extends Fragment {
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.rest_time)
    TextView restTime;
    @BindView(R.id.unread)
    TextView unread;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.photo_image)
    RoundedImageView photoImage;
    @BindView(R.id.ads_view_pager)
    ViewPager adsViewPager;
    @BindView(R.id.user_info_layout)
    ConstraintLayout userInfoLayout;
    @BindView(R.id.vip_manager_layout)
    LinearLayout vipManagerLayout;

    /**
     * Single-thread scheduler that drives the banner; startAutoPlay replaces it, and stopAutoPlay
     * shuts it down without clearing the field.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Index of the banner page last chosen by the timer; it is advanced on the scheduler thread
     * and read later on the main thread.
     */
    private int mCurrentItem;
    private AdViewPagerAdapter mAdapter;

    public static MyFragment getInstance() {
        return new MyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the banner timer so it no longer posts page changes to a ViewPager whose view is
        // being torn down.
        stopAutoPlay();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Running this in onStart refreshes the badge, banner and count each time the fragment
        // starts again, such as after returning from another screen.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MyFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MyFragment.class.getSimpleName());
    }

    private void initView() {
        // With no cached user the fragment starts login and finishes its host activity; the banner
        // adapter below is set up in both cases.
        UserDB user = MyApplication.getInstance().getUser_2();
        if (user == null) {
            ActivityUtils.startActivity(Objects.requireNonNull(getActivity()), LoginActivity.class);
            getActivity().finish();
        } else {
            nickName.setText(user.getUsername());
            userId.setText("ID：" + user.getUserId());
            // Glide's submit().get() blocks and may not be called on the main thread, so the load
            // runs as a background task and only setImageBitmap is posted back to the main thread.
            ThreadHelper.runSequentialTask(() -> {
                try {
                    Bitmap bitmap = GlideApp.with(this)
                            .asBitmap()
                            .load(user.getAvatar())
                            .submit()
                            .get();
                    if (bitmap != null) {
                        ThreadHelper.runMain(() -> {
                            photoImage.setImageBitmap(bitmap);
                        });
                    }
                } catch (ExecutionException | InterruptedException e) {
                    // A failed or interrupted load leaves photoImage as it was; only the stack
                    // trace is printed.
                    e.printStackTrace();
                }
            });
        }
        mAdapter = new AdViewPagerAdapter(getContext());
        // A banner tap with a non-empty URL opens it through an ACTION_VIEW intent in the
        // browsable category; an empty or null URL is ignored.
        mAdapter.setItemOnClick(url -> {
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        adsViewPager.setAdapter(mAdapter);
    }

    private void initData() {
        getAppUser();
    }

    @OnClick(R.id.message_btn)
    void messageBtn() {
        ActivityUtils.startActivity(MessageActivity.class);
    }

    @OnClick(R.id.buy_vip)
    void buyVip() {
        ActivityUtils.startActivity(OpenVipActivity.class);
    }

    @OnClick(R.id.vip_manager)
    void vipManager() {
        ActivityUtils.startActivity(OpenVipActivity.class);
    }

    @OnClick(R.id.history_task)
    void historyTask() {
    }

    @OnClick(R.id.setting)
    void setting() {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @OnClick(R.id.help_feedback)
    void helpFeedback() {
        ActivityUtils.startActivity(HelpFeedbackActivity.class);
    }

    @OnClick(R.id.share)
    void share() {
        getShare();
    }

    @OnClick(R.id.login_out)
    void loginOut() {
        // Both the stored user record and the application's in-memory user are cleared before
        // login is started.
        UserAction.clearUser();
        MyApplication.getInstance().setUser(null);
        ActivityUtils.startActivity(Objects.requireNonNull(getActivity()), LoginActivity.class);
        getActivity().finish();
    }

    public void startAutoPlay() {
        // 如果开启定时任务之前，之前的定时任务还未被销毁，则需要进行销毁
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        // 通过定时任务，设置每隔一段时间切换广告栏图片
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // The first switch and every gap after it are 5 seconds; scheduleWithFixedDelay measures
        // each gap from the end of the previous run.
        scheduledExecutorService.scheduleWithFixedDelay(
                () -> {
                    // The modulo wraps the last page back to the first. For example, with 3 pages
                    // and index 2, (2 + 1) % 3 gives 0.
                    mCurrentItem = ((mCurrentItem + 1) % mAdapter.getCount());
                    ThreadHelper.runMain(() -> adsViewPager.setCurrentItem(mCurrentItem));
                },
                5,
                5,
                TimeUnit.SECONDS);
    }

    public void stopAutoPlay() {
        // The isShutdown check makes repeated calls harmless; startAutoPlay creates a new
        // scheduler instead of reusing this one.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
    }

    private void getAppUser() {
        // The user id taken from the application object is the only request parameter.
        Map<String, String> params = new HashMap<>();
        params.put("id", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getAppUser(params, new Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                // Everything below runs only for a non-null successful body; otherwise the badge,
                // banner and count keep their current values.
                if (response.body() != null && response.body().isSuccess()) {
                    AppUser.DataBean dataBean = response.body().getData();
                    // The badge is hidden at 0 or below, shows the number from 1 to 99, and shows
                    // "..." above 99. For example, 12 shows "12" and 150 shows "...".
                    if (dataBean.getNoRead() > 0) {
                        unread.setVisibility(View.VISIBLE);
                        if (dataBean.getNoRead() > 99) {
                            unread.setText("...");
                        } else {
                            unread.setText(dataBean.getNoRead() + "");
                        }
                    } else {
                        unread.setVisibility(View.GONE);
                    }
                    // The banner is filled only when the server flags it as shown, and autoplay
                    // needs two or more ads. Because startAutoPlay shuts any earlier scheduler
                    // first, repeated refreshes do not stack timers.
                    if (dataBean.isIsShow()) {
                        mAdapter.setData(dataBean.getList());
                        if (dataBean.getList().size() > 1) {
                            startAutoPlay();
                        }
                    }
                    // TextUtils.isEmpty covers both null and "", so a missing count is shown as
                    // "0".
                    restTime.setText(TextUtils.isEmpty(dataBean.getRestTimes()) ? "0" : dataBean.getRestTimes());
                }
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {
            }
        });
    }

    private void getShare() {
        HttpManager.getInstance().getShare(new Callback<Share>() {
            @Override
            public void onResponse(Call<Share> call, Response<Share> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The dialog receives the whole response body and is shown in the child
                    // fragment manager under the tag "share".
                    ShareDialog.getInstance().setShare(response.body()).show(getChildFragmentManager(), "share");
                } else {
                    // An unsuccessful body and a network failure show the same short toast.
                    ToastUtils.showShort("获取分享数据失败");
                }
            }

            @Override
            public void onFailure(Call<Share> call, Throwable t) {
                ToastUtils.showShort("获取分享数据失败");
            }
        });
    }
}
