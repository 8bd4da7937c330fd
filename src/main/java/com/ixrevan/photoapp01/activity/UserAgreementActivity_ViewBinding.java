/*
 * Binds UserAgreementActivity's content text view, searching from the window's decor view, and
 * clears it on unbind. There are no click targets, and a second unbind throws because target is
 * already null.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class UserAgreementActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private UserAgreementActivity target;

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserAgreementActivity_ViewBinding(UserAgreementActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks a TextView with this id.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    UserAgreementActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    super.unbind();
  }
}
