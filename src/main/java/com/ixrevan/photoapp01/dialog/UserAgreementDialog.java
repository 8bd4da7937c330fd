/*
 * Agreement prompt that turns two fixed character ranges of the content_two text into coloured,
 * underlined links to the user agreement and privacy policy screens. It reports the user's choice
 * through an optional Callback, and both buttons dismiss before notifying it. Showing and
 * dismissing go through state-loss-tolerant transactions, so neither throws after the host has
 * saved its state. onResume sizes the window to the screen width minus 80dp.
 */
package com.ixrevan.photoapp01.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp01.activity.UserAgreementActivity;
import com.ixrevan.photoapp01.utils.IntentUtils;

import java.lang.reflect.Field;

public class UserAgreementDialog extends DialogFragment {

    @BindView(R.id.content_two)
    TextView content;
    /**
     * Kept only as a plain field, not in arguments, so a dialog recreated by the system has no
     * callback and its buttons only dismiss.
     */
    private Callback callback;

    public UserAgreementDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public static UserAgreementDialog getInstance() {
        return new UserAgreementDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_user_agreement, container, false);
        ButterKnife.bind(this, view);
        // The spans index the layout text as written: characters 4 to 9 and 11 to 16 (end bounds
        // exclusive), six characters each, with index 10 left plain. If the text is shorter than
        // 17 characters, setSpan throws IndexOutOfBoundsException.
        SpannableString spannableString = new SpannableString(content.getText());
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
                11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first range opens UserAgreementActivity and the second PrivacyPolicyActivity, each
        // on top of its colour and underline spans.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.startToActivity(getActivity(), UserAgreementActivity.class);
            }
        }, 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentUtils.startToActivity(getActivity(), PrivacyPolicyActivity.class);
            }
        }, 11, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpans.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        content.setText(spannableString);
        return view;
    }

    @Override
    public void onResume() {
        //设置Dialog的宽高
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Example: on a 1080px-wide screen at density 3, dp2px(80) is 240, giving an 840px-wide
        // dialog.
        params.width = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(80);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        // The callback runs after the dismiss request; a null callback is skipped, so the button
        // then only closes the dialog.
        dismiss();
        if (callback != null) {
            callback.cancel();
        }
    }

    @OnClick(R.id.confirm)
    void confirm() {
        dismiss();
        if (callback != null) {
            callback.confirm();
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            Class<?> cls = Class.forName("androidx.fragment.app.DialogFragment");
            Field field = cls.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);
            field = cls.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // add the dialog without failing after the state has been saved
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        // If the host is recreated after its state was saved, this add may not be restored with
        // it.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the button handlers, goes through dismissAllowingStateLoss, so
        // closing after the state is saved does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * Both methods run after the dialog has already been asked to dismiss.
     */
    public interface Callback {
        void cancel();

        void confirm();
    }
}
