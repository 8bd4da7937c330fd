/*
 * Renders a message thread, one entry per row, with a name, time, content, avatar and optional
 * image grid. An entry whose user id equals the application's second user id shows that user's
 * name and avatar. Every other entry is labelled as a customer-service reply and uses a bundled
 * icon. The avatar loads on a background task and is applied on the main thread. Attached images
 * come from a comma-separated string and go into a nested four-column MessageImageAdapter.
 */
package com.ixrevan.photoapp01.adapter;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.http.entity.MessageInfo;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MessageInfoAdapter extends BaseQuickAdapter<MessageInfo.DataBean.ListBean, BaseViewHolder> {

    public MessageInfoAdapter(@Nullable List<MessageInfo.DataBean.ListBean> data) {
        super(R.layout.item_message_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo.DataBean.ListBean item) {
        // The divider is hidden only on the first row, so lines appear only between entries.
        if (helper.getLayoutPosition()==0){
            helper.setGone(R.id.line,true);
        }else {
            helper.setVisible(R.id.line,true);
        }
        if (item.getUserId().equals(MyApplication.getInstance().getUserId_2())) {
            helper.setText(R.id.name, item.getUserName());
        }else {
            helper.setText(R.id.name, "客服回复");

        }
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.content, item.getContent());
        // Glide's submit().get() blocks until the bitmap is ready, so it runs off the main thread.
        // The result is posted back through runMain because views are updated on the main thread.
        ThreadHelper.runSequentialTask(() -> {

            Bitmap bitmap = null;
            try {
                if (item.getUserId().equals(MyApplication.getInstance().getUserId_2())) {
                    bitmap = GlideApp.with(getContext())
                            .asBitmap()
                            .load(MyApplication.getInstance().getUser_2().getAvatar())
                            .submit()
                            .get();
                } else {
                    bitmap = GlideApp.with(getContext())
                            .asBitmap()
                            .load(R.mipmap.ic_kefu)
                            .submit()
                            .get();
                }
                // A null bitmap leaves the header image unchanged.
                if (bitmap != null) {
                    Bitmap finalBitmap = bitmap;
                    ThreadHelper.runMain(() -> {
                        helper.setImageBitmap(R.id.header, finalBitmap);
                    });

                }
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        });
        if (TextUtils.isEmpty(item.getImg())){
            helper.setGone(R.id.message_image_list, true);
        }else {
            helper.setVisible(R.id.message_image_list, true);
            // "a.jpg,b.jpg" yields two paths and two grid cells. A new layout manager and adapter
            // are set on every bind.
            String[] img = item.getImg().split(",");
            List<String> images = new ArrayList<>();
            Collections.addAll(images, img);

            ((RecyclerView) helper.findView(R.id.message_image_list)).setLayoutManager(new GridLayoutManager(getContext(), 4));
            ((RecyclerView) helper.findView(R.id.message_image_list)).setAdapter(new MessageImageAdapter(images));
        }
    }
}
