/*
 * Binds the content TextView of PrivacyPolicyActivity to its field and clears it again in unbind.
 * No click handlers are involved.
 */
package com.ixrevan.photoapp01.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.activity.base.BaseToolBarActivity_ViewBinding;

public class PrivacyPolicyActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private PrivacyPolicyActivity target;

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyPolicyActivity_ViewBinding(PrivacyPolicyActivity target, View source) {
        super(target, source);

        this.target = target;

        // Fails with an exception if the layout has no content view of type TextView.
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    }

    @Override
    public void unbind() {
        PrivacyPolicyActivity target = this.target;
        // unbind may run only once; later calls throw because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.content = null;

        super.unbind();
    }
}
