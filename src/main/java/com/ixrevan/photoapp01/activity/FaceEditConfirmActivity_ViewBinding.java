/*
 * Binds FaceEditConfirmActivity's preview image view and its start-repair button once the layout
 * exists, and undoes both in unbind. The one-argument constructor searches from the window's decor
 * view; the two-argument one does the lookups, writes the view into the activity's package-private
 * field and routes clicks to startRepair.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class FaceEditConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FaceEditConfirmActivity target;

  private View startRepairView;

  @UiThread
  public FaceEditConfirmActivity_ViewBinding(FaceEditConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceEditConfirmActivity_ViewBinding(final FaceEditConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
    View view;
    // findRequiredView fails at bind time if the layout lacks start_repair; the quoted text names
    // the member in that error.
    view = Utils.findRequiredView(source, R.id.start_repair, "method 'startRepair'");
    startRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRepair();
      }
    });
  }

  @Override
  public void unbind() {
    FaceEditConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw at the check above.
    this.target = null;

    target.imagePreview = null;

    startRepairView.setOnClickListener(null);
    startRepairView = null;

    super.unbind();
  }
}
