/*
 * Shows system notifications and platform messages as two pages of a ViewPager linked to a
 * TabLayout. onCreate reads an optional index extra, binds the views and builds the pager in
 * initView. It then posts getNoticeList to run on the pager. One notice request fills both
 * fragments, and it shows or hides the message_circle view depending on whether any platform
 * notices came back. Tab text styling is updated through ViewUtils when the selection changes and
 * again on each onStart.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.FragmentAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.fragment.MessageFragment;
import com.ixrevan.photoapp01.fragment.NotifyFragment;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Notice;
import com.ixrevan.photoapp01.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageActivity extends BaseToolBarActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.history_pager)
    ViewPager messagePager;
    @BindView(R.id.message_circle)
    View messageCircle;

    private NotifyFragment notifyFragment;
    private MessageFragment messageFragment;

    /**
     * The page to open first. A value of 1 selects the platform message page, and any other value
     * leaves the pager on page 0.
     */
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras, index stays 0 and the system notification page is shown.
        if (getIntent().getExtras() != null) {
            index = getIntent().getExtras().getInt("index");
        }
        ButterKnife.bind(this);

        initView();

        // Asked once the pager has laid out its pages, since the answer fills their lists.
        messagePager.post(this::getNoticeList);

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_message;
    }

    @Override
    protected String setTitle() {
        return "消息";
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    // 控件
    private void initView() {

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ViewUtils.updateTabTextView(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                ViewUtils.updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

        });

        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the
        // resumed state and the other page stays at started.
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);


        // The fragment list and title list use the same order: page 0 is notifyFragment with the
        // first title, and page 1 is messageFragment with the second.
        List<Fragment> fragments = new ArrayList<>();
        notifyFragment = NotifyFragment.getInstance();
        messageFragment = MessageFragment.getInstance();
        fragments.add(notifyFragment);
        fragments.add(messageFragment);
        List<String> title = new ArrayList<>();
        title.add("系统通知");
        title.add("平台消息");
        adapter.setFragmentList(fragments);
        adapter.setTitle(title);

        messagePager.setAdapter(adapter);

        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to come
        // after setAdapter.
        tabLayout.setupWithViewPager(messagePager);

        if (index == 1) {
            messagePager.setCurrentItem(1);
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Styles every tab on each start from its current selection, so tabs that were selected
        // before any listener callback still get the right style.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);

            ViewUtils.updateTabTextView(tab, tab.isSelected());
        }
    }


    private void getNoticeList() {

        Map<String, String> data = new HashMap<>();
        data.put("userId", MyApplication.getInstance().getUserId_2());

        HttpManager.getInstance().getNoticeList(data, new Callback<Notice>() {
            @Override
            public void onResponse(Call<Notice> call, Response<Notice> response) {

                // When the body is missing or unsuccessful nothing is changed. onFailure is empty
                // too, so both pages and the indicator stay as they were.
                if (response.body() != null && response.body().isSuccess()) {

                    List<Notice.DataBean.PlatformNoticeBean> platformNotice = response.body().getData().getPlatformNotice();

                    List<Notice.DataBean.SystemNoticeBean> systemNotice = response.body().getData().getSystemNotice();

                    // System notices go to page 0 and platform notices to page 1, matching the
                    // order built in initView.
                    notifyFragment.setData(systemNotice);

                    messageFragment.setData(platformNotice);

                    // Only platform notices affect the indicator. For example, three system
                    // notices and no platform notices hide it.
                    if (platformNotice == null || platformNotice.size() == 0) {
                        messageCircle.setVisibility(View.GONE);
                    } else {
                        messageCircle.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void onFailure(Call<Notice> call, Throwable t) {

            }
        });

    }

}
