/*
 * Connects ModifyPasswordActivity's two password fields, the phone label and the submit button to
 * views under a root view, which defaults to the window's decor view. submit is wired through
 * DebouncingOnClickListener, so rapid repeated taps are dropped and a change request is not sent
 * twice in quick succession. A missing view id throws at bind time. unbind clears the fields and
 * the listener, then the base binding; a second unbind throws.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class ModifyPasswordActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private ModifyPasswordActivity target;

    private View view7f08019b;

    @UiThread
    public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
        // Base bindings come first, so inherited toolbar fields are set before these.
        super(target, source);

        this.target = target;

        target.oldPasswordEdit = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPasswordEdit'", EditText.class);
        target.newPasswordEdit = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPasswordEdit'", EditText.class);
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
        view7f08019b = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        view7f08019b.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        ModifyPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.oldPasswordEdit = null;
        target.newPasswordEdit = null;
        target.phone = null;

        view7f08019b.setOnClickListener(null);
        view7f08019b = null;

        super.unbind();
    }
}
