/*
 * Binds platform notices to item_message rows, showing each notice's content and creation time. A
 * notice with a positive unread count also gets a badge showing that count.
 */
package com.ixrevan.photoapp01.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.Notice;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<Notice.DataBean.PlatformNoticeBean, BaseViewHolder> {
    public MessageAdapter(@Nullable List<Notice.DataBean.PlatformNoticeBean> data) {
        super(R.layout.item_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Notice.DataBean.PlatformNoticeBean item) {
        helper.setText(R.id.title, item.getContent());
        helper.setText(R.id.time, item.getCreateTime());
        // A count of zero or less hides the badge. Appending "" turns the count into text, so 3
        // shows as "3".
        if(item.getNoRead()>0){
            helper.setVisible(R.id.unread, true);
            helper.setText(R.id.unread, item.getNoRead() + "");
        }else {

            helper.setVisible(R.id.unread, false);
        }

    }
}
