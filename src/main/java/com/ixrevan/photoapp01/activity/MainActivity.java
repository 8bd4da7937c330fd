/*
 * Shows the three main screens in one container and switches between them from a bottom navigation
 * bar. initView shrinks the bar's icons, gets the three fragments from their getInstance methods,
 * sends item selections to showFragment and shows the home fragment first. showFragment adds each
 * fragment to fragment_layout the first time it is shown. After that it only hides and shows
 * fragments, and currentFragment records which one is visible. Activity results are passed on to
 * ShareManager.
 */
package com.ixrevan.photoapp01.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseFullActivity;
import com.ixrevan.photoapp01.fragment.HistoryFragment;
import com.ixrevan.photoapp01.fragment.HomeFragment;
import com.ixrevan.photoapp01.fragment.MyFragment;
import com.umeng.commonsdk.UMConfigure;
import com.welrovel.share.ShareManager;

/**
 * 主页面 导航 底部导航
 */
public class MainActivity extends BaseFullActivity {


    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private HistoryFragment historyFragment;

    /**
     * Null until the first showFragment call. After that it holds the fragment that was shown
     * last.
     */
    public Fragment currentFragment;

    @BindView(R.id.bottom_nav_view)
    BottomNavigationView bottomNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initView();

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    // 导航栏
    private void initView() {

        // 22dp is converted to pixels for the screen's density before it is applied as both the
        // width and the height of each icon.
        setImageSize(bottomNav, ConvertUtils.dp2px(22), ConvertUtils.dp2px(22));

        homeFragment = HomeFragment.getInstance();
        historyFragment = HistoryFragment.getInstance();
        myFragment = MyFragment.getInstance();

        // Returning true marks the tapped item as selected. This includes ids outside the three
        // cases, which leave the fragments unchanged.
        bottomNav.setOnNavigationItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case R.id.tab_main:
                    this.showFragment(homeFragment, "HomeFragment");
                    break;
                case R.id.tab_history:
                    this.showFragment(historyFragment, "HistoryFragment");
                    break;
                case R.id.tab_my:
                    this.showFragment(myFragment, "MyFragment");
                    break;
                default:
                    break;
            }
            return true;
        });

        // The home fragment is added directly here, because no item selection has happened yet.
        showFragment(homeFragment, "HomeFragment");

    }

    /**
     * 调整底部导航栏
     */
    public static void setImageSize(BottomNavigationView navBar, int width, int height) {
        // The cast on this line is outside the try. Only the loop is guarded, so an error partway
        // through leaves earlier icons resized and later ones unchanged.
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) navBar.getChildAt(0);
        try {
            for (int i = 0; i < menuView.getChildCount(); i++) {
                BottomNavigationItemView itemView = (BottomNavigationItemView) menuView.getChildAt(i);
                ImageView iv = itemView.findViewById(R.id.icon);
                iv.getLayoutParams().width = width;
                iv.getLayoutParams().height = height;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  加载fragment
     * @param nextFragment 加载的fragment
     * @param nextFragmentTag tag
     */
    protected void showFragment(Fragment nextFragment, String nextFragmentTag) {

        // On the first call there is nothing to hide, so the fragment is just added.
        if (currentFragment == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, nextFragment, nextFragmentTag).commit();
            currentFragment = nextFragment;
        } else {
            // A fragment that was already added is shown again, not added a second time. The
            // fragment manager rejects adding the same instance twice, and this also keeps each
            // tab's state.
            if (nextFragment.isAdded()) {
                // Tapping the visible tab again hides and shows the same fragment in one
                // transaction, so it stays visible.
                getSupportFragmentManager().beginTransaction().hide(currentFragment).show(nextFragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(currentFragment).add(R.id.fragment_layout, nextFragment, nextFragmentTag).commit();
            }
            currentFragment = nextFragment;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // ShareManager receives every result after the base handling, whatever the request code
        // is.
        ShareManager.getInstance().onActivityResult(this, requestCode, resultCode, data);

    }

}
