/*
 * Lists question-and-answer rows, numbering them from the layout position. Tapping a row header
 * animates the whole row's height over 300ms. The height moves between a collapsed 50dp and 50dp
 * plus the answer's measured height. The arrow icon is swapped to match. The next direction
 * depends only on the row's current layout-param height.
 */
package com.ixrevan.photoapp01.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.RuleQuestion;
import com.ixrevan.photoapp01.utils.ResizeAnimation;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<RuleQuestion.DataBean, BaseViewHolder> {
    public QuestionAdapter(@Nullable List<RuleQuestion.DataBean> data) {
        super(R.layout.item_question, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RuleQuestion.DataBean item) {
        helper.setText(R.id.title, item.getProblem());
        helper.setText(R.id.answer, item.getAnswer());
        // Numbered from 1: the first row reads "Q1".
        helper.setText(R.id.question_num, "Q" + (helper.getLayoutPosition() + 1));
        helper.findView(R.id.parent_layout).setOnClickListener((v -> {
            //动画
            startResizeAnimation(helper.findView(R.id.total_layout),helper.getView(R.id.answer), (ImageView) helper.getView(R.id.arrow));
        }));
    }

    /**
     * A height above 50dp counts as expanded and shrinks back to 50dp. Otherwise the answer is
     * measured at up to screen width with unbounded height. For example, a 120px answer on a
     * density-2 screen (50dp = 100px) gives a target of 220px.
     */
    private void startResizeAnimation(View totalLayout, View contentView, ImageView arrowView) {
        ResizeAnimation resizeAnimation = new ResizeAnimation(totalLayout);
        resizeAnimation.setDuration(300);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) totalLayout.getLayoutParams();
        if (lp.height > ConvertUtils.dp2px(50)) {
            resizeAnimation.setParams(lp.height, ConvertUtils.dp2px(50));
            arrowView.setImageResource(R.mipmap.ic_more);
        } else {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            resizeAnimation.setParams(lp.height, ConvertUtils.dp2px(50) + contentView.getMeasuredHeight());
            arrowView.setImageResource(R.mipmap.ic_bottom);
        }
        totalLayout.startAnimation(resizeAnimation);
    }


}
