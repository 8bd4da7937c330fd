/*
 * Wires SettingActivity to its layout. change_password is both a bound field and a click target,
 * so it is found once and cast into the field. The other five rows only get debounced click
 * listeners that call the matching activity method. unbind removes every listener through the
 * views held in fields, then clears the activity field and those references; a second call throws.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private SettingActivity target;

  private View view7f08006b;

  private View view7f0801e8;

  private View view7f08014c;

  private View view7f08006f;

  private View view7f080019;

  private View view7f080066;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The decor view is the search root, so the activity's content layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view is reported against
    // both.
    view = Utils.findRequiredView(source, R.id.change_password, "field 'changePassword' and method 'changePassword'");
    // castView throws if the found view is not a RelativeLayout.
    target.changePassword = Utils.castView(view, R.id.change_password, "field 'changePassword'", RelativeLayout.class);
    view7f08006b = view;
    // Debounced listeners ignore taps that follow an accepted one too closely, so a quick double
    // tap does not, for example, send two version checks or open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_agreement, "method 'userAgreement'");
    view7f0801e8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_policy, "method 'privacyPolicy'");
    view7f08014c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.privacyPolicy();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_version, "method 'checkVersion'");
    view7f08006f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'aboutUs'");
    view7f080019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancellation, "method 'cancellation'");
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancellation();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is read into a local and nulled first, so a second unbind throws instead of detaching
    // listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's bound field is cleared before each held view loses its listener and its
    // reference.
    target.changePassword = null;

    view7f08006b.setOnClickListener(null);
    view7f08006b = null;
    view7f0801e8.setOnClickListener(null);
    view7f0801e8 = null;
    view7f08014c.setOnClickListener(null);
    view7f08014c = null;
    view7f08006f.setOnClickListener(null);
    view7f08006f = null;
    view7f080019.setOnClickListener(null);
    view7f080019 = null;
    view7f080066.setOnClickListener(null);
    view7f080066 = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
