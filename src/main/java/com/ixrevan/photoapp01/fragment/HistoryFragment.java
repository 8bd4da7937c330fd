/*
 * History screen with one tab per enabled model type reported by the server, plus an edit mode for
 * selecting and deleting records. initView offsets the layout below the status bar, hooks tab
 * styling and page changes, then requests the model list. The response builds HistoryInfoFragment
 * pages of types 1 to 5 and binds them to the pager and tabs. Edit state lives in the static
 * isCheckMode and checkList, updated through addCheck and removeCheck. Deleting sends the checked
 * ids, reloads the current page and leaves edit mode.
 */
package com.ixrevan.photoapp01.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.adapter.FragmentAdapter;
import com.ixrevan.photoapp01.entity.RepairHistoryInfo;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.manager.ViewAnimManager;
import com.ixrevan.photoapp01.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and readable without a fragment reference; true
     * only while the delete panel is open.
     */
    public static boolean isCheckMode;
    /**
     * Cleared on entering or leaving edit mode and when select-all is turned off, so a selection
     * never carries over between tabs.
     */
    public static List<RepairHistoryInfo> checkList = new ArrayList<>();
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.history_pager)
    ViewPager historyPager;
    @BindView(R.id.check_text)
    TextView checkText;
    @BindView(R.id.check_icon)
    ImageView checkIcon;
    @BindView(R.id.delete_btn)
    TextView deleteBtn;
    @BindView(R.id.delete_layout)
    RelativeLayout deleteLayout;
    @BindView(R.id.parent_layout)
    RelativeLayout parentLayout;
    private FragmentAdapter fragmentAdapter;

    public static HistoryFragment getInstance() {
        return new HistoryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-applies the selected or unselected text style to every tab, since the tab listener
        // only fires on changes.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            ViewUtils.updateTabTextView(tab, tab.isSelected());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(HistoryFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(HistoryFragment.class.getSimpleName());
    }

    @OnClick(R.id.delete_btn)
    void deleteBtn() {
        // A visible delete panel means leave edit mode; otherwise slide the panel in, relabel the
        // button and start with an empty selection.
        if (deleteLayout.getVisibility() == View.VISIBLE) {
            initDeleteLayout();
        } else {
            ViewAnimManager.getInstance(getContext()).showAndGoneLayoutTranslate(deleteLayout);
            deleteBtn.setText("完成");
            isCheckMode = true;
            checkList.clear();
        }
        // Redraws the current page so its check marks follow the mode.
        if (!fragmentAdapter.getFragmentList().isEmpty()) {
            ((HistoryInfoFragment) fragmentAdapter.getFragmentList().get(historyPager.getCurrentItem())).updateData();
        }
    }

    /**
     * Resets every piece of edit state together, including putting the select-all control back to
     * the unchecked label that choiceAll tests.
     */
    private void initDeleteLayout() {
        ViewAnimManager.getInstance(getContext()).showAndGoneLayoutTranslate(null, deleteLayout);
        deleteBtn.setText("管理");
        isCheckMode = false;
        checkList.clear();
        checkText.setText("全选");
        checkIcon.setImageResource(R.mipmap.ic_delete_not_check);
    }

    @OnClick(R.id.choice_all)
    void choiceAll() {
        // Without any page (no model list, or no enabled entry) there is nothing to select.
        if (fragmentAdapter.getFragmentList().isEmpty()) {
            return;
        }
        // The control's current label holds the toggle state: while it reads "全选" a press selects
        // every record on the current page, otherwise it clears them. Either way the page is told
        // to redraw.
        if (checkText.getText().equals("全选")) {
            checkText.setText("取消全选");
            checkIcon.setImageResource(R.mipmap.ic_delete_check);
            checkList.clear();
            // Assumes every adapter page is a HistoryInfoFragment, and the current pager index
            // picks the page whose records are copied.
            checkList.addAll(((HistoryInfoFragment) fragmentAdapter.getFragmentList().get(historyPager.getCurrentItem())).getRepairHistoryInfos());
        } else {
            checkText.setText("全选");
            checkIcon.setImageResource(R.mipmap.ic_delete_not_check);
            checkList.clear();
        }
        ((HistoryInfoFragment) fragmentAdapter.getFragmentList().get(historyPager.getCurrentItem())).updateData();
    }

    @OnClick(R.id.delete_history)
    void deleteHistory() {
        // The guard also keeps deleteRecords from building an id string from an empty list.
        if (checkList.size() > 0) {
            deleteRecords();
        }
    }

    public static void addCheck(RepairHistoryInfo repairHistoryInfo) {
        checkList.add(repairHistoryInfo);
    }

    public static void removeCheck(RepairHistoryInfo repairHistoryInfo) {
        checkList.remove(repairHistoryInfo);
    }

    private void initView() {
        // From API 23 the layout is pushed below the status bar; if BarUtils reports 0, 24dp is
        // used instead, e.g. 72px at density 3.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int statusBarHeight = BarUtils.getStatusBarHeight();
            if (statusBarHeight == 0) {
                statusBarHeight = ConvertUtils.dp2px(24);
            }
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            parentLayout.setLayoutParams(layoutParams);
        }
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
        // Only the visible page is resumed, and the adapter stays empty until getExample fills it.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        historyPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Switching tabs leaves edit mode, so records selected on one page are not deleted
                // from another.
                if (deleteLayout.getVisibility() == View.VISIBLE) {
                    initDeleteLayout();
                }
                ((HistoryInfoFragment) fragmentAdapter.getFragmentList().get(historyPager.getCurrentItem())).updateData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Runs after the listeners are attached, because the response sets the adapter and links
        // the tabs.
        getExample();
    }

    /**
     * 获取示例
     */
    private void getExample() {
        HttpManager.getInstance().getExample(new retrofit2.Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // A null body or an unsuccessful result leaves the pager without an adapter, and a
                // failed call is ignored.
                if (response.body() != null && response.body().isSuccess()) {
                    List<Example.DataBean> data = response.body().getData();
                    List<Fragment> fragments = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    for (Example.DataBean bean : data) {
                        // Only entries with status 1 and one of the five known names become tabs,
                        // in server order. For example, enabled "人像渐变" then "照片修复" give pages of
                        // type 4 and then 1, and unknown names are skipped.
                        if (bean.getStatus() == 1) {
                            switch (bean.getModelName()) {
                                case "照片修复":
                                    fragments.add(HistoryInfoFragment.getInstance(1));
                                    titles.add("照片修复");
                                    break;
                                case "黑白图片上色":
                                    fragments.add(HistoryInfoFragment.getInstance(2));
                                    titles.add("黑白图片上色");
                                    break;
                                case "人像变老/变年轻":
                                    fragments.add(HistoryInfoFragment.getInstance(3));
                                    titles.add("人像变老/变年轻");
                                    break;
                                case "人像渐变":
                                    fragments.add(HistoryInfoFragment.getInstance(4));
                                    titles.add("人像渐变");
                                    break;
                                case "人像换脸":
                                    fragments.add(HistoryInfoFragment.getInstance(5));
                                    titles.add("人像换脸");
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                    fragmentAdapter.setFragmentList(fragments);
                    fragmentAdapter.setTitle(titles);
                    // Keeps up to two pages on each side of the current one created.
                    historyPager.setOffscreenPageLimit(2);
                    historyPager.setAdapter(fragmentAdapter);
                    tabLayout.setupWithViewPager(historyPager);
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
            }
        });
    }

    private void deleteRecords() {
        // Joins the selected ids with commas and then drops the trailing one: ids 3 and 7 give
        // "3,7," and then "3,7".
        StringBuilder stringBuilder = new StringBuilder();
        for (RepairHistoryInfo repairHistoryInfo : checkList) {
            stringBuilder.append(repairHistoryInfo.getId());
            stringBuilder.append(",");
        }
        String ids = stringBuilder.substring(0, stringBuilder.length() - 1);
        Map<String, Object> map = new HashMap<>();
        map.put("ids", ids);
        HttpManager.getInstance().delRecords(map, new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                // On success the current page reloads and edit mode ends; any other response or a
                // network failure only shows a toast and keeps the selection.
                if ((response.body() != null) && (response.body().isSuccess())) {
                    ((HistoryInfoFragment) fragmentAdapter.getFragmentList().get(historyPager.getCurrentItem())).initData();
                    initDeleteLayout();
                } else {
                    ToastUtils.showShort("删除记录失败，请检查网络后重试");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("删除记录失败，请检查网络后重试");
            }
        });
    }

}
