/*
 * Shows a full-width bottom sheet with four conversion choices and reports the one the user taps.
 * The constructor stores the incoming type and calls builder. builder inflates the layout, lets
 * ButterKnife fill the view fields and wire the four row clicks, marks the row matching the stored
 * type, then wraps the view in a cancelable Dialog pinned to the bottom edge. Each click handler
 * overwrites currentType and currentName and goes through confirm, which passes both to the
 * callback if one is set and then dismisses. show only displays the Dialog built in the
 * constructor.
 */
package com.ixrevan.photoapp01.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp01.R;

public class EditTypeChoiceDialog {

    @BindView(R.id.male)
    TextView male;
    @BindView(R.id.female)
    TextView female;
    @BindView(R.id.old)
    TextView old;
    @BindView(R.id.kid)
    TextView kid;

    @BindView(R.id.male_line_layout)
    RelativeLayout maleLineLayout;
    @BindView(R.id.female_line_layout)
    RelativeLayout femaleLineLayout;
    @BindView(R.id.old_line_layout)
    RelativeLayout oldLineLayout;
    @BindView(R.id.kid_line_layout)
    RelativeLayout kidLineLayout;

    private Context mContext;
    private Dialog mDialog;
    /**
     * Holds the constructor's type until a row is tapped, then the tapped row's type. Only the
     * constructor value drives the highlight, because initView runs once inside builder.
     */
    private String currentType;
    private String currentName;

    @FunctionalInterface
    public interface CompleteCallBack {
        void complete(String type, String name);
    }

    /**
     * Read at click time, so the callback can be set before or after construction as long as it is
     * set before a tap. When it is null, a tap only dismisses.
     */
    private CompleteCallBack mCompleteCallBack;

    public EditTypeChoiceDialog setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
        return this;
    }

    public EditTypeChoiceDialog(Context context, String type) {
        mContext = context;
        currentType = type;
        builder();
    }

    public EditTypeChoiceDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_edit_type_choice, null);
        // Binding must come before initView, which reads the line layouts and text views that this
        // call assigns.
        ButterKnife.bind(this, view);
        initView();

        // The layout is inflated with no parent, so its root width is not applied. The minimum
        // width and the explicit LayoutParams below force it to span the screen.
        view.setMinimumWidth(ScreenUtils.getScreenWidth());
        mDialog = new Dialog(mContext, R.style.EditDialogStyle);
        mDialog.setContentView(view);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ScreenUtils.getScreenWidth(),
                FrameLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);

        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity with zero x and y offsets seats the sheet flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        return this;
    }

    public void show() {
        mDialog.show();
    }

    @OnClick(R.id.male_layout)
    void maleLayout() {
        // Type and name are written together before confirm, so the callback always receives a
        // matching pair.
        currentType = "TO_MALE";
        currentName = "女变男";
        confirm();
    }

    @OnClick(R.id.female_layout)
    void femaleLayout() {
        currentType = "TO_FEMALE";
        currentName = "男变女";
        confirm();
    }

    @OnClick(R.id.old_layout)
    void oldLayout() {
        currentType = "TO_OLD";
        currentName = "正常变老人";
        confirm();
    }

    @OnClick(R.id.kid_layout)
    void kidLayout() {
        currentType = "TO_KID";
        currentName = "正常变小孩";
        confirm();
    }

    private void confirm() {
        // The callback runs first, then the dialog closes whether or not a callback exists.
        if (mCompleteCallBack != null) {
            mCompleteCallBack.complete(currentType, currentName);
        }
        mDialog.dismiss();
    }

    private void initView() {
        // Every row is first hidden and dimmed, so at most one row ends up highlighted.
        maleLineLayout.setVisibility(View.GONE);
        femaleLineLayout.setVisibility(View.GONE);
        oldLineLayout.setVisibility(View.GONE);
        kidLineLayout.setVisibility(View.GONE);

        male.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        female.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        old.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        kid.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));

        // Comparing from the literal accepts a null type; a null or unrecognised type leaves all
        // four rows dimmed. For example, "TO_OLD" shows only oldLineLayout and colours only old
        // with colorPrimary.
        if ("TO_KID".equals(currentType)) {
            kidLineLayout.setVisibility(View.VISIBLE);
            kid.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if ("TO_OLD".equals(currentType)) {
            oldLineLayout.setVisibility(View.VISIBLE);
            old.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if ("TO_FEMALE".equals(currentType)) {
            femaleLineLayout.setVisibility(View.VISIBLE);
            female.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if ("TO_MALE".equals(currentType)) {
            maleLineLayout.setVisibility(View.VISIBLE);
            male.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }

}
