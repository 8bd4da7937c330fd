/*
 * Binds LoginActivity's userAgreement and checkIcon fields to layout views and attaches click
 * listeners for check_icon, register_btn, login_account, login_wechat and login_qq, each calling
 * the matching activity method. Every clicked view is kept in its own field so unbind() can detach
 * its listener.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f08006c;

  private View view7f080156;

  private View view7f0800fa;

  private View view7f0800fe;

  private View view7f0800fd;

  /**
   * Searches from the decor view, so every required id must already be in the content view the
   * activity has set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.userAgreement = Utils.findRequiredViewAsType(source, R.id.user_agreement, "field 'userAgreement'", TextView.class);
    // check_icon is both a field and a click target, so one lookup serves the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.check_icon, "field 'checkIcon' and method 'checkIcon'");
    target.checkIcon = Utils.castView(view, R.id.check_icon, "field 'checkIcon'", ImageView.class);
    view7f08006c = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one has been
    // handled, which keeps a double tap from starting two logins or opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIcon();
      }
    });
    // These three ids only have click handlers, no fields, and findRequiredView throws if any is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'registerBtn'");
    view7f080156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_account, "method 'loginAccount'");
    view7f0800fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'loginWeChat'");
    view7f0800fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'loginQq'");
    view7f0800fd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginQq();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Clearing target first means a second call throws. The fields and listeners are then released
    // so the views no longer reference the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAgreement = null;
    target.checkIcon = null;

    view7f08006c.setOnClickListener(null);
    view7f08006c = null;
    view7f080156.setOnClickListener(null);
    view7f080156 = null;
    view7f0800fa.setOnClickListener(null);
    view7f0800fa = null;
    view7f0800fe.setOnClickListener(null);
    view7f0800fe = null;
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
  }
}
