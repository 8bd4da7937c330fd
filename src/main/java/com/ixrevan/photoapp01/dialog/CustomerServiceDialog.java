/*
 * Shows customer service contacts passed in as fragment arguments. getInstance packs the WeChat
 * id, the phone and the phone flag; onCreateView reads them back, fills dialog_customer_service
 * and decides what a tap on each contact does. The WeChat row always shows and checks for an empty
 * id only when tapped. The phone row is hidden up front unless both the flag and a number are
 * present.
 */
package com.ixrevan.photoapp01.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.ixrevan.photoapp01.R;

/**
 * Customer service contacts: a tap on the WeChat id copies it; the phone number is shown and
 * dialled only when phoneStatus is 1. Values may still be null or 0 when the rule has not arrived.
 */
public class CustomerServiceDialog extends DialogFragment {

    public static CustomerServiceDialog getInstance(String preWx, String phone, int phoneStatus) {
        CustomerServiceDialog dialog = new CustomerServiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("preWx", preWx);
        bundle.putString("phone", phone);
        bundle.putInt("phoneStatus", phoneStatus);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_customer_service, container, false);
        String preWx = getArguments().getString("preWx");
        String phone = getArguments().getString("phone");
        ((TextView) view.findViewById(R.id.wechat)).setText(preWx);
        ((TextView) view.findViewById(R.id.phone)).setText(phone);
        view.findViewById(R.id.wechat_layout).setOnClickListener(v -> {
            // A null or empty id shows a failure toast instead of copying, which covers contacts
            // that were never loaded.
            if (TextUtils.isEmpty(preWx)) {
                ToastUtils.showShort("获取客服联系方式失败");
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Puts the id on the system clipboard as plain text labelled preWx, replacing the
            // previous clip.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("preWx", preWx));
            ToastUtils.showShort("已复制微信号");
        });
        if (getArguments().getInt("phoneStatus") == 1 && !TextUtils.isEmpty(phone)) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            view.findViewById(R.id.phone_layout).setOnClickListener(v ->
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone))));
        } else {
            // Example: phoneStatus 0, or phoneStatus 1 with an empty phone, hides the whole row.
            view.findViewById(R.id.phone_layout).setVisibility(View.GONE);
        }
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
