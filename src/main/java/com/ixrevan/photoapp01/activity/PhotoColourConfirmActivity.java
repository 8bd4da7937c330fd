/*
 * Confirmation step before colouring. It reads the cropped image Uri from the launching intent and
 * hands it, together with a loading dialog, to a PhotoDealManager. It also previews the image
 * scaled to fit the free screen area with rounded corners. Tapping start_repair asks
 * TipManager.getVip to gate the action, passing a callback that starts colouring through the same
 * manager. That manager is created only in initView, so startRepair relies on onCreate having run
 * it.
 */
package com.ixrevan.photoapp01.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.dialog.LoadingDialog;
import com.ixrevan.photoapp01.manager.PhotoDealManager;
import com.ixrevan.photoapp01.manager.TipManager;
import com.ixrevan.photoapp01.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.GlideOptions;
import com.yalantis.ucrop.UCrop;

public class PhotoColourConfirmActivity extends BaseToolBarActivity {

    @BindView(R.id.image_preview)
    ImageView imagePreview;
    private PhotoDealManager photoDealManager;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The dialog is only built here; it is handed to PhotoDealManager, which decides when it
        // appears.
        LoadingDialog loadingDialog = new LoadingDialog(this).builder().setMsg("正在修复...");
        // Works because PhotoColourActivity forwards the previous result's extras, which carry the
        // UCrop output Uri.
        Uri ucropUri = UCrop.getOutput(getIntent());
        type = getIntent().getStringExtra("type");
        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(loadingDialog);
        photoDealManager.setResultUri(ucropUri);
        RequestOptions options = GlideOptions
                .bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(6f)));
        // This first load only measures the image, and submit() runs it without a view target.
        // Caching is off and the signature changes on every call, so a file rewritten under the
        // same Uri is never served from a stale cache entry.
        GlideApp.with(this)
                .load(ucropUri)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .signature(new ObjectKey(System.currentTimeMillis()))
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The available box is the app screen height minus 185dp and the status
                        // bar, and the screen width minus 30dp.
                        int maxHeight = ScreenUtils.getAppScreenHeight() - ConvertUtils.dp2px(185) - BarUtils.getStatusBarHeight();
                        int maxWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(30);
                        float imageWidthHeightRatio = (float) resource.getIntrinsicWidth() / resource.getIntrinsicHeight();
                        // height the image would need when it fills the whole available width
                        float heightAtMaxWidth = maxWidth / imageWidthHeightRatio;
                        float maxHeightF = maxHeight;
                        int imageFitWidth = maxWidth;
                        int imageFitHeight = maxHeight;
                        // Fits the box while keeping the ratio. With a 1050x1500 box, a 4000x3000
                        // image (ratio 1.33) needs 787.5 px at full width, which is under 1500, so
                        // it becomes 1050x787. A 1000x3000 image (ratio 0.33) would need 3150 px,
                        // so the height stays 1500 and the width becomes 500.
                        if (heightAtMaxWidth > maxHeightF) {
                            imageFitWidth = (int) (maxHeightF * imageWidthHeightRatio);
                        } else {
                            imageFitHeight = (int) heightAtMaxWidth;
                        }
                        imagePreview.getLayoutParams().width = imageFitWidth;
                        imagePreview.getLayoutParams().height = imageFitHeight;
                        // The view's box already has the image's ratio, so filling it exactly does
                        // not distort the picture.
                        imagePreview.setScaleType(ImageView.ScaleType.FIT_XY);
                        // The visible load reuses the decoded drawable with the 6dp rounded-corner
                        // crop. It is posted to the main thread whichever thread delivers this
                        // callback.
                        PhotoColourConfirmActivity.this.runOnUiThread(() -> GlideApp.with(PhotoColourConfirmActivity.this)
                                .load(resource)
                                .apply(options)
                                .into(imagePreview));
                        // Returning false lets Glide finish the submitted request normally.
                        return false;
                    }
                })
                .submit();
    }

    @OnClick(R.id.start_repair)
    void startRepair() {
        // The colouring call is wrapped in a lambda, so it runs only if and when getVip invokes
        // it.
        TipManager.getInstance().getVip(getSupportFragmentManager(), () -> photoDealManager.startPhotoColour(PhotoColourConfirmActivity.this));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_photo_repair_confirm;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected String setTitle() {
        return "确认修复";
    }

    @Override
    protected String setRightText() {
        return null;
    }
}
