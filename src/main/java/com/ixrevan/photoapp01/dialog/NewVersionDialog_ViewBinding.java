/*
 * Assigns the content field of NewVersionDialog and wires the refuse and update views to their
 * handlers through debouncing listeners. unbind reverses this and may run only once.
 */
package com.ixrevan.photoapp01.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class NewVersionDialog_ViewBinding implements Unbinder {
  private NewVersionDialog target;

  private View refuseView;
  private View updateView;

  public NewVersionDialog_ViewBinding(NewVersionDialog target, View source) {
    this.target = target;

    // This lookup fails, with the quoted field named, if the layout lacks the content id.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.refuse, "method 'refuse'");
    refuseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refuse();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'update'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    NewVersionDialog target = this.target;
    // The first unbind nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    // Removing the listeners releases their references back to the fragment.
    refuseView.setOnClickListener(null);
    refuseView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
