/*
 * Shows before/after example pairs. The example passed in the intent supplies three before images,
 * shown as a one-row grid of choices, and the chosen pair is loaded and handed to the preview
 * view. onCreate binds the views, fills the grid and previews the first pair. Each grid click
 * marks its position and calls startPreview, which shares the bitmap, target and start fields with
 * the load callbacks. The choose-image button opens the gallery with cropping requested.
 */
package com.ixrevan.photoapp01.activity.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.adapter.RepairExampleAdapter;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.ThreadHelper;
import com.ixrevan.photoapp01.view.ImagePreviewView;

import java.util.ArrayList;
import java.util.List;

public class BaseRepairActivity extends BaseToolBarActivity {

    @BindView(R.id.preview_image)
    ImagePreviewView previewImage;
    @BindView(R.id.example_list)
    RecyclerView exampleList;
    @BindView(R.id.tip)
    public TextView tip;

    /**
     * These hold the latest bitmaps of the current pair. Each startPreview call clears both, so a
     * pair never mixes with images from an earlier pick.
     */
    private Bitmap bitmapBefore = null;
    private Bitmap bitmapAfter = null;
    private FutureTarget<Bitmap> beforeTarget;
    private FutureTarget<Bitmap> afterTarget;
    /**
     * Set once the current pair has been shown, so it is never shown twice. Each startPreview call
     * resets it to false.
     */
    boolean start = false;
    private Example.DataBean dataBean;
    private RepairExampleAdapter repairExampleAdapter;


    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this extra is missing, the grid stays empty and no preview loads.
        dataBean = getIntent().getParcelableExtra("example");

        // This must come after super.onCreate, which inflates this class's layout. Binding earlier
        // fails because the required views don't exist yet.
        ButterKnife.bind(this);

        if (dataBean != null) {
            // The list order matches click positions 0 to 2 below, so each grid cell maps to the
            // pair with the same number.
            List<String> datas = new ArrayList<>();
            datas.add(dataBean.getImageOneBefore());
            datas.add(dataBean.getImageTwoBefore());
            datas.add(dataBean.getImageThreeBefore());
            repairExampleAdapter = new RepairExampleAdapter(datas);
            // A span count of 3 places the three before images in a single row.
            exampleList.setLayoutManager(new GridLayoutManager(this,3));
            exampleList.setAdapter(repairExampleAdapter);
            // Previews the first pair when the screen opens, without waiting for a click.
            startPreview(dataBean.getImageOneBefore(),dataBean.getImageOneAfter());
            repairExampleAdapter.setOnItemClickListener((adapter, view, position) -> {
                repairExampleAdapter.setCheckedPosition(position);
                if (position == 0){
                    startPreview(dataBean.getImageOneBefore(),dataBean.getImageOneAfter());
                }else if (position == 1){
                    startPreview(dataBean.getImageTwoBefore(),dataBean.getImageTwoAfter());
                }else if (position == 2){
                    startPreview(dataBean.getImageThreeBefore(),dataBean.getImageThreeAfter());
                }
            });
        }
    }

    /**
     * Loads both images at once and shows them only after both have arrived, whichever order they
     * come in. The loads answer on Glide's threads, so each result is handed to the main thread,
     * where only the current pick's loads are taken.
     */
    private void startPreview(String beforeUrl, String afterUrl){
        // afterTarget is assigned in the same call as beforeTarget, so it is non-null whenever
        // beforeTarget is. Cancelling both stops the loads of a pick that has been replaced.
        if (beforeTarget != null) {
            beforeTarget.cancel(true);
            afterTarget.cancel(true);
        }
        // Resetting this state before the new loads start means a bitmap from the replaced pair
        // can't complete the new one.
        start = false;
        bitmapAfter = null;
        bitmapBefore = null;
        beforeTarget = GlideApp.with(this)
                .asBitmap()
                .load(beforeUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide. The pair then never
                        // reaches the preview, because one bitmap stays null.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ThreadHelper.runMain(() -> {
                            // Glide passes back the future this load was submitted as. If
                            // startPreview has since replaced that future, the result belongs to
                            // an old pick and is dropped.
                            if (target != beforeTarget) {
                                return;
                            }
                            bitmapBefore = resource;
                            // Example: the before image arrives first and only stores its bitmap,
                            // because bitmapAfter is still null. When the after image arrives,
                            // bitmapBefore is set and start is false, so that callback shows the
                            // pair and sets start.
                            if (!start && bitmapAfter != null) {
                                start = true;
                                previewImage.setImageCenterCrop(bitmapBefore, bitmapAfter);
                            }
                        });
                        // Returning false lets Glide complete the future with the resource as
                        // usual.
                        return false;
                    }
                })
                .submit();


        afterTarget = GlideApp.with(this)
                .asBitmap()
                .load(afterUrl)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        ThreadHelper.runMain(() -> {
                            if (target != afterTarget) {
                                return;
                            }
                            bitmapAfter = resource;
                            if (!start && bitmapBefore != null) {
                                start = true;
                                previewImage.setImageCenterCrop(bitmapBefore, bitmapAfter);
                            }
                        });
                        return false;
                    }
                })
                .submit();
    }

    @Override
    protected int setIcon() {
        // Returning 0 makes BaseToolBarActivity leave the right icon unset.
        return 0;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_photo_repair;
    }

    @OnClick(R.id.choice_image)
    public void choiceImage() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("crop", true);
        startActivityForResult(intent, 1);
    }
}
