/*
 * Connects RepairGifInfoActivity to its layout: it looks up the preview image into the activity's
 * field and makes the save_local view call saveLocal. It keeps that view so unbind can detach the
 * listener and drop every reference; a second unbind throws.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class RepairGifInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RepairGifInfoActivity target;

  private View view7f080160;

  public RepairGifInfoActivity_ViewBinding(RepairGifInfoActivity target) {
    // Searches the whole window through the decor view, so the activity's content layout must
    // already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public RepairGifInfoActivity_ViewBinding(final RepairGifInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.save_local, "method 'saveLocal'");
    view7f080160 = view;
    // The debouncing listener drops taps that follow an accepted one too closely, so a quick
    // double tap does not start two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLocal();
      }
    });
  }

  @Override
  public void unbind() {
    RepairGifInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;

    view7f080160.setOnClickListener(null);
    view7f080160 = null;

    super.unbind();
  }
}
