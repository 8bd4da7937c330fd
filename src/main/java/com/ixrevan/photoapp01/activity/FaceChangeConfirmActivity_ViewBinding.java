/*
 * Binds the views of FaceChangeConfirmActivity: it fills the image list and count fields and wires
 * the start button to startRepair. unbind undoes this and may run only once.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class FaceChangeConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FaceChangeConfirmActivity target;

  private View startRepairView;

  @UiThread
  public FaceChangeConfirmActivity_ViewBinding(FaceChangeConfirmActivity target) {
    // This form looks up every id in the activity's whole window, through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceChangeConfirmActivity_ViewBinding(final FaceChangeConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    // This throws if the id is missing or of another type, and the quoted text names the field in
    // that error.
    target.imageList = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageList'", RecyclerView.class);
    target.choiceNum = Utils.findRequiredViewAsType(source, R.id.choice_num, "field 'choiceNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.start_repair, "method 'startRepair'");
    startRepairView = view;
    // The debouncing listener ignores quick repeat taps, so only one gradient request starts per
    // press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRepair();
      }
    });
  }

  @Override
  public void unbind() {
    FaceChangeConfirmActivity target = this.target;
    // A second unbind fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageList = null;
    target.choiceNum = null;

    // Clearing the listener drops the anonymous listener's reference to the activity.
    startRepairView.setOnClickListener(null);
    startRepairView = null;

    // The base class then releases the bindings it holds.
    super.unbind();
  }
}
