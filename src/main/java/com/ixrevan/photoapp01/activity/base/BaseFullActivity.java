/*
 * Sets a shared frame layout as the screen content, inflates the subclass's layout from
 * initLayout() into its content_layout container, then asks for storage and camera permissions
 * through PermissionUtils. The permission callbacks take no action on either result.
 */
package com.ixrevan.photoapp01.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.PermissionUtils;
import com.ixrevan.photoapp01.R;

import java.util.List;

public abstract class BaseFullActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_not_full);
        FrameLayout frameLayout = findViewById(R.id.content_layout);
        LayoutInflater.from(this).inflate(initLayout(), frameLayout);
        requestPermission();
    }


    private void requestPermission() {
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
     * Subclasses return the layout resource to inflate into content_layout. It is read during
     * super.onCreate, before any code a subclass runs after that call.
     */
    protected abstract int initLayout();
}
