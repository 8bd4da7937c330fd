package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevan.photoapp01.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp01.utils.IntentUtils;

/**
 * 人像渐变: picks the first face, collects the rest on the confirm screen and shows the resulting
 * GIF on the GIF info screen.
 */
public class FaceChangeActivity extends BaseRepairActivity {

    @Override
    protected String setTitle() {
        return "人像渐变";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tip.setText("请上传2至5张清晰的正面人像图片，按顺序生成渐变动图");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                IntentUtils.startToActivityForResult(this, FaceChangeConfirmActivity.class, data.getExtras(), 2);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // resultPath is the saved .gif file.
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("resultPath", data.getStringExtra("resultPath"));
                IntentUtils.startToActivity(this, RepairGifInfoActivity.class, bundle);
                finish();
            }
        }
    }
}
