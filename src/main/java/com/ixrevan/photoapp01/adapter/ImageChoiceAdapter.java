package com.ixrevan.photoapp01.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.util.List;

/**
 * Grid of chosen image paths. The "add_image" entry is the add tile, which opens the picker with
 * crop as request 1 of the host; the delete mark of an image removes it and reports it to the
 * callback, which adjusts the host's count and tile.
 */
public class ImageChoiceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private static final String ADD_IMAGE = "add_image";

    private Callback callback;

    public interface Callback {
        void delete(String image);
    }

    public ImageChoiceAdapter(@Nullable List<String> data) {
        super(R.layout.item_image_choice, data);
        setOnItemClickListener((adapter, view, position) -> {
            if (ADD_IMAGE.equals(getData().get(position))) {
                Intent intent = new Intent(getContext(), GalleryActivity.class);
                intent.putExtra("crop", true);
                ((Activity) getContext()).startActivityForResult(intent, 1);
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.itemView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 3;
        ImageView image = (ImageView) helper.findView(R.id.image);
        if (ADD_IMAGE.equals(item)) {
            GlideApp.with(getContext()).clear(image);
            helper.setVisible(R.id.add, true);
            helper.setGone(R.id.delete, true);
        } else {
            helper.setGone(R.id.add, true);
            helper.setVisible(R.id.delete, true);
            GlideApp.with(getContext()).load(item).centerCrop().into(image);
            helper.getView(R.id.delete).setOnClickListener(v -> {
                remove(item);
                if (callback != null) {
                    callback.delete(item);
                }
            });
        }
    }
}
