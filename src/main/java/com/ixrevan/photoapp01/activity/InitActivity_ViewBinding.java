/*
 * Connects InitActivity's adImage and jumpAd fields to views from the layout and routes clicks on
 * the jump_ad view to jumpAd(); unbind() later reverses every assignment.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class InitActivity_ViewBinding implements Unbinder {
  private InitActivity target;

  private View view7f0800e4;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups throw.
   */
  public InitActivity_ViewBinding(InitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InitActivity_ViewBinding(final InitActivity target, View source) {
    this.target = target;

    View view;
    target.adImage = Utils.findRequiredViewAsType(source, R.id.ad_image, "field 'adImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.jump_ad, "field 'jumpAd' and method 'jumpAd'");
    target.jumpAd = Utils.castView(view, R.id.jump_ad, "field 'jumpAd'", TextView.class);
    // Kept so unbind can remove the listener, which holds a reference to the activity.
    view7f0800e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAd();
      }
    });
  }

  @Override
  public void unbind() {
    InitActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adImage = null;
    target.jumpAd = null;

    view7f0800e4.setOnClickListener(null);
    view7f0800e4 = null;
  }
}
