/*
 * Lists membership plans as selectable cards that share one chosen index, which starts at the
 * first plan. Tapping a card stores its position and rebinds all rows so only that card gets the
 * chosen background. getChoiceType reads the plan at the stored index.
 */
package com.ixrevan.photoapp01.adapter;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.NumberUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.VipList;

import java.util.List;

public class VipTypeAdapter extends BaseQuickAdapter<VipList.DataBean, BaseViewHolder> {
    private int choiceNum=0;//默认选择第一条
    public VipTypeAdapter(@Nullable List<VipList.DataBean> data) {
        super(R.layout.item_vip_type, data);
    }
    public VipList.DataBean getChoiceType(){
        // With an empty data list this get call throws IndexOutOfBoundsException.
        return getData().get(choiceNum);
    }
    @Override
    protected void convert(BaseViewHolder helper, VipList.DataBean item) {
        if (choiceNum==helper.getLayoutPosition()){
            helper.setBackgroundResource(R.id.total_layout,R.drawable.shape_pay_choice);

        }else {
            helper.setBackgroundResource(R.id.total_layout,R.drawable.shape_pay_not_choice);

        }
        helper.setText(R.id.type_name, item.getName());
        helper.setText(R.id.type_num, "¥"+item.getPrice());
        helper.setText(R.id.type_content, "可修复照片" + item.getTimes() + "次");
        // The per-repair cost is the plan price divided by its repair count, formatted to one
        // decimal place.
        helper.setText(R.id.num_one_price, "每次修复仅需"+ NumberUtils.format((item.getPrice() / item.getTimes()),1)+"元");

        helper.findView(R.id.total_layout).setOnClickListener(v->{
            // notifyDataSetChanged is required because the previously chosen card must also be
            // redrawn with the unselected background.
            choiceNum=helper.getLayoutPosition();
            notifyDataSetChanged();
        });
    }
}
