/*
 * Wires the tool bar's back button to back() through a debounced click listener and removes that
 * listener in unbind. BaseRepairActivity_ViewBinding extends this class to add its own views.
 */
package com.ixrevan.photoapp01.activity.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;

public class BaseToolBarActivity_ViewBinding implements Unbinder {
    private BaseToolBarActivity target;

    private View view7f080062;

    public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target) {
        // Uses the window's decor view, so the back button must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public BaseToolBarActivity_ViewBinding(final BaseToolBarActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view7f080062 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    public void unbind() {
        BaseToolBarActivity target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        view7f080062.setOnClickListener(null);
        view7f080062 = null;
    }
}
