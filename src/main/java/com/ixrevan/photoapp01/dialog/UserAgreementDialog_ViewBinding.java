/*
 * Wires UserAgreementDialog's content field and its cancel and confirm buttons to the inflated
 * layout, then releases them in unbind. The constructor assigns the TextView directly into the
 * dialog's field, so that field is only valid between construction and unbind.
 */
package com.ixrevan.photoapp01.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {
  private UserAgreementDialog target;

  private View view7f080065;

  private View view7f08007c;

  @UiThread
  public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is a TextView, and fails with the described
    // field name otherwise.
    target.content = Utils.findRequiredViewAsType(source, R.id.content_two, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view7f080065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    view7f08007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled first while the dialog's content
    // reference can still be cleared.
    UserAgreementDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    view7f080065.setOnClickListener(null);
    view7f080065 = null;
    view7f08007c.setOnClickListener(null);
    view7f08007c = null;
  }
}
