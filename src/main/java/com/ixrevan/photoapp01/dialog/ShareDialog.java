/*
 * Bottom-sheet dialog that hands a Share payload's title, logo, content and URL to ShareManager,
 * or offers the URL through the system share chooser. Callers create it with getInstance, attach
 * the payload with setShare, then show it. Every button handler reads that payload and then
 * dismisses the dialog. The window is pinned to the bottom in onCreateView and sized to the screen
 * width with wrap-content height in onResume.
 */
package com.ixrevan.photoapp01.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.http.entity.Share;
import com.welrovel.share.ShareManager;

public class ShareDialog extends DialogFragment {

    /**
     * Set through setShare, which also keeps it in the arguments, so a dialog recreated by the
     * system has it back in onCreate.
     */
    private Share share;

    public static ShareDialog getInstance() {
        return new ShareDialog();
    }

    /**
     * Returns this so it can be chained onto getInstance before show.
     */
    public ShareDialog setShare(Share share) {
        this.share = share;
        Bundle arguments = new Bundle();
        arguments.putSerializable("share", share);
        setArguments(arguments);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        share = (Share) requireArguments().getSerializable("share");
        // setStyle only takes effect when called before the dialog is built, which is why it sits
        // in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.SheetDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() already exists when onCreateView runs; BOTTOM gravity anchors the window to
        // the lower screen edge.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        //设置Dialog的宽高
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // Replaces the earlier MATCH_PARENT with an explicit pixel width on every resume, while
        // height follows the layout's content.
        params.width = ScreenUtils.getScreenWidth();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @OnClick(R.id.share_qq)
    void shareQq() {
        // Each platform handler passes the same four fields in the order title, logo, content,
        // URL, then closes the dialog.
        ShareManager.getInstance().shareToQQ(getActivity(), share.getData().getTitle(), share.getData().getLogo()
                , share.getData().getContent(), share.getData().getUrl());
        dismiss();
    }

    @OnClick(R.id.share_kongjian)
    void shareKongjian() {
        ShareManager.getInstance().shareToQzone(getActivity(), share.getData().getTitle(), share.getData().getLogo()
                , share.getData().getContent(), share.getData().getUrl());
        dismiss();
    }

    @OnClick(R.id.share_wechat)
    void shareWechat() {
        ShareManager.getInstance().shareToWeChat(getActivity(), share.getData().getTitle(), share.getData().getLogo()
                , share.getData().getContent(), share.getData().getUrl());
        dismiss();
    }

    @OnClick(R.id.share_pengyouquan)
    void sharePengyouquan() {
        ShareManager.getInstance().shareToWeChatCircle(getActivity(), share.getData().getTitle(), share.getData().getLogo()
                , share.getData().getContent(), share.getData().getUrl());
        dismiss();
    }

    @OnClick(R.id.share_link)
    void shareLink() {
        // The local Intent shadows the field, so the payload is reached through this.share, and
        // only its URL is sent, as plain text.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, this.share.getData().getUrl());
        // The chooser makes the user pick a receiving app on every share.
        getActivity().startActivity(Intent.createChooser(share, "分享链接"));
        dismiss();
    }
}
