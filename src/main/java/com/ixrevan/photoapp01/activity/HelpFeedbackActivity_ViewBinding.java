/*
 * Connects HelpFeedbackActivity to its layout. The constructor builds the parent binding, assigns
 * questionList, and attaches debounced click listeners that call wechatCustomerService and
 * feedBack. unbind undoes this and releases the parent last.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class HelpFeedbackActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private HelpFeedbackActivity target;

  /**
   * Held only so unbind can remove the listeners.
   */
  private View wechatCustomerServiceClick;
  private View feedBackClick;

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target) {
    // Looks up ids under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public HelpFeedbackActivity_ViewBinding(HelpFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.questionList = Utils.findRequiredViewAsType(source, R.id.question_list, "field 'questionList'", RecyclerView.class);
    View view;
    // Both rows have only click methods and no fields, so no cast is made.
    view = Utils.findRequiredView(source, R.id.wechat_customer_service, "method 'wechatCustomerService'");
    wechatCustomerServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatCustomerService();
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_back, "method 'feedBack'");
    feedBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedBack();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state check above catches repeated calls.
    this.target = null;

    target.questionList = null;

    wechatCustomerServiceClick.setOnClickListener(null);
    wechatCustomerServiceClick = null;
    feedBackClick.setOnClickListener(null);
    feedBackClick = null;

    super.unbind();
  }
}
