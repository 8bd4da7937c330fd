/*
 * Binds FeedbackActivity's image grid, counter and content field, wires the submit and
 * view-feedback buttons to their methods, and reverses all of it in unbind. The one-argument
 * constructor uses the window's decor view as the root; the two-argument constructor does each
 * lookup and assigns the activity's package-private fields, which this class can reach because it
 * sits in the same package.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FeedbackActivity target;

  private View submitView;

  private View viewFeedbackView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.choiceNum = Utils.findRequiredViewAsType(source, R.id.choice_num, "field 'choiceNum'", TextView.class);
    target.feedContent = Utils.findRequiredViewAsType(source, R.id.feed_content, "field 'feedContent'", EditText.class);
    View view;
    // The local view is reused for both buttons; each is also kept in its own field so unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.view_feedback, "method 'viewFeedback'");
    viewFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared first, so calling unbind twice throws here instead of touching nulled
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageList = null;
    target.choiceNum = null;
    target.feedContent = null;

    submitView.setOnClickListener(null);
    submitView = null;
    viewFeedbackView.setOnClickListener(null);
    viewFeedbackView = null;

    // The base toolbar bindings are released last, after this class's own.
    super.unbind();
  }
}
