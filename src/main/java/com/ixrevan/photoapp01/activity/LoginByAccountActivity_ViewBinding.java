/*
 * Connects LoginByAccountActivity to its view tree. The constructor finds each required view by
 * id, stores it in the activity's fields and attaches click listeners that call loginBtn, register
 * and forgetPassword. unbind reverses this by clearing the fields and listeners, and it may run
 * only once.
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

public class LoginByAccountActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private LoginByAccountActivity target;

  private View loginBtnView;
  private View registerView;
  private View forgetPasswordView;

  public LoginByAccountActivity_ViewBinding(LoginByAccountActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoginByAccountActivity_ViewBinding(final LoginByAccountActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, and
    // the quoted field name appears in the message.
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneNumber'", EditText.class);
    target.passwordEdit = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEdit'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.account_login_checkbox, "field 'checkBox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'loginBtn'");
    // The clickable views are kept so that unbind can remove their listeners.
    loginBtnView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not start two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "method 'register'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_password, "method 'forgetPassword'");
    forgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    LoginByAccountActivity target = this.target;
    // The first unbind sets target to null, so a second call fails here instead of clearing things
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreement = null;
    target.phoneNumber = null;
    target.passwordEdit = null;
    target.checkBox = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;

    // This class clears its own fields first, and the base class releases its bindings last.
    super.unbind();
  }
}
