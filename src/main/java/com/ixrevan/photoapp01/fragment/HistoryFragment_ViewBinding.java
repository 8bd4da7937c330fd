/*
 * A ButterKnife binding for HistoryFragment. The constructor looks up each required view in the
 * source view, writes it into the fragment's fields and attaches debounced click listeners that
 * call the fragment's handlers; unbind undoes this once. The clickable views are kept in fields
 * here only so that unbind can remove their listeners.
 */
package com.ixrevan.photoapp01.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.ixrevan.photoapp01.R;

/**
 * Binds the tabs, pager and edit-mode views of HistoryFragment and routes the manage, select-all
 * and delete clicks; unbind() clears them again.
 */
public class HistoryFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws instead of clearing twice.
   */
  private HistoryFragment target;

  private View deleteBtnView;
  private View choiceAllView;
  private View deleteHistoryView;

  @UiThread
  public HistoryFragment_ViewBinding(final HistoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type, so a layout change fails at binding time.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", TabLayout.class);
    target.historyPager = Utils.findRequiredViewAsType(source, R.id.history_pager, "field 'historyPager'", ViewPager.class);
    target.checkText = Utils.findRequiredViewAsType(source, R.id.check_text, "field 'checkText'", TextView.class);
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.check_icon, "field 'checkIcon'", ImageView.class);
    // delete_btn is both a field and a click target, so it is found once, then cast, and that same
    // view gets the listener.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'deleteBtn'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one has been
    // handled, so a quick double tap normally runs deleteBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteBtn();
      }
    });
    target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_layout, "field 'deleteLayout'", RelativeLayout.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choice_all, "method 'choiceAll'");
    choiceAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.choiceAll();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_history, "method 'deleteHistory'");
    deleteHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteHistory();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.historyPager = null;
    target.checkText = null;
    target.checkIcon = null;
    target.deleteBtn = null;
    target.deleteLayout = null;
    target.parentLayout = null;

    // Listeners are cleared before the view references are dropped, so the views stop holding the
    // fragment through the anonymous listeners.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    choiceAllView.setOnClickListener(null);
    choiceAllView = null;
    deleteHistoryView.setOnClickListener(null);
    deleteHistoryView = null;
  }
}
