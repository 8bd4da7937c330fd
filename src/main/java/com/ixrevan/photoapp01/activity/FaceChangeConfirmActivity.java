/*
 * Manages the list of faces for the gradient. The crop that came in the launching intent becomes
 * the first face, later crops arrive on request 1 from the adapter's add tile, and deletions come
 * back through the adapter callback. currentNum must match the number of real faces in the adapter
 * list, because it decides where a new face goes and when the add tile is dropped or restored.
 * Starting needs at least two faces and goes through TipManager's getVip before
 * PhotoDealManager.startFaceChange gets the paths without the tile.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.ImageChoiceAdapter;
import com.ixrevan.photoapp01.dialog.LoadingDialog;
import com.ixrevan.photoapp01.manager.PhotoDealManager;
import com.ixrevan.photoapp01.manager.TipManager;
import com.yalantis.ucrop.UCrop;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects two to MAX_NUM cropped faces for a face gradient GIF. currentNum counts the chosen
 * faces; the "add_image" tile stays last until the maximum is reached.
 */
public class FaceChangeConfirmActivity extends BaseToolBarActivity {

    /**
     * At five faces the grid is full and the add tile is no longer in the list.
     */
    private static final int MAX_NUM = 5;

    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.choice_num)
    TextView choiceNum;

    private PhotoDealManager photoDealManager;
    private ImageChoiceAdapter imageChoiceAdapter;

    /**
     * Counts only real faces, never the add tile. A deletion can bring it down to zero.
     */
    private int currentNum;

    @Override
    protected String setTitle() {
        return "确认修复";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_change_confirm;
    }

    @Override
    protected String setRightText() {
        return null;
    }

    @Override
    protected int setIcon() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before initView, which uses imageList and choiceNum.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(new LoadingDialog(this).setMsg("正在修复..."));

        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // The first face is the crop result that opened this screen.
        List<String> dataList = new ArrayList<>();
        // UCrop.getOutput reads the crop uri from this screen's own intent, which carries the
        // extras that FaceChangeActivity forwarded.
        dataList.add(UriUtils.uri2File(UCrop.getOutput(getIntent())).getPath());
        dataList.add("add_image");
        imageChoiceAdapter = new ImageChoiceAdapter(dataList);
        imageList.setAdapter(imageChoiceAdapter);

        // One for the face added above; the add tile is not counted.
        currentNum = 1;
        choiceNum.setText(currentNum + "");

        imageChoiceAdapter.setCallback((image) -> {
            // At the maximum the add tile had been removed, so a deletion puts it back.
            if (currentNum == MAX_NUM) {
                imageChoiceAdapter.addData("add_image");
            }
            currentNum--;
            choiceNum.setText(currentNum + "");
        });
    }

    @OnClick(R.id.start_repair)
    void startRepair() {
        // A gradient needs at least two faces, so with fewer the request stops at the toast.
        if (currentNum < 2) {
            ToastUtils.showShort("请先选择至少2张需要转换的图片");
        } else {
            TipManager.getInstance().getVip(getSupportFragmentManager(), () -> {
                // The adapter list is copied, so taking out the tile does not change the grid on
                // screen.
                List<String> paths = new ArrayList<>(imageChoiceAdapter.getData());
                // remove(Object) drops the first "add_image" entry. At five faces there is none,
                // and the list stays as it is.
                paths.remove("add_image");
                photoDealManager.startFaceChange(this, paths);
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String path = UriUtils.uri2File(UCrop.getOutput(data)).getPath();
            // Below the maximum the face goes before the add tile; the last one replaces the tile.
            if (currentNum < MAX_NUM - 1) {
                // Faces sit at 0..currentNum-1 and the tile at currentNum. For example, with
                // currentNum 2 the new face goes in at index 2 and pushes the tile to 3.
                imageChoiceAdapter.addData(currentNum, path);
            } else if (currentNum == MAX_NUM - 1) {
                imageChoiceAdapter.remove("add_image");
                imageChoiceAdapter.addData(path);
            }
            currentNum++;
            choiceNum.setText(currentNum + "");
        }
    }
}
