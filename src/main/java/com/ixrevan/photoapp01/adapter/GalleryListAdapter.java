/*
 * Binds each album entry to a row, loading its cover center-cropped through Glide and showing its
 * name and photo count. The list goes to the BaseQuickAdapter base, which calls convert for each
 * row it binds.
 */
package com.ixrevan.photoapp01.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.entity.Gallery;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.util.List;

/**
 * Album rows of the picker: cover image, album name and photo count.
 */
public class GalleryListAdapter extends BaseQuickAdapter<Gallery, BaseViewHolder> {
    public GalleryListAdapter(@Nullable List<Gallery> data) {
        super(R.layout.item_gallery_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Gallery item) {
        GlideApp.with(getContext()).load(item.getCover()).centerCrop().into((ImageView) helper.findView(R.id.cover));
        helper.setText(R.id.name, item.getName());
        // Appending an empty string turns the count into text before it is set.
        helper.setText(R.id.num, item.getNum() + "");
    }
}
