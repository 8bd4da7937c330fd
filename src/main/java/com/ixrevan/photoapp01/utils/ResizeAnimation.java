/*
 * Animates a view's layout height linearly from a start to an end value; setParams must be called
 * before the animation runs, or both values stay zero.
 */
package com.ixrevan.photoapp01.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private View view;
    private int startHeight;
    private int deltaHeight;

    public ResizeAnimation(View v) {
        view = v;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // For start 100 and end 300, interpolatedTime 0.5 gives 100 + 200 * 0.5 = 200.
        view.getLayoutParams().height = (int) (startHeight + deltaHeight * interpolatedTime);
        view.requestLayout();
    }

    public void setParams(int startHeight, int endHeight) {
        this.startHeight = startHeight;
        deltaHeight = endHeight - startHeight;
    }
}
