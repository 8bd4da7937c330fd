/*
 * Fills each item_pay_history row from an order record with its creation time, package name and
 * money amount.
 */
package com.ixrevan.photoapp01.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.OrderHistory;

import java.util.List;

public class PayHistoryAdapter extends BaseQuickAdapter<OrderHistory.DataBean.RecordsBean, BaseViewHolder> {
    public PayHistoryAdapter(@Nullable List<OrderHistory.DataBean.RecordsBean> data) {
        super(R.layout.item_pay_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderHistory.DataBean.RecordsBean item) {
        helper.setText(R.id.time, item.getCreateTime());
        helper.setText(R.id.type, item.getPackageName());
        // Appending "" turns the amount into its string form, since setText takes text here.
        helper.setText(R.id.num, item.getMoney() + "");
    }
}
