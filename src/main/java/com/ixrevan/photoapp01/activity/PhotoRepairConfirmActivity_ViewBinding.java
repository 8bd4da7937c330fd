/*
 * Wires PhotoRepairConfirmActivity to its layout: it assigns image_preview to the activity's field
 * and routes clicks on start_repair to startRepair. unbind reverses both steps, and it may run
 * only once.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class PhotoRepairConfirmActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private PhotoRepairConfirmActivity target;

    /**
     * Keeps the start_repair view so that unbind can remove the click listener it set.
     */
    private View view7f080195;

    public PhotoRepairConfirmActivity_ViewBinding(PhotoRepairConfirmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhotoRepairConfirmActivity_ViewBinding(final PhotoRepairConfirmActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.imagePreview = Utils.findRequiredViewAsType(source, R.id.image_preview, "field 'imagePreview'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.start_repair, "method 'startRepair'");
        view7f080195 = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps starts startRepair
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.startRepair();
            }
        });
    }

    @Override
    public void unbind() {
        PhotoRepairConfirmActivity target = this.target;
        // A second unbind call fails fast, because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imagePreview = null;

        // Removing the listener releases the anonymous class's reference to the activity.
        view7f080195.setOnClickListener(null);
        view7f080195 = null;

        super.unbind();
    }
}
