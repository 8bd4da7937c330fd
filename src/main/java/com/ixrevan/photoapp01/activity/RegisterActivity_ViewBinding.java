/*
 * Connects RegisterActivity's six view fields to the layout and routes clicks on send_code,
 * to_login and login_btn to sendCode, toLogin and loginBtn. Each clickable view is kept in its own
 * field so that unbind can remove the listener and then null the activity's fields. Every lookup
 * uses a required-view helper, so a missing view or one of the wrong type fails during
 * construction.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private RegisterActivity target;

    /**
     * One field per clickable view, kept only so unbind can remove its listener.
     */
    private View view7f080177;

    private View view7f0801bc;

    private View view7f0800fb;

    public RegisterActivity_ViewBinding(RegisterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
        // send_code serves both as the sendCode field and as a click target, so it is looked up
        // once and then cast for the field.
        view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'sendCode'");
        target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", TextView.class);
        view7f080177 = view;
        // Debouncing drops rapid repeat taps, so one burst of taps asks for only one SMS code.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendCode();
            }
        });
        target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
        target.codeEdit = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeEdit'", EditText.class);
        target.registerCheckbox = Utils.findRequiredViewAsType(source, R.id.register_checkbox, "field 'registerCheckbox'", CheckBox.class);
        // to_login and login_btn receive listeners but have no field in the activity.
        view = Utils.findRequiredView(source, R.id.to_login, "method 'toLogin'");
        view7f0801bc = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginBtn'");
        view7f0800fb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginBtn();
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAgreement = null;
        target.phoneNumber = null;
        target.sendCode = null;
        target.passwordEdit = null;
        target.codeEdit = null;
        target.registerCheckbox = null;

        // Listeners are removed so the views stop holding references to the activity through the
        // anonymous handlers.
        view7f080177.setOnClickListener(null);
        view7f080177 = null;
        view7f0801bc.setOnClickListener(null);
        view7f0801bc = null;
        view7f0800fb.setOnClickListener(null);
        view7f0800fb = null;

        super.unbind();
    }
}
