/*
 * Shows one grid cell per image path, loading it center-cropped with Glide. Tapping a cell opens
 * ImagePreviewActivity and passes the same path in a Bundle under the key "path".
 * MessageInfoAdapter uses this as its nested image grid.
 */
package com.ixrevan.photoapp01.adapter;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.ImagePreviewActivity;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.IntentUtils;

import java.util.List;

public class MessageImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public MessageImageAdapter(@Nullable List<String> data) {
        super(R.layout.item_message_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        Log.d("sss","load image:"+item);
        GlideApp.with(getContext()).load(item).centerCrop().into((ImageView) helper.findView(R.id.image));
        // The lambda captures this row's item, so each rebind replaces the listener with one that
        // opens the current path.
        helper.findView(R.id.image).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("path", item);
            IntentUtils.startToActivity(getContext(), ImagePreviewActivity.class, bundle);
        });
    }
}
