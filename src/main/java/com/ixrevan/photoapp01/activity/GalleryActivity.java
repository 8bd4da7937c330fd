/*
 * Shows the device's images grouped by folder and lets the user pick one or several, or returns a
 * captured photo, optionally cropped. onCreate reads the pick limit and crop flag from the intent
 * and builds a three-column image grid and a folder list. It then scans the gallery through
 * ThreadHelper and fills both adapters. Choosing a folder swaps the grid's data for that folder's
 * list from groupMap. Results go back to the caller as a "choiceResult" string array from
 * complete, as a "path" extra after a capture, or as the crop tool's own result intent.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseNotFullActivity;
import com.ixrevan.photoapp01.adapter.GalleryInfoBigAdapter;
import com.ixrevan.photoapp01.adapter.GalleryListAdapter;
import com.ixrevan.photoapp01.manager.GalleryManager;
import com.ixrevan.photoapp01.manager.ViewAnimManager;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.ixrevan.photoapp01.utils.CorpUtils;
import com.ixrevan.photoapp01.utils.ThreadHelper;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class GalleryActivity extends BaseNotFullActivity {


    @BindView(R.id.gallery_list)
    RecyclerView galleryList;
    @BindView(R.id.gallery_info)
    RecyclerView galleryInfo;
    @BindView(R.id.gallery_name)
    TextView galleryName;
    @BindView(R.id.complete)
    TextView complete;

    private GalleryListAdapter galleryListAdapter;
    private GalleryInfoBigAdapter galleryInfoAdapter;
    /**
     * Written once by the scan in loadData, and read afterwards only inside main-thread callbacks.
     */
    private LinkedHashMap<String, List<String>> groupMap;//获取的是所有扫到的galleryList ，key是文件夹的名称，value是对应是List<String>
    //传入的选择照片最大数量
    private int maxChoiceNum;
    /**
     * Decides whether a captured photo goes to the crop tool before it is returned.
     */
    private boolean crop;

    @Override
    protected int initLayout() {
        return R.layout.activity_gallery;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initView runs, because initView uses both values.
        maxChoiceNum = getIntent().getIntExtra("maxChoiceNum", 1);
        crop = getIntent().getBooleanExtra("crop", false);
        ButterKnife.bind(this);

        initView();

        loadData();

    }

    private void initView() {

        // With a limit of 1 the complete button is hidden, so this screen offers no multi-pick
        // confirmation in that mode.
        if (maxChoiceNum == 1) {
            complete.setVisibility(View.GONE);
        } else {
            complete.setVisibility(View.VISIBLE);
        }

        galleryInfoAdapter = new GalleryInfoBigAdapter(new ArrayList<>(), maxChoiceNum);
        galleryInfoAdapter.setCrop(crop);
        galleryInfo.setLayoutManager(new GridLayoutManager(this, 3));
        galleryInfo.setAdapter(galleryInfoAdapter);

        galleryListAdapter = new GalleryListAdapter(new ArrayList<>());
        // The folder list stays empty until loadData fills it, so this listener can fire only
        // after groupMap has been assigned. The folder name is the key into groupMap.
        galleryListAdapter.setOnItemClickListener((adapter, view, position) -> {
            String key = galleryListAdapter.getData().get(position).getName();
            galleryInfoAdapter.setNewInstance(groupMap.get(key));
            // This is the same call galleryChoice makes when the folder list is visible, applied
            // here after every folder choice.
            ViewAnimManager.getInstance(this).showAndGoneLayoutGallery(null, galleryList);
            galleryName.setText(key);
        });
        galleryList.setLayoutManager(new LinearLayoutManager(this));
        galleryList.setAdapter(galleryListAdapter);
    }

    private void loadData() {
        // The scan runs through ThreadHelper.runSequentialTask, and only the adapter updates are
        // posted back with runMain, since Android views may be touched only from the main thread.
        ThreadHelper.runSequentialTask(() -> {
            groupMap = GalleryManager.getInstance().scanGallery(this);
            ThreadHelper.runMain(() -> {
                // The grid starts on the group stored under the R.string.all_image name; if the
                // scan produced no such key, get returns null and the adapter receives that.
                galleryInfoAdapter.setNewInstance(groupMap.get(getString(R.string.all_image)));
                galleryListAdapter.setNewInstance(GalleryManager.getInstance().getGallery(this, groupMap));
            });
        });
    }

    @OnClick(R.id.gallery_name)
    void galleryChoice() {

        // Toggles the folder panel: a visible list goes through the hide call, and INVISIBLE or
        // GONE goes through the show call.
        if (galleryList.getVisibility() == View.VISIBLE) {
            ViewAnimManager.getInstance(this).showAndGoneLayoutGallery(null, galleryList);
        } else {
            ViewAnimManager.getInstance(this).showAndGoneLayoutGallery(galleryList);
        }
    }

    @OnClick(R.id.btn_back)
    void back() {

        finish();

    }

    @OnClick(R.id.complete)
    void complete() {
        // The adapter holds the selection; a null or empty list is returned as a cancel with no
        // data.
        List<String> dataList = galleryInfoAdapter.getChoiceList();

        if (dataList != null && dataList.size() > 0) {
            // Copied into an array because the extra is stored as a String array.
            String[] data = new String[dataList.size()];
            dataList.toArray(data);
            Intent intent = new Intent();
            intent.putExtra("choiceResult", data);
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }

        finish();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The file path comes from CommonUtils.getOutputMediaFilePath, not from the returned
        // intent, so this branch never reads data.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            //拍照完成
            String path = CommonUtils.getOutputMediaFilePath(this);

            // An empty path means there is nothing to return, so the user gets a toast and the
            // screen stays open.
            if (!TextUtils.isEmpty(path)) {
                if (crop) {
                    // With crop on, the activity stays open, and the crop result arrives later in
                    // the REQUEST_CROP branch below.
                    CorpUtils.startUCrop(UriUtils.file2Uri(new File(path)), this, -1);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("path", path);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                ToastUtils.showShort("拍照失败");
            }

        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            // Passes the crop tool's intent through unchanged, so callers must read the cropped
            // output the way UCrop stores it, not from "path".
            setResult(RESULT_OK, data);
            finish();

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error leaves the activity open; other results, such as a cancelled capture,
            // match no branch and do nothing.
            ToastUtils.showShort("裁剪失败：" + UCrop.getError(data).getMessage());
        }
    }
}
