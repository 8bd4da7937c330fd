/*
 * Fills the about screen with the installed app's label and its version name, both read through
 * AppUtils. The views are looked up right after super.onCreate, so the base class must have
 * inflated the layout from initLayout by then. The tool bar gets a fixed title, and this screen
 * asks for no permissions.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;

/**
 * Shows the app's name and version.
 */
public class AboutUsActivity extends BaseToolBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.app_name)).setText(AppUtils.getAppName());
        ((TextView) findViewById(R.id.app_version)).setText("版本号：" + AppUtils.getAppVersionName());
    }

    @Override
    protected String setTitle() {
        return "关于我们";
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected boolean isNeedPermission() {
        return false;
    }
}
