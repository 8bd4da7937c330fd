/*
 * Connects the six view fields and three row click handlers of RepairTypeChoiceDialog to an
 * inflated view, and releases them in unbind. ButterKnife.bind locates this class from the
 * target's class name. The constructor looks up each id, assigns the fields directly, and attaches
 * debouncing listeners that forward to the handlers.
 */
package com.ixrevan.photoapp01.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class RepairTypeChoiceDialog_ViewBinding implements Unbinder {
  private RepairTypeChoiceDialog target;

  /**
   * The row views are kept so that unbind can detach their listeners.
   */
  private View faceLayoutView;
  private View photoLayoutView;
  private View aliFaceLayoutView;

  public RepairTypeChoiceDialog_ViewBinding(RepairTypeChoiceDialog target, View source) {
    this.target = target;

    // A missing id fails here with the quoted field named, so the layout must contain all six ids.
    target.aliFaceLineLayout = Utils.findRequiredViewAsType(source, R.id.ali_face_line_layout, "field 'aliFaceLineLayout'", RelativeLayout.class);
    target.faceLineLayout = Utils.findRequiredViewAsType(source, R.id.face_line_layout, "field 'faceLineLayout'", RelativeLayout.class);
    target.photoLineLayout = Utils.findRequiredViewAsType(source, R.id.photo_line_layout, "field 'photoLineLayout'", RelativeLayout.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", TextView.class);
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", TextView.class);
    target.aliFace = Utils.findRequiredViewAsType(source, R.id.ali_face, "field 'aliFace'", TextView.class);

    View view;
    // face_layout calls faceLayout and photo_layout calls photoLayout; renaming these methods
    // means changing these calls too.
    view = Utils.findRequiredView(source, R.id.face_layout, "method 'faceLayout'");
    faceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faceLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.photo_layout, "method 'photoLayout'");
    photoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoLayout();
      }
    });
    // ali_face_layout forwards to aliFaceLayout. The debouncing listener drops a second tap that
    // arrives before clicks are re-enabled.
    view = Utils.findRequiredView(source, R.id.ali_face_layout, "method 'aliFaceLayout'");
    aliFaceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aliFaceLayout();
      }
    });
  }

  @Override
  public void unbind() {
    RepairTypeChoiceDialog target = this.target;
    // Nulling target on the first call makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliFaceLineLayout = null;
    target.faceLineLayout = null;
    target.photoLineLayout = null;
    target.photo = null;
    target.face = null;
    target.aliFace = null;

    // Clearing the listeners stops the views from holding the dialog through the anonymous
    // classes.
    faceLayoutView.setOnClickListener(null);
    faceLayoutView = null;
    photoLayoutView.setOnClickListener(null);
    photoLayoutView = null;
    aliFaceLayoutView.setOnClickListener(null);
    aliFaceLayoutView = null;
  }
}
