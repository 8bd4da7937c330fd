/*
 * Shows a full-width bottom sheet with three repair choices and reports the one the user taps. The
 * constructor stores the incoming type and calls builder. builder inflates the layout, lets
 * ButterKnife bind the views and the three row clicks, highlights the row for the stored type,
 * then wraps the view in a cancelable Dialog anchored to the bottom. Each handler records a type
 * and a display name and calls confirm, which passes them to the callback if one is set and then
 * dismisses.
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

public class RepairTypeChoiceDialog {

    @BindView(R.id.photo)
    TextView photo;
    @BindView(R.id.face)
    TextView face;
    @BindView(R.id.ali_face)
    TextView aliFace;

    @BindView(R.id.photo_line_layout)
    RelativeLayout photoLineLayout;
    @BindView(R.id.face_line_layout)
    RelativeLayout faceLineLayout;
    @BindView(R.id.ali_face_line_layout)
    RelativeLayout aliFaceLineLayout;

    private Context mContext;
    private Dialog mDialog;
    /**
     * Starts as the constructor's type, which alone decides the highlight. A tap overwrites it
     * with the chosen row's type.
     */
    private String currentType;
    private String currentName;

    @FunctionalInterface
    public interface CompleteCallBack {
        void complete(String type, String name);
    }

    /**
     * Checked at tap time, so it can be set at any point before a tap. When it is null, a tap only
     * closes the dialog.
     */
    private CompleteCallBack mCompleteCallBack;

    public RepairTypeChoiceDialog setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
        return this;
    }

    public RepairTypeChoiceDialog(Context context, String type) {
        mContext = context;
        currentType = type;
        builder();
    }

    public RepairTypeChoiceDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_repair_type_choice, null);
        // Binding must come first, because initView reads the fields this call fills.
        ButterKnife.bind(this, view);
        initView();

        // With no parent at inflation the root's own width is lost, so the minimum width and the
        // LayoutParams here make the view span the screen.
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
        // Bottom gravity and zero offsets seat the sheet on the bottom edge.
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

    /**
     * The handler faceLayout is bound to face_layout and sets the "TO_FACE" type; the binder
     * calls it by this name.
     */
    @OnClick(R.id.face_layout)
    void faceLayout() {
        currentType = "TO_FACE";
        currentName = "百度人脸特写修复";
        confirm();
    }

    /**
     * photoLayout is bound to photo_layout and sets the "TO_PHOTO" type.
     */
    @OnClick(R.id.photo_layout)
    void photoLayout() {
        currentType = "TO_PHOTO";
        currentName = "普通照片修复";
        confirm();
    }

    @OnClick(R.id.ali_face_layout)
    void aliFaceLayout() {
        // Writes "TO_FACE_ALI", the third value that initView recognises, before confirming.
        currentType = "TO_FACE_ALI";
        currentName = "人脸特写修复";
        confirm();
    }

    private void confirm() {
        // The callback runs first, then the dismiss happens regardless of whether a callback
        // exists.
        if (mCompleteCallBack != null) {
            mCompleteCallBack.complete(currentType, currentName);
        }
        mDialog.dismiss();
    }

    private void initView() {
        // All rows are first hidden and dimmed, so at most one row is highlighted afterwards.
        faceLineLayout.setVisibility(View.GONE);
        photoLineLayout.setVisibility(View.GONE);
        aliFaceLineLayout.setVisibility(View.GONE);

        aliFace.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        face.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));
        photo.setTextColor(ContextCompat.getColor(mContext, R.color.blackAlpha25));

        // Comparing from the literal accepts a null type; null or any other unmatched value leaves
        // all three rows dimmed. For instance, "TO_PHOTO" shows photoLineLayout and colours photo
        // with colorPrimary.
        if ("TO_FACE".equals(currentType)) {
            faceLineLayout.setVisibility(View.VISIBLE);
            face.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if ("TO_PHOTO".equals(currentType)) {
            photoLineLayout.setVisibility(View.VISIBLE);
            photo.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        } else if ("TO_FACE_ALI".equals(currentType)) {
            aliFaceLineLayout.setVisibility(View.VISIBLE);
            aliFace.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
        }
    }

}
