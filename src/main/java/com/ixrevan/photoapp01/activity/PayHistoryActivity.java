/*
 * Shows the current user's order history. onCreate binds the views, gives the list an empty
 * adapter, then requests the history for the user id held by MyApplication. The asynchronous
 * callback replaces the adapter's contents and toggles the tip layout. The tip is visible whenever
 * there is nothing to show: a failed call, a missing or unsuccessful body, or an empty record
 * list. The list itself is only made visible when records arrive.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.PayHistoryAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.OrderHistory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayHistoryActivity extends BaseToolBarActivity {

    @BindView(R.id.history_list)
    RecyclerView historyList;
    @BindView(R.id.tip_layout)
    LinearLayout tipLayout;
    private PayHistoryAdapter payHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initView must run before the request so the callback always finds a non-null adapter.
        initView();
        getOrderHistory();
    }

    private void initView() {
        // The adapter starts empty so the list renders at once. setNewInstance later replaces the
        // whole data set rather than appending to it.
        payHistoryAdapter = new PayHistoryAdapter(new ArrayList<>());
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyList.setAdapter(payHistoryAdapter);
    }

    private void getOrderHistory() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().getOrderHistory(params, new Callback<OrderHistory>() {
            @Override
            public void onResponse(Call<OrderHistory> call, Response<OrderHistory> response) {
                // A missing body and a server-reported failure are treated the same as having no
                // records.
                if (response.body() == null || !response.body().isSuccess()) {
                    payHistoryAdapter.setNewInstance(new ArrayList<>());
                    tipLayout.setVisibility(View.VISIBLE);
                    return;
                }
                // Only a non-null, non-empty record list shows the list and hides the tip. Both
                // null and zero-length lists fall into the else branch.
                if (response.body().getData().getRecords() != null && response.body().getData().getRecords().size() > 0) {
                    historyList.setVisibility(View.VISIBLE);
                    payHistoryAdapter.setNewInstance(response.body().getData().getRecords());
                    tipLayout.setVisibility(View.GONE);
                } else {
                    payHistoryAdapter.setNewInstance(new ArrayList<>());
                    tipLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<OrderHistory> call, Throwable t) {
                payHistoryAdapter.setNewInstance(new ArrayList<>());
                tipLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_pay_history;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "消费明细";
    }
}
