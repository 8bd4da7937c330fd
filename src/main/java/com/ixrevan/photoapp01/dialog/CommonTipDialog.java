/*
 * A reusable two-button dialog. getInstance stores the title and content in the fragment arguments
 * so they survive recreation, setCallback attaches the listener, and onCreateView fills
 * dialog_common_tip and wires the buttons. The callback is a plain field, not saved with the
 * arguments, so after the system recreates the fragment it is null and the buttons only close the
 * dialog.
 */
package com.ixrevan.photoapp01.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrevan.photoapp01.R;

/**
 * Title, message and 取消/确定; each button reports to the callback and then closes the dialog.
 */
public class CommonTipDialog extends DialogFragment {

    private Callback callback;

    public interface Callback {
        void confirm();

        void cancel();
    }

    public static CommonTipDialog getInstance(String title, String content) {
        CommonTipDialog dialog = new CommonTipDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);
        dialog.setArguments(bundle);
        return dialog;
    }

    public CommonTipDialog setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because setStyle must run before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tip, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.content)).setText(getArguments().getString("content"));
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            if (callback != null) {
                callback.cancel();
            }
            // Dismissing with state loss allowed avoids an exception when the click lands after
            // the host has saved its state.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.confirm).setOnClickListener(v -> {
            if (callback != null) {
                callback.confirm();
            }
            dismissAllowingStateLoss();
        });
        return view;
    }
}
