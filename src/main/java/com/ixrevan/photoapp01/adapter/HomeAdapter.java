/*
 * Renders home rows from the example list. Each row loads the example's after-image center-cropped
 * into the tile and sets the model name as its label. The list is given to the BaseQuickAdapter
 * base, which calls convert for each row it binds.
 */
package com.ixrevan.photoapp01.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.util.List;

/**
 * Home feature rows: the feature's first example result and its name.
 */
public class HomeAdapter extends BaseQuickAdapter<Example.DataBean, BaseViewHolder> {
    public HomeAdapter(@Nullable List<Example.DataBean> data) {
        super(R.layout.item_home, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Example.DataBean item) {
        GlideApp.with(getContext()).load(item.getImageOneAfter()).centerCrop().into((ImageView) helper.findView(R.id.image));
        helper.setText(R.id.name, item.getModelName());
    }
}
