/*
 * Sets a shared frame layout as the screen content and inflates the subclass's layout from
 * initLayout() into its content_layout container. On API 23 and above the container first gets new
 * full-size RelativeLayout params with a top margin, so the subclass content starts below the
 * status bar. On older versions the container keeps the params from its layout file.
 */
package com.ixrevan.photoapp01.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp01.R;

public abstract class BaseNotFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_not_full);
        FrameLayout frameLayout = findViewById(R.id.content_layout);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // MATCH_PARENT in both directions replaces the size the layout file gave the
            // container, so the only change from filling the parent is the top margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Push content below the status bar; use 24dp when its height is reported as 0
            layoutParams.setMargins(0, BarUtils.getStatusBarHeight() == 0 ? ConvertUtils.dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
            frameLayout.setLayoutParams(layoutParams);
        }
        LayoutInflater.from(this).inflate(initLayout(), frameLayout);
    }

    protected abstract int initLayout();
}
