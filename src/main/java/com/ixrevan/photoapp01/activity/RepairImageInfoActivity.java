/*
 * Shows a repaired photo alongside the original it came from, opens the result full screen and
 * saves the result locally. onCreate reads the originPath and resultPath extras. It picks the
 * preview view's remote or local setter by whether originPath starts with "http". showBigImage and
 * saveLocal both work on resultPath only, so they rely on onCreate having stored it.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.constant.Constant;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.IntentUtils;
import com.ixrevan.photoapp01.view.ImagePreviewView;

import java.io.File;

public class RepairImageInfoActivity extends BaseToolBarActivity {

    @BindView(R.id.preview_image)
    ImagePreviewView previewImage;

    /**
     * Both extras are required; originPath is dereferenced straight away in onCreate.
     */
    private String originPath;
    private String resultPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        originPath = getIntent().getStringExtra("originPath");
        resultPath = getIntent().getStringExtra("resultPath");

        // Only originPath decides the branch; resultPath is passed unchanged to either setter, and
        // the http setter also receives the flag true.
        if (originPath.startsWith("http")) {
            previewImage.setImageHttp(originPath, resultPath, true);
        } else {
            previewImage.setImage(originPath, resultPath);
        }
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_repair_image_info;
    }

    @Override
    protected String setRightText() {
        // Returns an empty string rather than null, while the right_text view is still bound to
        // rightText, whose body is empty.
        return "";
    }

    @Override
    protected String setTitle() {
        return "照片修复";
    }

    @OnClick(R.id.right_text)
    void rightText() {

    }

    @OnClick(R.id.show_big_image)
    void showBigImage() {
        // The full-screen screen receives the repaired result under the key "path", not the
        // original.
        Bundle bundle = new Bundle();
        bundle.putString("path", resultPath);
        IntentUtils.startToActivity(this, ImagePreviewActivity.class, bundle);
    }

    @OnClick(R.id.save_local)
    void saveLocal() {
        // Same naming rule as the GIF screen: extension from the reported type, .jpg for anything
        // not GIF or PNG, and a millisecond timestamp as the file name.
        String type = CommonUtils.getImageTypeByUrl(resultPath);
        String savePath;
        if (type.equals(Constant.TYPE_GIF)) {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".gif";
        } else if (type.equals(Constant.TYPE_PNG)) {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".png";
        } else {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        }

        // An http or https result is downloaded by Glide to a local file first. savePath is
        // assigned once per branch, so the callback can capture it.
        if (resultPath.startsWith("http")) {
            GlideApp.with(this)
                    .asFile()
                    .load(resultPath)
                    .addListener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            // The copy, the media notification and the toast run only after the
                            // download succeeds; a failed download returns false and this screen
                            // shows nothing.
                            if (FileUtils.copy(resource, new File(savePath))) {
                                CommonUtils.notifyFile(RepairImageInfoActivity.this, new File(savePath));
                                ToastUtils.showShort("保存成功");
                            } else {
                                ToastUtils.showShort("保存失败");
                            }
                            return false;
                        }
                    })
                    .submit();
        } else {
            // Local paths are copied directly on the thread that handled the click.
            if (FileUtils.copy(resultPath, savePath)) {
                CommonUtils.notifyFile(this, new File(savePath));
                ToastUtils.showShort("保存成功");
            } else {
                ToastUtils.showShort("保存失败");
            }
        }
    }
}
