package com.ixrevan.photoapp01.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.entity.RepairHistoryInfo;
import com.ixrevan.photoapp01.fragment.HistoryFragment;
import com.ixrevan.photoapp01.utils.GlideApp;

import java.util.List;
import java.util.Objects;

/**
 * Grid of repair records showing each result image and its time; in the history's manage mode a
 * check mark shows on the records in HistoryFragment.checkList.
 */
public class HistoryInfoAdapter extends BaseQuickAdapter<RepairHistoryInfo, BaseViewHolder> {
    public HistoryInfoAdapter(@Nullable List<RepairHistoryInfo> data) {
        super(R.layout.item_history_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepairHistoryInfo item) {
        helper.itemView.getLayoutParams().height = ScreenUtils.getScreenWidth() / 3;
        GlideApp.with(getContext()).load(item.getImages()).centerCrop().into((ImageView) helper.findView(R.id.image));
        helper.setText(R.id.time, item.getCreateTime());
        helper.setGone(R.id.check, !HistoryFragment.isCheckMode);
        ((ImageView) helper.getView(R.id.check)).setImageResource(findCheck(item) != null
                ? R.mipmap.ic_delete_check : R.mipmap.ic_delete_not_check);
    }

    /**
     * The checked entry with the same id, or null; ids are compared so a reloaded list keeps its
     * marks.
     */
    public static RepairHistoryInfo findCheck(RepairHistoryInfo item) {
        for (RepairHistoryInfo info : HistoryFragment.checkList) {
            if (Objects.equals(info.getId(), item.getId())) {
                return info;
            }
        }
        return null;
    }
}
