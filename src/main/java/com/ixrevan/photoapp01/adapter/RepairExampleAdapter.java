/*
 * Shows example image URLs as equal square tiles sized so three fit across the screen. Each is
 * loaded center-cropped with 5dp rounded corners. One position is marked as checked with a
 * highlight background, and it starts at 0. setCheckedPosition changes it and rebinds every row so
 * the old highlight is cleared.
 */
package com.ixrevan.photoapp01.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.utils.CenterCropRoundCornerTransform;
import com.ixrevan.photoapp01.utils.GlideApp;
import com.ixrevan.photoapp01.utils.GlideOptions;

import java.util.List;

public class RepairExampleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int checkedPosition=0;

    public RepairExampleAdapter(@Nullable List<String> data) {
        super(R.layout.item_photo_repair_example, data);
    }

    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The 90dp covers each tile's 15dp left and right margins, three tiles times 30dp. A
        // 1080px screen at density 3 gives (1080 − 270) / 3 = 270px per side.
        lp.width = (ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(90)) / 3;
        lp.height = lp.width;
        lp.leftMargin = ConvertUtils.dp2px(15);
        lp.rightMargin = ConvertUtils.dp2px(15);
        helper.findView(R.id.image).setLayoutParams(lp);
        GlideOptions options = GlideOptions.bitmapTransform(new CenterCropRoundCornerTransform(ConvertUtils.dp2px(5)));
        GlideApp.with(getContext()).asBitmap().load(item).centerCrop()
                .apply(options)
                .into(((ImageView) helper.findView(R.id.image)));

        if (helper.getLayoutPosition() == checkedPosition) {
            helper.setBackgroundResource(R.id.image, R.drawable.shape_check_bg);
        } else {
            // Clearing the background matters because a recycled view may still carry the
            // highlight from the checked position.
            helper.findView(R.id.image).setBackground(null);

        }

    }

}
