/*
 * Base screen with a tool bar. onCreate sets the shared tool bar layout, places the bar below the
 * status bar at a fixed height, and inflates the subclass layout into content_layout. It then
 * fills the title, right text and right icon from the abstract hooks and colors the status bar.
 * Unless isNeedPermission() is overridden to return false, it also asks for storage and camera
 * permissions. Every hook is called during super.onCreate, before a subclass's own onCreate code
 * runs, so hooks can't depend on fields the subclass sets there.
 */
package com.ixrevan.photoapp01.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.ixrevan.photoapp01.R;

import java.util.List;

public abstract class BaseToolBarActivity extends BaseActivity {

    TextView title;
    ImageView rightIcon;
    TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tool_bar);
        FrameLayout frameLayout = findViewById(R.id.content_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Push the tool bar below the status bar; use 24dp when its height is reported as 0
            layoutParams.setMargins(0, BarUtils.getStatusBarHeight() == 0 ? ConvertUtils.dp2px(24) : BarUtils.getStatusBarHeight(), 0, 0);
        }
        // The fixed 50dp height overrides the WRAP_CONTENT given to the constructor, while the top
        // margin set above is kept.
        layoutParams.height = ConvertUtils.dp2px(50);
        findViewById(R.id.tool_bar).setLayoutParams(layoutParams);
        LayoutInflater.from(this).inflate(initLayout(), frameLayout);
        title = findViewById(R.id.title);
        rightIcon = findViewById(R.id.right_icon);
        rightText = findViewById(R.id.right_text);
        title.setText(setTitle());
        rightText.setText(setRightText());
        // A value of 0 means no icon, leaving the image the layout gives. setIcon() is called a
        // second time to fetch the id.
        if (setIcon() != 0) {
            rightIcon.setImageResource(setIcon());
        }
        ImmersionBar.with(this).statusBarColor(R.color.colorPrimary).init();
        if (isNeedPermission()){
            requestPermission();
        }
    }

    protected abstract String setTitle();

    protected abstract String setRightText();

    protected abstract int initLayout();

    protected abstract int setIcon();

    @OnClick(R.id.btn_back)
    protected void back() {
        finish();
    }

    private void requestPermission(){
        PermissionUtils.permission("STORAGE", "CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                    }
                })
                .request();
    }

    /**
     * Subclasses return false to skip the permission request in onCreate.
     */
    protected boolean isNeedPermission(){
        return true;
    }
}
