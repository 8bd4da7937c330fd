package com.ixrevan.photoapp01.view.RoundImage;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's rounded image view; all drawing comes from the RoundedImageView library.
 */
public class RoundedImageView extends com.makeramen.roundedimageview.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
