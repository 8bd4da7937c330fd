/*
 * Fills PayHistoryActivity's list and tip fields after the base toolbar bindings. unbind clears
 * them before releasing the base bindings, and it throws if called a second time.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class PayHistoryActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PayHistoryActivity target;

  public PayHistoryActivity_ViewBinding(PayHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayHistoryActivity_ViewBinding(PayHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or has another type, so the layout needs a
    // RecyclerView and a LinearLayout under these ids.
    target.historyList = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyList'", RecyclerView.class);
    target.tipLayout = Utils.findRequiredViewAsType(source, R.id.tip_layout, "field 'tipLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PayHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.historyList = null;
    target.tipLayout = null;

    super.unbind();
  }
}
