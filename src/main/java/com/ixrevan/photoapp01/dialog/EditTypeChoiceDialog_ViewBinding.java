/*
 * Connects the view fields and click handlers of EditTypeChoiceDialog to a view tree, and undoes
 * that connection. ButterKnife.bind finds this class from the target's class name. The constructor
 * assigns each annotated field from its id and attaches a debouncing listener to each of the four
 * row containers, which calls the matching handler. unbind clears those fields and listeners and
 * may run only once.
 */
package com.ixrevan.photoapp01.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class EditTypeChoiceDialog_ViewBinding implements Unbinder {
  private EditTypeChoiceDialog target;

  /**
   * The row views are kept so that unbind can detach their listeners.
   */
  private View maleLayoutView;
  private View femaleLayoutView;
  private View oldLayoutView;
  private View kidLayoutView;

  public EditTypeChoiceDialog_ViewBinding(EditTypeChoiceDialog target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from the
    // inflated layout, so the layout ids and the fields must stay in step. The fields are written
    // directly, which is why the dialog declares them without private.
    target.maleLineLayout = Utils.findRequiredViewAsType(source, R.id.male_line_layout, "field 'maleLineLayout'", RelativeLayout.class);
    target.femaleLineLayout = Utils.findRequiredViewAsType(source, R.id.female_line_layout, "field 'femaleLineLayout'", RelativeLayout.class);
    target.oldLineLayout = Utils.findRequiredViewAsType(source, R.id.old_line_layout, "field 'oldLineLayout'", RelativeLayout.class);
    target.kidLineLayout = Utils.findRequiredViewAsType(source, R.id.kid_line_layout, "field 'kidLineLayout'", RelativeLayout.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.male, "field 'male'", TextView.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.female, "field 'female'", TextView.class);
    target.old = Utils.findRequiredViewAsType(source, R.id.old, "field 'old'", TextView.class);
    target.kid = Utils.findRequiredViewAsType(source, R.id.kid, "field 'kid'", TextView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.male_layout, "method 'maleLayout'");
    maleLayoutView = view;
    // The debouncing listener ignores a repeat click that arrives before the main thread
    // re-enables clicks, so a quick double tap does not run the handler, and therefore the
    // callback, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.maleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.female_layout, "method 'femaleLayout'");
    femaleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.femaleLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.old_layout, "method 'oldLayout'");
    oldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.oldLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.kid_layout, "method 'kidLayout'");
    kidLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.kidLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local and the field is nulled first, so a second unbind throws instead
    // of clearing twice.
    EditTypeChoiceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.maleLineLayout = null;
    target.femaleLineLayout = null;
    target.oldLineLayout = null;
    target.kidLineLayout = null;
    target.male = null;
    target.female = null;
    target.old = null;
    target.kid = null;

    // Detaching the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the dialog.
    maleLayoutView.setOnClickListener(null);
    maleLayoutView = null;
    femaleLayoutView.setOnClickListener(null);
    femaleLayoutView = null;
    oldLayoutView.setOnClickListener(null);
    oldLayoutView = null;
    kidLayoutView.setOnClickListener(null);
    kidLayoutView = null;
  }
}
