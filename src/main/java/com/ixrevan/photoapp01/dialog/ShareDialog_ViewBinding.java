/*
 * Connects ShareDialog's five share buttons to its handler methods and later detaches them. The
 * constructor looks up each button in the inflated view, keeps it in a field and installs a
 * debouncing click listener that calls the matching method. unbind clears those listeners and
 * references and may run only once per binding.
 */
package com.ixrevan.photoapp01.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  /**
   * The five view fields exist only so unbind can reach the same buttons again and remove their
   * listeners.
   */
  private View view7f08017b;

  private View view7f08017a;

  private View view7f08017d;

  private View view7f08017c;

  private View view7f08017e;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception that includes the given description if the layout lacks
    // this id, so all five ids must be present in dialog_share.
    view = Utils.findRequiredView(source, R.id.share_link, "method 'shareLink'");
    view7f08017b = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not start two
    // shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareLink();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_kongjian, "method 'shareKongjian'");
    view7f08017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareKongjian();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "method 'shareQq'");
    view7f08017d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQq();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_pengyouquan, "method 'sharePengyouquan'");
    view7f08017c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sharePengyouquan();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "method 'shareWechat'");
    view7f08017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first means a second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f08017b.setOnClickListener(null);
    view7f08017b = null;
    view7f08017a.setOnClickListener(null);
    view7f08017a = null;
    view7f08017d.setOnClickListener(null);
    view7f08017d = null;
    view7f08017c.setOnClickListener(null);
    view7f08017c = null;
    view7f08017e.setOnClickListener(null);
    view7f08017e = null;
  }
}
