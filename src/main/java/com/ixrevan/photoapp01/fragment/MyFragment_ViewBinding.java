/*
 * Binder that ButterKnife.bind creates for MyFragment. The constructor finds each annotated view
 * in the inflated layout, assigns it to the fragment's fields, and wires each clickable view to
 * its fragment method through a debouncing listener. It keeps the clickable views in fields so
 * unbind can detach their listeners. unbind releases everything once and throws if it is called
 * again. Both the constructor and unbind are marked for the UI thread.
 */
package com.ixrevan.photoapp01.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.view.RoundImage.RoundedImageView;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private MyFragment target;

  /**
   * These per-button fields exist only so unbind can reach each view and remove its listener.
   */
  private View messageBtnView;
  private View buyVipView;
  private View historyTaskView;
  private View vipManagerView;
  private View settingView;
  private View helpFeedbackView;
  private View shareView;
  private View loginOutView;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; the per-button fields hold the lasting references.
    View view;
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.restTime = Utils.findRequiredViewAsType(source, R.id.rest_time, "field 'restTime'", TextView.class);
    target.unread = Utils.findRequiredViewAsType(source, R.id.unread, "field 'unread'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.photoImage = Utils.findRequiredViewAsType(source, R.id.photo_image, "field 'photoImage'", RoundedImageView.class);
    target.adsViewPager = Utils.findRequiredViewAsType(source, R.id.ads_view_pager, "field 'adsViewPager'", ViewPager.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", ConstraintLayout.class);
    target.vipManagerLayout = Utils.findRequiredViewAsType(source, R.id.vip_manager_layout, "field 'vipManagerLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.message_btn, "method 'messageBtn'");
    messageBtnView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so one burst of clicks reaches
    // messageBtn once instead of starting the activity several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.messageBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_vip, "method 'buyVip'");
    buyVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyVip();
      }
    });
    view = Utils.findRequiredView(source, R.id.history_task, "method 'historyTask'");
    historyTaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.historyTask();
      }
    });
    view = Utils.findRequiredView(source, R.id.vip_manager, "method 'vipManager'");
    vipManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.vipManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'setting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setting();
      }
    });
    view = Utils.findRequiredView(source, R.id.help_feedback, "method 'helpFeedback'");
    helpFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.login_out, "method 'loginOut'");
    loginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginOut();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // Clearing target right after this check makes unbind one-shot: a second call throws instead
    // of running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy.
    target.nickName = null;
    target.restTime = null;
    target.unread = null;
    target.userId = null;
    target.photoImage = null;
    target.adsViewPager = null;
    target.userInfoLayout = null;
    target.vipManagerLayout = null;

    // Each listener is removed before its field is cleared, because the field is the only handle
    // this binder has to that view.
    messageBtnView.setOnClickListener(null);
    messageBtnView = null;
    buyVipView.setOnClickListener(null);
    buyVipView = null;
    historyTaskView.setOnClickListener(null);
    historyTaskView = null;
    vipManagerView.setOnClickListener(null);
    vipManagerView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    helpFeedbackView.setOnClickListener(null);
    helpFeedbackView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    loginOutView.setOnClickListener(null);
    loginOutView = null;
  }
}
