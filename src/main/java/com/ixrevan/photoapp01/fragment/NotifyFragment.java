/*
 * Shows system notices in a RecyclerView with an empty-state tip; items have no click handling.
 * onCreateView inflates the layout, binds views and creates an adapter with an empty list. The
 * host then calls setData, which must come after onCreateView because it uses the bound tip view
 * and the adapter. Page timing goes to the analytics agent in onResume and onPause.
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
import com.ixrevan.photoapp01.adapter.NotifyAdapter;
import com.ixrevan.photoapp01.http.entity.Notice;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NotifyFragment extends Fragment {
    @BindView(R.id.data_list)
    RecyclerView dataList;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;

    private NotifyAdapter notifyAdapter;

    public static NotifyFragment getInstance() {
        return new NotifyFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notify, container, false);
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
        MobclickAgent.onPageStart(NotifyFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(NotifyFragment.class.getSimpleName());
    }

    private void initView() {
        dataList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list stays empty until setData supplies notices.
        notifyAdapter = new NotifyAdapter(new ArrayList<>());
        dataList.setAdapter(notifyAdapter);
    }

    public void setData(List<Notice.DataBean.SystemNoticeBean> systemNotice) {
        // Null or empty input shows the tip and resets the adapter to an empty list, removing
        // notices from an earlier call. Otherwise the tip is hidden and the given list is shown.
        if (systemNotice == null || systemNotice.size() <= 0) {
            tipLayout.setVisibility(View.VISIBLE);
            notifyAdapter.setNewInstance(new ArrayList<>());
        } else {
            tipLayout.setVisibility(View.GONE);
            notifyAdapter.setNewInstance(systemNotice);
        }
    }
}
