/*
 * Wraps a loading Dialog of a fixed 220 by 160 dp whose text ends in animated jumping dots.
 * builder runs from the constructor, setMsg swaps the text, and show and dismiss skip redundant
 * calls.
 */
package com.ixrevan.photoapp01.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.ixrevan.photoapp01.R;

import net.frakbot.jumpingbeans.JumpingBeans;

public class LoadingDialog {
    private Context mContext;
    private Dialog mDialog;
    private TextView mLoadingText;

    public LoadingDialog(Context context) {
        mContext = context;
        builder();
    }

    public LoadingDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
        mLoadingText = view.findViewById(R.id.loading_text);
        // JumpingBeans animates the dots it appends after this default text.
        mLoadingText.setText(R.string.loading_default_msg);
        JumpingBeans.with(mLoadingText)
                .appendJumpingDots()
                .build();

        mDialog = new Dialog(mContext, R.style.LoadingDialogStyle);
        // Touches outside the dialog are ignored, but the back key still cancels it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.setContentView(view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ConvertUtils.dp2px(220),
                ConvertUtils.dp2px(160));
        view.setLayoutParams(layoutParams);
        return this;
    }

    public LoadingDialog setMsg(String msg) {
        // An empty string restores the default message. Any other value replaces the whole text.
        if ("".equals(msg)) {
            mLoadingText.setText(R.string.loading_default_msg);
        } else {
            mLoadingText.setText(msg);
        }
        return this;
    }

    public void show() {
        // The context must be an Activity or this cast throws. Showing is skipped when that
        // activity is finishing or the dialog is already up.
        Activity activity = (Activity) mContext;
        if (!activity.isFinishing() && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

}
