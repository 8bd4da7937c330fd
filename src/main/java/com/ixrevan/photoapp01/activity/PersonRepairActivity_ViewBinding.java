/*
 * Binds PersonRepairActivity's three ImagePreviewView fields and routes taps on customer_service
 * to customerService, after letting the base toolbar binding run. unbind clears those fields,
 * detaches the listener and then unbinds the base.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;
import com.ixrevan.photoapp01.view.ImagePreviewView;

public class PersonRepairActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  /**
   * Nulled on the first unbind, so a second unbind throws IllegalStateException.
   */
  private PersonRepairActivity target;

  /**
   * Kept because the customer_service view has no activity field, yet its listener must be removed
   * in unbind.
   */
  private View customerServiceView;

  public PersonRepairActivity_ViewBinding(PersonRepairActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonRepairActivity_ViewBinding(final PersonRepairActivity target, View source) {
    super(target, source);

    this.target = target;

    target.previewImageOne = Utils.findRequiredViewAsType(source, R.id.preview_image_one, "field 'previewImageOne'", ImagePreviewView.class);
    target.previewImageTwo = Utils.findRequiredViewAsType(source, R.id.preview_image_two, "field 'previewImageTwo'", ImagePreviewView.class);
    target.previewImageThree = Utils.findRequiredViewAsType(source, R.id.preview_image_three, "field 'previewImageThree'", ImagePreviewView.class);
    View view;
    // No field is assigned because this view is only a click source. A missing id still throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.customer_service, "method 'customerService'");
    customerServiceView = view;
    // Rapid repeat taps are collapsed by the debouncing listener, so one burst of taps opens one
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerService();
      }
    });
  }

  @Override
  public void unbind() {
    PersonRepairActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewImageOne = null;
    target.previewImageTwo = null;
    target.previewImageThree = null;

    customerServiceView.setOnClickListener(null);
    customerServiceView = null;

    super.unbind();
  }
}
