/*
 * Connects ForgetPasswordActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and attaches debounced click listeners that call sendCode
 * and submit; unbind reverses this. The parent binding is constructed first and released last.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class ForgetPasswordActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    /**
     * Kept so unbind can clear the activity's fields; null means the binding has already been
     * released.
     */
    private ForgetPasswordActivity target;

    /**
     * Held only so unbind can detach the listener.
     */
    private View sendCodeClick;
    private View submitClick;

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
        // Uses the window's decor view as the search root, so every id must be present somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target, View source) {
        super(target, source);

        this.target = target;

        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
        View view;
        // The send_code view serves as both the sendCode field and the click source, so it is
        // looked up once and then cast.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        sendCodeClick = view;
        // The debouncing listener ignores rapid repeat clicks, which limits duplicate sendCode
        // requests from double taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
        target.passwordAgainEdit = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'passwordAgainEdit'", EditText.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEdit'", EditText.class);
        // submit has only a click method and no field, so no cast is needed.
        view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
        submitClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit();
            }
        });
    }

    @Override
    public void unbind() {
        ForgetPasswordActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind call throw instead of clearing the fields
        // twice.
        this.target = null;

        target.phoneNumber = null;
        target.sendCode = null;
        target.passwordEdit = null;
        target.passwordAgainEdit = null;
        target.codeEdit = null;

        sendCodeClick.setOnClickListener(null);
        sendCodeClick = null;
        submitClick.setOnClickListener(null);
        submitClick = null;

        // The parent is released only after this class has cleared its own fields and listeners.
        super.unbind();
    }
}
