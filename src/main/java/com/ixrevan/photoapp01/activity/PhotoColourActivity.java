/*
 * Entry screen for colouring black-and-white photos. It reuses BaseRepairActivity's screen, sets
 * its own tip and title, and chains two activity results: request 1's extras go to
 * PhotoColourConfirmActivity, and that screen's two result paths are forwarded to
 * RepairImageInfoActivity.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevan.photoapp01.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp01.utils.IntentUtils;

public class PhotoColourActivity extends BaseRepairActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tip comes from BaseRepairActivity, so it is only usable after super.onCreate.
        tip.setText("请上传较完整照片，无遮挡，无残缺，无霉斑，照片清晰度越 好，上色效果越好");
    }

    @Override
    protected String setTitle() {
        return "黑白图片上色";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1: photo picked, 2: confirm screen finished
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The extras are forwarded unchanged, which is where the confirm screen's
                // UCrop.getOutput finds the image Uri.
                IntentUtils.startToActivityForResult(PhotoColourActivity.this, PhotoColourConfirmActivity.class, data.getExtras(), 2);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String originPath = data.getStringExtra("originPath");
                String resultPath = data.getStringExtra("resultPath");
                Bundle bundle = new Bundle();
                bundle.putString("originPath", originPath);
                bundle.putString("resultPath", resultPath);
                IntentUtils.startToActivity(PhotoColourActivity.this, RepairImageInfoActivity.class, bundle);
                // Finishing after forwarding both paths means going back from the info screen
                // skips this one.
                finish();
            }
        }
    }
}
