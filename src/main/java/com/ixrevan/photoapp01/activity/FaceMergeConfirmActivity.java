/*
 * Lets the user add a second image to the cropped image received from the previous screen, then
 * passes both paths to PhotoDealManager.startFaceMerge from the callback given to
 * TipManager.getVip. The adapter's list holds image paths plus an "add_image" placeholder entry,
 * and currentNum counts the real images; onActivityResult and the adapter's delete callback must
 * keep the two in step. initView hands a LoadingDialog to PhotoDealManager, so the manager exists
 * before startRepair can run.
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

public class FaceMergeConfirmActivity extends BaseToolBarActivity{

    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.choice_num)
    TextView choiceNum;

    private PhotoDealManager photoDealManager;
    private ImageChoiceAdapter imageChoiceAdapter;

    /**
     * Real images in the adapter, 1 after initView; the list keeps its trailing "add_image"
     * placeholder only while this is below 2.
     */
    private int currentNum;


    @Override
    protected String setTitle() {
        return "\u786e\u8ba4\u4fee\u590d";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_face_merge_confirm;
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

        ButterKnife.bind(this);

        initView();
    }

    private void initView() {

        LoadingDialog dialog = new LoadingDialog(this).builder().setMsg("\u6b63\u5728\u4fee\u590d...");

        photoDealManager = new PhotoDealManager();
        photoDealManager.setLoadingDialog(dialog);

        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        // The first image is the UCrop output carried in this activity's launch intent.
        String firstPath = UriUtils.uri2File(UCrop.getOutput(getIntent())).getPath();

        List<String> dataList = new ArrayList<>();

        dataList.add(firstPath);
        dataList.add("add_image");

        imageChoiceAdapter = new ImageChoiceAdapter(dataList);
        imageList.setAdapter(imageChoiceAdapter);

        choiceNum.setText("1");
        currentNum = 1;

        imageChoiceAdapter.setCallback((image)->{

            // At two images the placeholder was removed, so deleting one puts it back at the end;
            // below two it is still present and is left alone.
            if(currentNum == 2) {
                imageChoiceAdapter.addData("add_image");

            }


            currentNum--;

            choiceNum.setText(currentNum+"");
        });
    }

    @OnClick(R.id.start_repair)
    void startRepair() {
        // Both list slots must hold real images, because list.get(0) and list.get(1) below are
        // passed as the two paths.
        if(currentNum < 2) {
            ToastUtils.showShort("\u8bf7\u5148\u9009\u62e92\u5f20\u9700\u8981\u8f6c\u6362\u7684\u56fe\u7247");
        } else {
            TipManager.getInstance().getVip(getSupportFragmentManager(), ()->{

                List<String> list = imageChoiceAdapter.getData();

                photoDealManager.startFaceMerge(this, list.get(0), list.get(1));
            });
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String path = UriUtils.uri2File(UCrop.getOutput(data)).getPath();

                // With no images the list is only the placeholder, so the new path goes in front
                // of it; with one image the placeholder is removed and the path appended, giving
                // [first, second] with nothing left to add.
                if (currentNum == 0) {
                    imageChoiceAdapter.addData(0,path);
                } else if (currentNum == 1) {
                    imageChoiceAdapter.remove("add_image");
                    imageChoiceAdapter.addData(path);
                }

                currentNum++;

                choiceNum.setText(currentNum+"");
            }

        }
    }



}
