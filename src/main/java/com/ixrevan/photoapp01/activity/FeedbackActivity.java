/*
 * Collects feedback text and up to three images, uploads each image as soon as it is picked, and
 * submits the text with the returned values through HttpManager.addFeedBack. imagePath maps each
 * local path to the value its upload returned, currentNum counts images in the adapter, and the
 * adapter list ends with an "add_image" placeholder while fewer than three are chosen. submit
 * compares these two counts, so a picked image whose upload has not succeeded blocks submission.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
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
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.utils.IntentUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackActivity extends BaseToolBarActivity {


    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.choice_num)
    TextView choiceNum;
    @BindView(R.id.feed_content)
    EditText feedContent;

    private ImageChoiceAdapter imageChoiceAdapter;

    /**
     * Images currently in the adapter, from 0 to 3; it exceeds imagePath.size() while an upload is
     * pending or after one failed.
     */
    private int currentNum;

    /**
     * Local file path to the string returned by imageUpload; keyed by path so the delete callback
     * can drop the matching entry.
     */
    private HashMap<String, String> imagePath;

    @Override
    protected String setTitle() {
        return "\u610f\u89c1\u53cd\u9988";
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback;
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

        imagePath = new HashMap<>();

        imageList.setLayoutManager(new GridLayoutManager(this, 3));

        List<String> dataList = new ArrayList<>();

        dataList.add("add_image");

        imageChoiceAdapter = new ImageChoiceAdapter(dataList);
        imageList.setAdapter(imageChoiceAdapter);

        choiceNum.setText("0");
        currentNum = 0;

        imageChoiceAdapter.setCallback((image)->{

            // The callback's value is used as the imagePath key, so deleting an image also
            // discards its upload result and keeps size() in line with currentNum.
            if (imagePath.containsKey(image)) {
                imagePath.remove(image);
            }

            // At three images the placeholder was removed, so a deletion restores it at the end.
            if(currentNum == 3 ) {
                imageChoiceAdapter.addData("add_image");
            }

            currentNum--;

            choiceNum.setText(currentNum+"");
        });
    }




    @OnClick(R.id.submit)
    protected void submit() {
        String content = feedContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("\u53cd\u9988\u7684\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a");
        } else if (imagePath.isEmpty()) {
            ToastUtils.showShort("\u8bf7\u4e0a\u4f20\u56fe\u7247");
        } else if (imagePath.size() < currentNum) {
            // A chosen image is still uploading or failed to upload, so it would be left out.
            ToastUtils.showShort("\u6709\u56fe\u7247\u672a\u4e0a\u4f20\u6210\u529f");
        }else {

            StringBuilder imgUrls = new StringBuilder();

            // Joins the upload values with commas in HashMap iteration order, which need not match
            // the grid order; values a and b give "a,b," and the trailing comma is then removed,
            // leaving "a,b".
            Iterator<Map.Entry<String, String>> it = imagePath.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                imgUrls.append(entry.getValue());
                imgUrls.append(",");
            }

            if (!TextUtils.isEmpty(imgUrls)) {
                imgUrls.deleteCharAt(imgUrls.length() - 1);
            }

            Map<String, String> params = new HashMap<>();

            params.put("content", content);
            // Phone and user id come from the user data held by MyApplication.
            params.put("phone", MyApplication.getInstance().getUser_2().getTel());
            if (!TextUtils.isEmpty(imgUrls))
                params.put("image", imgUrls.toString());
            params.put("userId", MyApplication.getInstance().getUserId_2());
            HttpManager.getInstance().addFeedBack(params, new Callback<Common>() {
                @Override
                public void onResponse(Call<Common> call, Response<Common> response) {

                    // Success needs both a parsed body and its isSuccess flag; only then does the
                    // screen close, otherwise it stays open with its input for another try.
                    if (response.body() != null && response.body().isSuccess()) {
                        ToastUtils.showShort("\u53cd\u9988\u6210\u529f");
                        FeedbackActivity.this.finish();
                    } else {
                        ToastUtils.showShort("\u53cd\u9988\u5931\u8d25");
                    }

                }

                @Override
                public void onFailure(Call<Common> call, Throwable t) {
                    ToastUtils.showShort("\u53cd\u9988\u5931\u8d25");
                }
            });
        }

    }

    @OnClick(R.id.view_feedback)
    protected void viewFeedback() {
        Bundle bundle = new Bundle();
        // MessageActivity receives index 1 as its only extra.
        bundle.putInt("index", 1);
        IntentUtils.startToActivity(this, MessageActivity.class, bundle);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String path = UriUtils.uri2File(UCrop.getOutput(data)).getPath();

                // The upload starts right away and the grid is updated below without waiting for
                // its response.
                uploadImage(path);

                // The list is the chosen images followed by the placeholder, so index currentNum
                // sits just before it: from [add_image], picks give [p1, add_image] then [p1, p2,
                // add_image]; the third pick removes the placeholder and appends, giving [p1, p2,
                // p3].
                if (currentNum < 2) {
                        imageChoiceAdapter.addData(currentNum,path);
                } else if (currentNum == 2) {
                    imageChoiceAdapter.remove("add_image");
                    imageChoiceAdapter.addData(path);
                }

                currentNum++;

                choiceNum.setText(currentNum+"");
            }

        }
    }

    /**
     * Each picked path gets its own upload call; a non-success body and a transport failure show
     * the same toast.
     */
    private void uploadImage(String path) {

        HttpManager.getInstance().imageUpload(new File(path), new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Only successful uploads of images still chosen are recorded. A failure
                    // leaves no entry, and submit refuses until that image is deleted.
                    if (imageChoiceAdapter.getData().contains(path)) {
                        imagePath.put(path, response.body().getData());
                    }
                } else {
                    ToastUtils.showShort("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u5220\u9664\u540e\u91cd\u65b0\u9009\u62e9");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u5220\u9664\u540e\u91cd\u65b0\u9009\u62e9");
            }
        });
    }
}
