/*
 * Shows one message thread and lets the user reply with text plus uploaded images. The thread id
 * comes from the "id" intent extra. It is used both to fetch the thread details and as feedbackId
 * when replying. Images picked in GalleryActivity are uploaded one at a time, and the values the
 * server returns are collected in imagePaths. send joins those values into one field and, after a
 * successful reply, clears the draft and reloads the thread. Retrofit delivers its callbacks on
 * the Android main thread, so every callback here updates views directly.
 */
package com.ixrevan.photoapp01.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity;
import com.ixrevan.photoapp01.adapter.MessageImageAdapter;
import com.ixrevan.photoapp01.adapter.MessageInfoAdapter;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.http.HttpManager;
import com.ixrevan.photoapp01.http.entity.Common;
import com.ixrevan.photoapp01.http.entity.MessageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageInfoActivity extends BaseToolBarActivity{

    @BindView(R.id.message_list)
    RecyclerView messageList;
    @BindView(R.id.image_list)
    RecyclerView imageList;
    @BindView(R.id.content)
    EditText contentEdit;
    private MessageInfoAdapter messageInfoAdapter;
    private MessageImageAdapter messageImageAdapter;
    /**
     * Thread id from the launching intent; it is null if the extra is absent.
     */
    private String id;
    /**
     * Holds the server-returned values for uploaded images in the order the uploads finished, not
     * the order they were picked. It is created in initView and replaced by a fresh list after a
     * successful send.
     */
    private List<String> imagePaths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before getMessageInfo runs, because that call puts it in the request.
        id = getIntent().getStringExtra("id");
        // Binding must come before initView, which sets layout managers and adapters on the bound
        // RecyclerViews.
        ButterKnife.bind(this);
        initView();
        getMessageInfo();
    }

    private void initView() {
        imagePaths = new ArrayList<>();
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageInfoAdapter = new MessageInfoAdapter(new ArrayList<>());
        messageList.setAdapter(messageInfoAdapter);

        // Horizontal strip for uploaded images. It is shown by the first successful upload and
        // hidden again after a reply is sent.
        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        messageImageAdapter = new MessageImageAdapter(new ArrayList<>());
        imageList.setAdapter(messageImageAdapter);

    }

    @Override
    protected String setTitle() {
        return "消息详情";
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
    protected int initLayout() {
        return R.layout.activity_message_info;
    }

    private void getMessageInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpManager.getInstance().getMessageDetail(params, new Callback<MessageInfo>() {
            @Override
            public void onResponse(Call<MessageInfo> call, Response<MessageInfo> response) {
                // A null body covers both HTTP errors and empty replies, so only a body that
                // reports success replaces the list.
                if (response.body() != null && response.body().isSuccess()) {
                    // The thread's own message comes back as a separate result object. It is
                    // copied field by field into the ListBean type the replies use, with image
                    // going to img, so one adapter can render both.
                    MessageInfo.DataBean.ListBean listBean = new MessageInfo.DataBean.ListBean();
                    MessageInfo.DataBean.ResultBean resultBean = response.body().getData().getResult();
                    listBean.setContent(resultBean.getContent());
                    listBean.setCreateTime(resultBean.getCreateTime());
                    listBean.setId(resultBean.getId());
                    listBean.setImg(resultBean.getImage());
                    listBean.setUserId(resultBean.getUserId());
                    listBean.setUserName(resultBean.getUserName());
                    List<MessageInfo.DataBean.ListBean> list = response.body().getData().getList();
                    // A thread with no replies may come back with no list; an empty list lets the
                    // original message still be shown on its own.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The original message is shown above its replies
                    list.add(0, listBean);
                    // Replaces the adapter's whole data set, so reloading after a reply does not
                    // duplicate rows.
                    messageInfoAdapter.setNewInstance(list);
                }
            }

            @Override
            public void onFailure(Call<MessageInfo> call, Throwable t) {

            }
        });
    }

    @OnClick(R.id.send)
    protected void send() {
        String content = contentEdit.getText().toString();
        // Requires both text and at least one finished upload. A picked image whose upload has not
        // returned yet does not count.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入要回复的内容");
            return;
        }
        if (imagePaths.size() == 0) {
            ToastUtils.showShort("请上传图片");
            return;
        }

        // Joins the uploaded values with commas, then drops the trailing comma. For example,
        // values a and b build "a,b," and then become "a,b".
        StringBuilder img = new StringBuilder();
        for (String imagePath : imagePaths) {
            img.append(imagePath).append(",");
        }
        if(!TextUtils.isEmpty(img)){
            img.deleteCharAt(img.length()-1);
        }
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        if(!TextUtils.isEmpty(img)) {
            params.put("img", img.toString());
        }
        // The thread id doubles as feedbackId, which ties the reply to this thread.
        params.put("feedbackId", id);
        params.put("userId", MyApplication.getInstance().getUserId_2());
        HttpManager.getInstance().addFeedRecord(params, new Callback<Common>() {

            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ToastUtils.showShort("反馈成功");
                    // Resets the draft state before reloading, so the next reply starts with no
                    // images; the keyboard is hidden last.
                    imagePaths = new ArrayList<>();
                    imageList.setVisibility(View.GONE);
                    messageImageAdapter.setNewInstance(new ArrayList<>());
                    contentEdit.setText("");
                    getMessageInfo();
                    KeyboardUtils.hideSoftInput(contentEdit);
                } else {
                    ToastUtils.showShort("反馈失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("反馈失败");
            }
        });
    }

    @OnClick(R.id.choice_image)
    protected void choiceImage() {
        Intent intent = new Intent(this, GalleryActivity.class);
        // Allows at most 3 images per pick, uncropped; request code 1 is matched in
        // onActivityResult. Each pick adds to earlier uploads rather than replacing them.
        intent.putExtra("maxChoiceNum", 3);
        intent.putExtra("crop", false);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the gallery request is handled, and each returned path is
        // uploaded as its own request.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            String[] paths = data.getStringArrayExtra("choiceResult");
            for (String path : paths) {
                uploadImage(path);
            }
        }
    }

    /**
     * Uploads a local file and, on success, keeps the value the server returns rather than the
     * local path. The image strip becomes visible once the first upload lands.
     */
    private void uploadImage(String path) {
        HttpManager.getInstance().imageUpload(new File(path), new Callback<Common>() {
            @Override
            public void onResponse(Call<Common> call, Response<Common> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    imagePaths.add(response.body().getData());
                    imageList.setVisibility(View.VISIBLE);
                    messageImageAdapter.addData(response.body().getData());
                } else {
                    ToastUtils.showShort("图片上传失败");
                }
            }

            @Override
            public void onFailure(Call<Common> call, Throwable t) {
                ToastUtils.showShort("图片上传失败");
            }
        });
    }
}
