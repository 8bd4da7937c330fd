/*
 * Connects GalleryActivity to its views. The constructor looks up each required id under the given
 * root, assigns the four view fields, and attaches debounced listeners for galleryChoice, complete
 * and back; unbind clears those fields and listeners. It implements Unbinder directly, so there is
 * no parent binding to create or release.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class GalleryActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how unbind detects a second call.
   */
  private GalleryActivity target;

  /**
   * These three views are kept only so unbind can remove their listeners.
   */
  private View galleryNameClick;
  private View completeClick;
  private View backClick;

  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Searches the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public GalleryActivity_ViewBinding(GalleryActivity target, View source) {
    this.target = target;

    target.galleryList = Utils.findRequiredViewAsType(source, R.id.gallery_list, "field 'galleryList'", RecyclerView.class);
    target.galleryInfo = Utils.findRequiredViewAsType(source, R.id.gallery_info, "field 'galleryInfo'", RecyclerView.class);
    View view;
    // gallery_name is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.gallery_name, "field 'galleryName' and method 'galleryChoice'");
    target.galleryName = Utils.castView(view, R.id.gallery_name, "field 'galleryName'", TextView.class);
    galleryNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.galleryChoice();
      }
    });
    // The same holds for complete, which initView hides or shows depending on the pick limit.
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'complete'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.complete();
      }
    });
    // btn_back has no field in the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind throws instead of repeating the
    // work.
    this.target = null;

    target.galleryList = null;
    target.galleryInfo = null;
    target.galleryName = null;
    target.complete = null;

    // Removing the listeners drops their references to the activity, which each one captured as
    // target.
    galleryNameClick.setOnClickListener(null);
    galleryNameClick = null;
    completeClick.setOnClickListener(null);
    completeClick = null;
    backClick.setOnClickListener(null);
    backClick = null;
  }
}
