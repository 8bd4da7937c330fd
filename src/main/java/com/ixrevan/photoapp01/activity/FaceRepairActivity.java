/*
 * Runs photo repair in three steps: choiceImage shows a repair-type dialog and then opens
 * GalleryActivity with cropping on request 1; that result gets the chosen type added and goes to
 * PhotoRepairConfirmActivity on request 2; a successful request-2 result sends the original and
 * result paths to RepairImageInfoActivity and closes this screen. currentType carries the choice
 * from the dialog callback to the gallery result.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp01.dialog.RepairTypeChoiceDialog;
import com.ixrevan.photoapp01.utils.IntentUtils;

public class FaceRepairActivity extends BaseRepairActivity {


    /**
     * Null until a type is chosen; the dialog callback sets it before opening the gallery, so it
     * is set by the time request 1 returns.
     */
    private String currentType;

    @Override
    protected String setTitle() {
        return "\u7167\u7247\u4fee\u590d";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_repair;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The type is put into the result intent itself, so it travels in getExtras
                // alongside the crop output.
                data.putExtra("currentType", currentType);
                IntentUtils.startToActivityForResult(FaceRepairActivity.this, PhotoRepairConfirmActivity.class, data.getExtras(), 2);

            }
        } else if(requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String originPath = data.getStringExtra("originPath");
                String resultPath = data.getStringExtra("resultPath");

                Bundle bundle = new Bundle();
                bundle.putString("originPath", originPath);
                bundle.putString("resultPath", resultPath);

                IntentUtils.startToActivity(FaceRepairActivity.this, RepairImageInfoActivity.class, bundle);
                FaceRepairActivity.this.finish();
            }
        }
    }

    @Override
    public void choiceImage() {
        //选择修复类型
        new RepairTypeChoiceDialog(this, currentType).builder()
                .setCompleteCallBack((type, typeName)->{

                    this.currentType = type;
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("crop", true);
                    startActivityForResult(intent, 1);
                }).show();
    }
}
