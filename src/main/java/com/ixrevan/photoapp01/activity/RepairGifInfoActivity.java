/*
 * Shows a repaired GIF passed in by path and lets the user save a copy of it. onCreate reads the
 * resultPath extra and decodes it as a GIF in the background. It then sizes the preview from the
 * first frame and hands the decoded drawable back to Glide to draw with rounded corners. saveLocal
 * reuses resultPath, so it depends on onCreate having run first. It downloads remote paths through
 * Glide's file loader, copies local ones directly, and passes the new file to
 * CommonUtils.notifyFile.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.constant.Constant;
import com.ixrevan.photoapp01.manager.ViewAnimManager;
import com.ixrevan.photoapp01.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.GlideOptions;

import java.io.File;

public class RepairGifInfoActivity extends BaseToolBarActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by the binding's unbind.
     */
    @BindView(R.id.preview_image)
    ImageView previewImage;

    /**
     * Path or URL of the repaired image from the launching intent; saveLocal treats a value
     * starting with "http" as remote.
     */
    private String resultPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding has to happen before the Glide request is made, because its callback writes into
        // previewImage.
        ButterKnife.bind(this);
        resultPath = getIntent().getStringExtra("resultPath");

        // Built once and captured by the callback below: a center crop with corners rounded by 5dp
        // converted to pixels.
        RequestOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5.0f)));

        // submit() starts the load without a view target, so the listener is the only place the
        // decoded GIF is used: to measure its first frame and pass the drawable on to a second
        // request.
        GlideApp.with(this)
                .asGif()
                .load(resultPath)
                .addListener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; this activity shows
                        // nothing of its own on failure.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Posting to the UI thread keeps the view and animation work on the main
                        // thread, whichever thread delivers this callback.
                        RepairGifInfoActivity.this.runOnUiThread(() -> {
                            // The preview width is the screen width less 30dp of margin, and the
                            // height keeps the frame's aspect ratio. For example, a 1080px screen
                            // at 3x density gives 1080 - 90 = 990px, so a 330x200 first frame
                            // scales by 3.0 to a height of 600px.
                            int imageWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30f);
                            float scale = (float) imageWidth / resource.getFirstFrame().getWidth();
                            int imageHeight = (int) (resource.getFirstFrame().getHeight() * scale);
                            // The zoom animation receives the computed target size before the
                            // drawable is drawn into the view.
                            ViewAnimManager.getInstance(RepairGifInfoActivity.this).startZoomAnim(previewImage, imageWidth, imageHeight);
                            GlideApp.with(RepairGifInfoActivity.this)
                                    .load(resource)
                                    .apply(options)
                                    .into(previewImage);
                        });
                        // false lets Glide complete the submitted request normally.
                        return false;
                    }
                })
                .submit();
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_gif_image_info;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected String setTitle() {
        return "照片修复";
    }


    /**
     * The extension follows the type CommonUtils reports for resultPath, and anything other than
     * GIF or PNG is saved as .jpg. The millisecond timestamp name keeps repeated saves from
     * reusing a file name unless two land in the same millisecond.
     */
    @OnClick(R.id.save_local)
    void saveLocal() {
        String type = CommonUtils.getImageTypeByUrl(resultPath);
        String savePath;
        if (type.equals(Constant.TYPE_GIF)) {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".gif";
        } else if (type.equals(Constant.TYPE_PNG)) {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".png";
        } else {
            savePath = Constant.SAVE_LOCAL_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        }

        // Both "http" and "https" match here. Those are fetched through Glide's file loader first,
        // because FileUtils.copy works on a local file.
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
                            // resource is the file Glide downloaded. savePath is captured by this
                            // callback, which is why each branch above assigns it exactly once.
                            if (FileUtils.copy(resource, new File(savePath))) {
                                CommonUtils.notifyFile(RepairGifInfoActivity.this, new File(savePath));
                                ToastUtils.showShort("保存成功");
                            } else {
                                ToastUtils.showShort("保存失败");
                            }
                            return false;
                        }
                    })
                    .submit();
        } else {
            // Local result paths are copied straight to savePath on the clicking thread, with no
            // download step.
            if (FileUtils.copy(resultPath, savePath)) {
                CommonUtils.notifyFile(this, new File(savePath));
                ToastUtils.showShort("保存成功");
            } else {
                ToastUtils.showShort("保存失败");
            }
        }
    }
}
