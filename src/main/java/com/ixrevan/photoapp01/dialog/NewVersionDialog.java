/*
 * Presents update text in a fixed-ratio dialog fragment with refuse and update buttons that report
 * through a callback. getInstance puts the text in the arguments, and onCreate reads it back and
 * sets the style. onCreateView binds the views and fills the text, and onResume sizes the window
 * each time the fragment resumes. Both buttons dismiss before calling back, and show and dismiss
 * commit with state loss allowed.
 */
package com.ixrevan.photoapp01.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp01.R;

import java.lang.reflect.Field;

public class NewVersionDialog extends DialogFragment {

    private String contentStr;

    @BindView(R.id.content)
    TextView content;

    /**
     * The callback is held only in a field, not in the arguments, so a fragment the system
     * recreates has no callback. Both handlers check for null.
     */
    private Callback callback;

    public NewVersionDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public interface Callback{
        void cancel();
        void confirm();
    }

    /**
     * Use this factory. onCreate dereferences getArguments, so a fragment made with the bare
     * constructor fails there.
     */
    public static NewVersionDialog getInstance(String content){
        NewVersionDialog newVersionDialog = new NewVersionDialog();
        Bundle bundle = new Bundle();
        bundle.putString("contentStr", content);
        newVersionDialog.setArguments(bundle);
        return newVersionDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentStr = getArguments().getString("contentStr");
        //设置Style
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_new_version, container, false);
        ButterKnife.bind(this, view);
        content.setText(contentStr);
        return view;
    }

    @Override
    public void onResume() {
        //按屏幕宽度及比例计算Dialog的宽高
        ViewGroup.LayoutParams layoutParams  = getDialog().getWindow().getAttributes();
        // The width is the screen width less 60 dp, and the height keeps a 1280:1688 ratio. For
        // example, a width of 900 px gives a height of 900 * 1688 / 1280 = 1186 px, because
        // integer division drops the fraction.
        int width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(60f);
        layoutParams.width = width;
        layoutParams.height = width * 1688 / 1280;

        // getAttributes returns WindowManager.LayoutParams, so casting back to that type holds.
        getDialog().getWindow().setAttributes((android.view.WindowManager.LayoutParams) layoutParams);
        super.onResume();
    }

    @OnClick(R.id.refuse)
    void refuse() {
        // The dialog is closed before the callback runs.
        dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    @OnClick(R.id.update)
    void update() {
        dismiss();
        if (callback != null) {
            callback.confirm();
        }
    }


    /**
     * 通过反射访问 DialogFragment 的 mDismissed、mShownByMe 字段，再以允许状态丢失的方式提交
     */

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any reflection failure is caught and printed, so the transaction below still runs.
        try {
            Class<?> dfClass = Class.forName("androidx.fragment.app.DialogFragment");
            Object dialogFragment = dfClass.getConstructor().newInstance();
            Field dismissed = dfClass.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(dialogFragment, false);
            Field shownByMe = dfClass.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(dialogFragment, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.add(this, tag);
        // Committing with state loss allowed avoids the exception that a plain commit throws after
        // the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void dismiss() {
        // Routes every dismiss, including the two button handlers, through the variant that
        // tolerates state loss.
        dismissAllowingStateLoss();
    }


}
