/*
 * One history page: the current user's records of one type (1 照片修复, 2 黑白图片上色,
 * 3 人像变老/变年轻, 4 人像渐变, 5 人像换脸) as a grid of result images in server order, with a tip
 * when there are none. The records reload whenever the page resumes and through initData. In
 * HistoryFragment's manage mode a tap toggles the record in its checkList; otherwise it opens the
 * result (a GIF in RepairGifInfoActivity, others before/after in RepairImageInfoActivity).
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp01.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp01.adapter.HistoryInfoAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.constant.Constant;
import com.ixrevan.photoapp01.entity.RepairHistoryInfo;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.RepairHistory;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.IntentUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryInfoFragment extends Fragment {

    /**
     * The feature type (1-5), read from the arguments in onCreateView and sent with every records
     * request.
     */
    private int type;
    private LinearLayout tipLayout;
    /**
     * Null until the view is created. initData's callback and updateData check it, so a call that
     * comes too early does nothing.
     */
    private HistoryInfoAdapter historyInfoAdapter;

    /**
     * The type goes in the arguments rather than a field so that it survives fragment recreation.
     */
    public static HistoryInfoFragment getInstance(int type) {
        HistoryInfoFragment fragment = new HistoryInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_history_info, container, false);
        tipLayout = view.findViewById(R.id.tip_layout);
        RecyclerView dataList = view.findViewById(R.id.data_list);
        dataList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        historyInfoAdapter = new HistoryInfoAdapter(new ArrayList<>());
        dataList.setAdapter(historyInfoAdapter);
        // The position indexes the adapter's current data, which setNewInstance replaces on each
        // reload.
        historyInfoAdapter.setOnItemClickListener((adapter, v, position) -> onItemClick(historyInfoAdapter.getData().get(position)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up records added or deleted while another screen was in
        // front.
        initData();
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        // getUserId_2 gives null when no user is stored, and the map carries that null to
        // getRecords.
        params.put("userId", MyApplication.getInstance().getUserId_2());
        params.put("type", type);
        HttpManager.getInstance().getRecords(params, new Callback<RepairHistory>() {
            @Override
            public void onResponse(Call<RepairHistory> call, Response<RepairHistory> response) {
                // The response can arrive after the view is destroyed; then there is nothing to
                // update.
                if (historyInfoAdapter == null || getView() == null) {
                    return;
                }
                if (response.body() != null && response.body().isSuccess()) {
                    List<RepairHistoryInfo> data = response.body().getData();
                    // A null list becomes an empty one, so the adapter never holds null. The tip
                    // shows for both a null list and an empty one.
                    historyInfoAdapter.setNewInstance(data == null ? new ArrayList<>() : data);
                    tipLayout.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    // An unsuccessful body leaves the previous list on screen.
                    ToastUtils.showShort("获取修复记录失败");
                }
            }

            @Override
            public void onFailure(Call<RepairHistory> call, Throwable t) {
                ToastUtils.showShort("获取修复记录失败");
            }
        });
    }

    /**
     * Redraws the rows without reloading, so they reflect a changed check list.
     */
    public void updateData() {
        if (historyInfoAdapter != null) {
            historyInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns an empty list before the view exists, otherwise the records currently shown.
     */
    public List<RepairHistoryInfo> getRepairHistoryInfos() {
        return historyInfoAdapter == null ? new ArrayList<>() : historyInfoAdapter.getData();
    }

    private void onItemClick(RepairHistoryInfo item) {
        // isCheckMode and the check list are static on HistoryFragment, so every type page shares
        // one selection.
        if (HistoryFragment.isCheckMode) {
            // The entry that findCheck returns, not the tapped item, is what removeCheck gets. A
            // null result means the record is not checked yet, so it is added.
            RepairHistoryInfo checked = HistoryInfoAdapter.findCheck(item);
            if (checked != null) {
                HistoryFragment.removeCheck(checked);
            } else {
                HistoryFragment.addCheck(item);
            }
            updateData();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("resultPath", item.getImages());
            // The result's type is judged from its URL. Example: a URL judged image/gif opens the
            // GIF screen with only resultPath; any other type also passes originPath for the
            // before/after view.
            if (Constant.TYPE_GIF.equals(CommonUtils.getImageTypeByUrl(item.getImages()))) {
                IntentUtils.startToActivity(getActivity(), RepairGifInfoActivity.class, bundle);
            } else {
                bundle.putString("originPath", item.getBeforeImages());
                IntentUtils.startToActivity(getActivity(), RepairImageInfoActivity.class, bundle);
            }
        }
    }
}
