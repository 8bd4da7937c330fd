/*
 * Binds MessageActivity's tab layout, pager and indicator view by id from the given root, and sets
 * those fields back to null on unbind, which fails if called a second time.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class MessageActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private MessageActivity target;

  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.messagePager = Utils.findRequiredViewAsType(source, R.id.history_pager, "field 'messagePager'", ViewPager.class);
    // messageCircle is found as a plain View, so this id is accepted on any view type.
    target.messageCircle = Utils.findRequiredView(source, R.id.message_circle, "field 'messageCircle'");
  }

  @Override
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.messagePager = null;
    target.messageCircle = null;

    // The activity's own fields are cleared before the base class releases its bindings.
    super.unbind();
  }
}
