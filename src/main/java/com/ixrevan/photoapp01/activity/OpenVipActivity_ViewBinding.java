/*
 * Connects an OpenVipActivity to its inflated layout. The constructor lets the base toolbar
 * binding run first, then looks up each required view, stores it in the activity's fields, and
 * routes taps on the two payment rows, the history row and the submit button to the matching
 * activity methods. unbind undoes all of this and releases the base bindings last. A binding can
 * be unbound only once.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class OpenVipActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Kept only so unbind can clear the activity's fields. It is nulled on the first unbind, which
   * is how a second call is detected.
   */
  private OpenVipActivity target;

  /**
   * The four click views are held here because pay_history and submit have no activity field, yet
   * unbind must detach every listener.
   */
  private View payAlipayView;

  private View payWechatView;

  private View payHistoryView;

  private View submitView;

  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // Searches from the window's decor view, so the content view must already be set and every id
    // must be reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    super(target, source);

    this.target = target;

    target.vipTypeList = Utils.findRequiredViewAsType(source, R.id.vip_type_list, "field 'vipTypeList'", RecyclerView.class);
    target.vipNum = Utils.findRequiredViewAsType(source, R.id.vip_num, "field 'vipNum'", TextView.class);
    View view;
    // The description string only appears in the exception thrown when the id is absent. The same
    // view then fills the field and receives the click handler.
    view = Utils.findRequiredView(source, R.id.pay_alipay, "field 'payAlipay' and method 'payAlipay'");
    target.payAlipay = Utils.castView(view, R.id.pay_alipay, "field 'payAlipay'", LinearLayout.class);
    payAlipayView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payAlipay();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_wechat, "field 'payWechat' and method 'payWechat'");
    target.payWechat = Utils.castView(view, R.id.pay_wechat, "field 'payWechat'", LinearLayout.class);
    payWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payWechat();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.pay_history, "method 'payHistory'");
    payHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    OpenVipActivity target = this.target;
    // A repeat unbind fails loudly instead of touching listener views that are already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipTypeList = null;
    target.vipNum = null;
    target.payAlipay = null;
    target.payWechat = null;
    target.progressBar = null;

    payAlipayView.setOnClickListener(null);
    payAlipayView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
    payHistoryView.setOnClickListener(null);
    payHistoryView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    super.unbind();
  }
}
