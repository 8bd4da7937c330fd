package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevan.photoapp01.activity.base.BaseRepairActivity;
import com.ixrevan.photoapp01.dialog.EditTypeChoiceDialog;
import com.ixrevan.photoapp01.utils.IntentUtils;

/**
 * 人像变老/变年轻: asks for the edit type, then picks and crops a photo. The type is carried to the
 * confirm screen and the result is shown on the info screen.
 */
public class FaceEditActivity extends BaseRepairActivity {

    private String currentType;

    @Override
    protected String setTitle() {
        return "人像变老/变年轻";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                data.putExtra("currentType", currentType);
                IntentUtils.startToActivityForResult(this, FaceEditConfirmActivity.class, data.getExtras(), 2);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Bundle bundle = new Bundle();
                bundle.putString("originPath", data.getStringExtra("originPath"));
                bundle.putString("resultPath", data.getStringExtra("resultPath"));
                IntentUtils.startToActivity(this, RepairImageInfoActivity.class, bundle);
                finish();
            }
        }
    }

    /**
     * The edit type is chosen before the gallery opens; the request-1 result reads it.
     */
    @Override
    public void choiceImage() {
        new EditTypeChoiceDialog(this, currentType)
                .setCompleteCallBack((type, name) -> {
                    this.currentType = type;
                    Intent intent = new Intent(this, GalleryActivity.class);
                    intent.putExtra("crop", true);
                    startActivityForResult(intent, 1);
                }).show();
    }
}
