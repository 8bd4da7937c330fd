/*
 * Shows platform notices in a RecyclerView and opens a detail screen when one is tapped.
 * onCreateView inflates the layout, binds views through ButterKnife and builds an adapter with an
 * empty list. The host then pushes notices through setData, which swaps the adapter's list and
 * shows or hides the empty-state tip. setData must come after onCreateView, because both tipLayout
 * and the adapter are only set there. Page-view timing is reported to the analytics agent in
 * onResume and onPause.
 */
package com.ixrevan.photoapp01.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.MessageInfoActivity;
import com.ixrevan.photoapp01.adapter.MessageAdapter;
import com.ixrevan.photoapp01.http.entity.Notice;
import com.ixrevan.photoapp01.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends Fragment {
    @BindView(R.id.data_list)
    RecyclerView dataList;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    private MessageAdapter messageAdapter;

    public static MessageFragment getInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible stretch of this page is timed under
        // the class's simple name.
        MobclickAgent.onPageStart(MessageFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MessageFragment.class.getSimpleName());
    }

    private void initView() {
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list so the RecyclerView has an adapter before any data arrives;
        // setData later replaces the list wholesale.
        messageAdapter = new MessageAdapter(new ArrayList<>());
        dataList.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            // The cast holds because setData only feeds PlatformNoticeBean lists into this
            // adapter; only the notice id is passed on, under the key "id".
            Notice.DataBean.PlatformNoticeBean item = (Notice.DataBean.PlatformNoticeBean) baseQuickAdapter.getData().get(position);
            Bundle bundle = new Bundle();
            bundle.putString("id", item.getId());
            IntentUtils.startToActivity(getActivity(), MessageInfoActivity.class, bundle);
        });
    }

    public void setData(List<Notice.DataBean.PlatformNoticeBean> platformNotice) {
        // Null and an empty list are treated alike: the tip is shown and the adapter gets a fresh
        // empty list, so rows from an earlier call are cleared.
        if (platformNotice == null || platformNotice.size() <= 0) {
            tipLayout.setVisibility(View.VISIBLE);
            messageAdapter.setNewInstance(new ArrayList<>());
        } else {
            tipLayout.setVisibility(View.GONE);
            messageAdapter.setNewInstance(platformNotice);
        }
    }
}
