/*
 * Puts the bottom navigation view into MainActivity.bottomNav, searching from the decor view when
 * only the activity is given. unbind sets the field back to null so the activity no longer holds
 * the view. Because target is nulled on the first call, a second unbind throws
 * IllegalStateException.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ixrevan.photoapp01.R;

/**
 * Binds the bottom navigation of MainActivity; a missing id fails at once during construction.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The description string names the field in the exception message if the lookup fails.
    target.bottomNav = Utils.findRequiredViewAsType(source, R.id.bottom_nav_view, "field 'bottomNav'", BottomNavigationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNav = null;
  }
}
