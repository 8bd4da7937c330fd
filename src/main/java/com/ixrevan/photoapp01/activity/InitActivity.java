/*
 * Decides where a launch goes. It shows the agreement dialog when no agreement is stored, then
 * asks the server for home countdown data. Through initFirst it either shows guide pages on first
 * run or goes straight to the permission request. Guide images arrive as one comma-separated
 * string and become ViewPager pages; the last page has a start button that records that setup is
 * done. The permission request always ends the same way: it opens LoginActivity when MyApplication
 * holds no user, otherwise MainActivity, then finishes this activity. initFirst is the shared
 * entry reached from the network callbacks, the skip button, the timer and the handler.
 */
package com.ixrevan.photoapp01.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseActivity;
import com.ixrevan.photoapp01.adapter.LoadingImageAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;
import com.ixrevan.photoapp01.dialog.UserAgreementDialog;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.GuideImage;
import com.ixrevan.photoapp01.http.entity.HomeCountdown;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InitActivity extends BaseActivity {

    @BindView(R.id.ad_image)
    ImageView adImage;
    @BindView(R.id.jump_ad)
    TextView jumpAd;

    /**
     * Set by showCountDown; jumpAd cancels and clears it so that onFinish cannot call initFirst a
     * second time.
     */
    CountDownTimer timer;

    private static int MSG_JUMP = 1;

    /**
     * Messages whose what equals MSG_JUMP route into initFirst on the thread that owns this
     * handler; any other message is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_JUMP) {
                initFirst();
            }
        }
    };

    /**
     * Shown only when no agreement is stored. Cancel ends both the activity and the process with
     * System.exit(0), so nothing else in this flow runs. Confirm only persists the agreement. The
     * dialog does not block onCreate, so getHomeCountDown has already started while it is open.
     */
    private void showDialog() {
        if (!ConfigSettingAction.isAgreeUserAgreement()) {
            UserAgreementDialog.getInstance()
                    .setCallback(new UserAgreementDialog.Callback() {
                        @Override
                        public void cancel() {
                            finish();
                            System.exit(0);
                        }

                        @Override
                        public void confirm() {
                            ConfigSettingAction.agreeUserAgreement();
                        }
                    }).show(getSupportFragmentManager(), "userAgreement");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init);

        showDialog();
        ButterKnife.bind(this);

        getHomeCountDown();

    }

    /**
     * Asks for the storage and camera permission groups. Both callbacks navigate identically, so a
     * refusal does not stop the user from continuing. finish() comes after the next activity is
     * started, removing this screen from the back stack.
     */
    private void requestPermission() {
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        if (MyApplication.getInstance().getUser_2() == null) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                        finish();
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        if (MyApplication.getInstance().getUser_2() == null) {
                            ActivityUtils.startActivity(LoginActivity.class);
                        } else {
                            ActivityUtils.startActivity(MainActivity.class);
                        }
                        finish();
                    }
                })
                .request();
    }

    /**
     * Builds one page per URL. For example, three URLs give two plain Views and a final
     * RelativeLayout holding the start button, centred horizontally and 40dp above the bottom
     * edge. The CircleIndicator is then tied to the pager, giving one dot per page.
     */
    private void initFirstLoadingView(List<String> images) {

        ViewPager viewPager = findViewById(R.id.viewpager);
        CircleIndicator circleIndicator = findViewById(R.id.indicator);
        List<View> views = new ArrayList<>();

        for (int i = 0; i < images.size(); i++) {
            String url = images.get(i);
            if (i == images.size() - 1) {
                RelativeLayout relativeLayout = new RelativeLayout(InitActivity.this);
                setBackground(relativeLayout, url);
                TextView tv = new TextView(InitActivity.this);
                tv.setText("开始使用");
                tv.setTextColor(Color.WHITE);
                tv.setTextSize(15);
                tv.setPadding(ConvertUtils.dp2px(35), ConvertUtils.dp2px(10), ConvertUtils.dp2px(35), ConvertUtils.dp2px(10));
                tv.setBackgroundResource(R.drawable.selectable_item_primary_circle_background);
                tv.setClickable(true);
                // Marks setup as done before asking for permissions, so the next launch skips the
                // guide pages in initFirst.
                tv.setOnClickListener(v -> {
                    ConfigSettingAction.setDataInit();
                    requestPermission();
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                params.bottomMargin = ConvertUtils.dp2px(40);
                relativeLayout.addView(tv, params);
                views.add(relativeLayout);
            } else {
                View view = new View(InitActivity.this);
                setBackground(view, url);
                views.add(view);
            }
        }

        viewPager.setAdapter(new LoadingImageAdapter(views));
        circleIndicator.setViewPager(viewPager);
    }

    /**
     * Loads the image on a task handed to ThreadHelper.runSequentialTask, using Glide's submit(),
     * which is not tied to a view. The ready drawable is posted back with runOnUiThread because
     * views may only be touched on the main thread. Returning false from both listener methods
     * leaves Glide's own handling unchanged, and a failed load leaves the view without a
     * background.
     */
    private void setBackground(View view, String url) {
        ThreadHelper.runSequentialTask(() -> GlideApp.with(this)
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        runOnUiThread(() -> view.setBackground(resource));
                        return false;
                    }
                })
                .submit());
    }

    /**
     * Branches on the stored first-run flag: guide pages are shown only until the start button
     * sets it, and the permission request runs afterwards.
     */
    private void initFirst() {
        if (!ConfigSettingAction.isDataInit()) {
            getGuideImage();
        } else {
            requestPermission();
        }
    }

    /**
     * Continues to initFirst when the call fails, when the body is missing or not successful, or
     * when the data list is null or empty; a non-empty list does not call initFirst here.
     */
    private void getHomeCountDown() {
        HttpManager.getInstance().getHomeCountdown(new Callback<HomeCountdown>() {
            @Override
            public void onResponse(Call<HomeCountdown> call, Response<HomeCountdown> response) {
                if (!isDestroyed() && (response.body() != null && response.body().isSuccess())) {
                    List<HomeCountdown.DataBean> data = response.body().getData();
                    if (data == null || data.size() <= 0) {
                        initFirst();
                    } else {
                        GlideApp.with(InitActivity.this).load(data.get(0).getImage()).into(adImage);
                        showCountDown();
                    }
                } else {
                    initFirst();
                }
            }

            @Override
            public void onFailure(Call<HomeCountdown> call, Throwable t) {
                initFirst();
            }
        });
    }

    /**
     * The images field is split on commas, so "a.jpg,b.jpg" becomes two pages. A failed call or an
     * unsuccessful body skips the guide and goes to the permission request.
     */
    private void getGuideImage() {
        HttpManager.getInstance().getGuide(new Callback<GuideImage>() {
            @Override
            public void onResponse(Call<GuideImage> call, Response<GuideImage> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    List<String> urls = Arrays.asList(response.body().getData().getImages().split(","));
                    initFirstLoadingView(urls);
                } else {
                    requestPermission();
                }
            }

            @Override
            public void onFailure(Call<GuideImage> call, Throwable t) {
                requestPermission();
            }
        });
    }

    /**
     * Bound by the ViewBinding class to the skip text view. The timer is cancelled and cleared
     * first so only this path reaches initFirst.
     */
    @OnClick(R.id.jump_ad)
    void jumpAd() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        initFirst();
    }

    /**
     * Makes the skip text visible and counts down six seconds in one-second ticks. The label shows
     * whole seconds by integer division, so 5400 ms left shows 5. When the count ends, onFinish
     * hands over to initFirst.
     */
    private void showCountDown() {
        jumpAd.setVisibility(View.VISIBLE);
        timer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                jumpAd.setText("跳过 | " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                initFirst();
            }
        }.start();
    }
}
