/*
 * Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.github.CymChad:BaseRecyclerViewAdapterHelper is served
 * by JitPack only, not by Maven Central): the item click listener of BaseQuickAdapter, written from how this
 * project calls it ((adapter, view, position) -> ...).
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Called when a row's item view is clicked; position is the row's adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position);
}
