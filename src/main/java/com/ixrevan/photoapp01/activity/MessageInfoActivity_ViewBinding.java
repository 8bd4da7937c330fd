/*
 * Connects MessageInfoActivity's fields and click handlers to views under a root view, and undoes
 * that in unbind. The one-argument constructor uses the window's decor view as the root, and the
 * base binding runs first so inherited toolbar views are bound before these. findRequiredView
 * calls throw if a view id is missing. DebouncingOnClickListener drops rapid repeat clicks, so a
 * double tap on send issues only one request. unbind may run only once: a second call throws
 * because target has already been cleared.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class MessageInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * Non-null while bindings are live; cleared at the start of unbind.
     */
    private MessageInfoActivity target;

    private View view7f080176;
    private View view7f080072;

    @UiThread
    public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageInfoActivity_ViewBinding(final MessageInfoActivity target, View source) {
        super(target, source);

        this.target = target;

        target.messageList = Utils.findRequiredViewAsType(source, R.id.message_list, "field 'messageList'", RecyclerView.class);
        target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
        target.contentEdit = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEdit'", EditText.class);
        view7f080176 = Utils.findRequiredView(source, R.id.send, "method 'send'");
        view7f080176.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.send();
            }
        });
        view7f080072 = Utils.findRequiredView(source, R.id.choice_image, "method 'choiceImage'");
        view7f080072.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceImage();
            }
        });
    }

    @Override
    public void unbind() {
        // Removes the listeners and nulls the fields so the activity's views are no longer
        // referenced, then lets the base binding clear its own.
        MessageInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.messageList = null;
        target.imageList = null;
        target.contentEdit = null;

        view7f080176.setOnClickListener(null);
        view7f080176 = null;
        view7f080072.setOnClickListener(null);
        view7f080072 = null;

        super.unbind();
    }
}
