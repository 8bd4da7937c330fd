/*
 * Binds BaseRepairActivity's three views and its choice_image click on top of the tool bar
 * binding, and undoes both in unbind. The superclass constructor runs first and wires the back
 * button. unbind clears this class's fields and listener, then calls super.unbind to release the
 * back button.
 */
package com.ixrevan.photoapp01.activity.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrevan.photoapp01.R;
import com.ixrevan.photoapp01.view.ImagePreviewView;

public class BaseRepairActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
    private BaseRepairActivity target;

    private View view7f080072;

    public BaseRepairActivity_ViewBinding(BaseRepairActivity target) {
        // When only the activity is given, views are looked up from the window's decor view, so
        // the content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public BaseRepairActivity_ViewBinding(final BaseRepairActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // description string names the field in that error.
        target.previewImage = Utils.findRequiredViewAsType(source, R.id.preview_image, "field 'previewImage'", ImagePreviewView.class);
        target.exampleList = Utils.findRequiredViewAsType(source, R.id.example_list, "field 'exampleList'", RecyclerView.class);
        target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.choice_image, "method 'choiceImage'");
        view7f080072 = view;
        // The debouncing listener drops a click that follows right after another, so a quick
        // double tap opens the gallery once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choiceImage();
            }
        });
    }

    @Override
    public void unbind() {
        BaseRepairActivity target = this.target;
        // A binding unbinds only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewImage = null;
        target.exampleList = null;
        target.tip = null;

        view7f080072.setOnClickListener(null);
        view7f080072 = null;

        super.unbind();
    }
}
