/*
 * Binds RepairImageInfoActivity's preview view and three click targets: right_text, show_big_image
 * and save_local call rightText, showBigImage and saveLocal. Each clickable view is kept in a
 * field so unbind can remove its listener. unbind also clears the activity field and may run only
 * once; a second call throws.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;
import com.ixrevan.photoapp01.view.ImagePreviewView;

public class RepairImageInfoActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private RepairImageInfoActivity target;

  private View view7f08015d;

  private View view7f080183;

  private View view7f080160;

  public RepairImageInfoActivity_ViewBinding(RepairImageInfoActivity target) {
    // Uses the decor view as the search root, so the content layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RepairImageInfoActivity_ViewBinding(final RepairImageInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks this view or it has another type, naming
    // the field in the message.
    target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImagePreviewView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.right_text, "method 'rightText'");
    view7f08015d = view;
    // Debounced, so a quick double tap does not fire the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightText();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_big_image, "method 'showBigImage'");
    view7f080183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showBigImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_local, "method 'saveLocal'");
    view7f080160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveLocal();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read into a local and nulled first, so a repeated unbind hits the exception
    // instead of clearing twice.
    RepairImageInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImage = null;

    view7f08015d.setOnClickListener(null);
    view7f08015d = null;
    view7f080183.setOnClickListener(null);
    view7f080183 = null;
    view7f080160.setOnClickListener(null);
    view7f080160 = null;

    // The base class releases its own bindings after this class's views are cleared.
    super.unbind();
  }
}
