/*
 * A BaseQuickAdapter list whose rows are inflated from item_notify. The library calls convert for
 * each bound position with that row's notice, and the list passed to the constructor becomes the
 * adapter's data.
 */
package com.ixrevan.photoapp01.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.Notice;

import java.util.List;

/**
 * Binds system notices to item_notify rows: title, content and creation time.
 */
public class NotifyAdapter extends BaseQuickAdapter<Notice.DataBean.SystemNoticeBean, BaseViewHolder> {
    public NotifyAdapter(@Nullable List<Notice.DataBean.SystemNoticeBean> data) {
        // The layout id tells BaseQuickAdapter which row view to inflate. The data list may be
        // null, as annotated.
        super(R.layout.item_notify, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice.DataBean.SystemNoticeBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getCreateTime());
    }
}
