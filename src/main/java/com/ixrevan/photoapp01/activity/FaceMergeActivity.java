/*
 * Drives the image-swap flow: a result on request 1 forwards its extras to
 * FaceMergeConfirmActivity on request 2, and a successful result from that screen hands the
 * original and result paths to RepairImageInfoActivity and closes this one.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevan.photoapp01.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp01.utils.IntentUtils;

public class FaceMergeActivity extends BaseRepairActivity {

    @Override
    protected String setTitle() {
        return "\u4eba\u50cf\u6362\u8138";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tip.setText("\u8bf7\u4e0a\u4f20\u6e05\u6670\u5ea6\u9ad8\uff0c\u5927\u5c0f\uff0c\u89d2\u5ea6\u8f83\u76f8\u4f3c\u7684\u56fe\u7247\uff0c\u4ee5\u514d\u6362\u8138\u5931\u8d25");
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The whole extras bundle is passed on because FaceMergeConfirmActivity reads its
            // first image through UCrop.getOutput on its own launch intent.
            if (data != null) {
                //换脸确认界面，选择人脸
                IntentUtils.startToActivityForResult(this, FaceMergeConfirmActivity.class, data.getExtras(), 2);
            }

        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String originPath = data.getStringExtra("originPath");
                String resultPath = data.getStringExtra("resultPath");

                // Only the two paths are copied into the new Bundle; any other extras in data are
                // not passed on.
                Bundle bundle = new Bundle();

                bundle.putString("originPath", originPath);
                bundle.putString("resultPath", resultPath);

                IntentUtils.startToActivity(this, RepairImageInfoActivity.class, bundle);
                // Finishing after the hand-off keeps back navigation from returning to this
                // screen.
                this.finish();
            }
        }
    }
}
