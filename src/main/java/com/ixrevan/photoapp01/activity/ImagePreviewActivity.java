/*
 * Shows one image full size in a zoomable PhotoView, loaded by Glide from the "path" string extra;
 * a single tap on the photo closes the screen.
 */
package com.ixrevan.photoapp01.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseNotFullActivity;
import com.ixrevan.photoapp01.utils.GlideApp;

import uk.co.senab.photoview.PhotoView;

public class ImagePreviewActivity extends BaseNotFullActivity {

    @BindView(R.id.photo_view)
    PhotoView photoView;

    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before initView runs, because the Glide request uses this value; a missing extra
        // leaves it null.
        path = getIntent().getStringExtra("path");

        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        GlideApp.with(this)
                .load(path)
                .into(photoView);

        photoView.setOnPhotoTapListener((view, x, y) -> finish());
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_image_preview;
    }
}
