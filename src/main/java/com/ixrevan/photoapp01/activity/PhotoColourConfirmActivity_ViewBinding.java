/*
 * Binds PhotoColourConfirmActivity's preview ImageView and sends debounced taps on start_repair to
 * startRepair, after the base toolbar bindings. unbind clears the field, removes the listener and
 * then releases the base bindings, throwing if it is called twice.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class PhotoColourConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private PhotoColourConfirmActivity target;

  /**
   * Held only so unbind can detach the listener, since the activity keeps no field for this
   * button.
   */
  private View startRepairView;

  public PhotoColourConfirmActivity_ViewBinding(PhotoColourConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoColourConfirmActivity_ViewBinding(final PhotoColourConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
    View view;
    // Throws with this description if the layout has no start_repair view.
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
    PhotoColourConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePreview = null;

    startRepairView.setOnClickListener(null);
    startRepairView = null;

    super.unbind();
  }
}
