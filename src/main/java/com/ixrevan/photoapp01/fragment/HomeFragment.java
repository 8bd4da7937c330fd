/*
 * Home page: lists the features the server enables (examples with status 1), each with an example
 * result image and its name. A tap opens the feature's screen with the entry as the Parcelable
 * "example" extra; names without a screen are not listed.
 */
package com.ixrevan.photoapp01.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.FaceChangeActivity;
import com.ixrevan.photoapp01.activity.FaceEditActivity;
import com.ixrevan.photoapp01.activity.FaceMergeActivity;
import com.ixrevan.photoapp01.activity.FaceRepairActivity;
import com.ixrevan.photoapp01.activity.PersonRepairActivity;
import com.ixrevan.photoapp01.activity.PhotoColourActivity;
import com.ixrevan.photoapp01.adapter.HomeAdapter;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.utils.IntentUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Created in onCreateView before getExample runs, so the response always finds it set.
     */
    private HomeAdapter homeAdapter;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The host draws under the status bar, so the page starts below it.
        view.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        RecyclerView exampleList = view.findViewById(R.id.example_list);
        exampleList.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new HomeAdapter(new ArrayList<>());
        exampleList.setAdapter(homeAdapter);
        // The position indexes the filtered list, so it always maps to an enabled feature that has
        // a screen.
        homeAdapter.setOnItemClickListener((adapter, v, position) -> openExample(homeAdapter.getData().get(position)));
        // Loaded once per view creation, not on resume, so the list stays as fetched while the
        // page is shown.
        getExample();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end bracket the time the page is visible for the analytics page
        // statistics. They must be paired, which is why they sit in onResume and onPause.
        MobclickAgent.onPageStart(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HomeFragment.class.getSimpleName());
    }

    private void getExample() {
        HttpManager.getInstance().getExample(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    List<Example.DataBean> examples = new ArrayList<>();
                    // Example: an entry with status 1 and modelName 人像渐变 is kept. An entry with
                    // status 0, or with a name that getFeature does not map, is dropped.
                    for (Example.DataBean bean : response.body().getData()) {
                        if (bean.getStatus() == 1 && getFeature(bean.getModelName()) != null) {
                            examples.add(bean);
                        }
                    }
                    // Replaces the whole list and keeps the server's order.
                    homeAdapter.setNewInstance(examples);
                } else {
                    // On failure the list stays as it was, which is empty on the first load.
                    ToastUtils.showShort("获取功能列表失败");
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                ToastUtils.showShort("获取功能列表失败");
            }
        });
    }

    /**
     * Maps a server feature name to the screen that handles it by exact string match, so any other
     * spelling returns null and the entry is hidden. The null check comes first because a switch
     * on a null String throws.
     */
    private Class<?> getFeature(String modelName) {
        if (modelName == null) {
            return null;
        }
        switch (modelName) {
            case "照片修复":
                return FaceRepairActivity.class;
            case "黑白图片上色":
                return PhotoColourActivity.class;
            case "人像变老/变年轻":
                return FaceEditActivity.class;
            case "人像渐变":
                return FaceChangeActivity.class;
            case "人像换脸":
                return FaceMergeActivity.class;
            case "人工修复":
                return PersonRepairActivity.class;
            default:
                return null;
        }
    }

    private void openExample(Example.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("example", bean);
        // The target is looked up again from the name. It is non-null here because getExample kept
        // only the names that getFeature maps.
        IntentUtils.startToActivity(getActivity(), getFeature(bean.getModelName()), bundle);
    }
}
