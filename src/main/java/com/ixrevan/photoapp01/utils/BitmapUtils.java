package com.ixrevan.photoapp01.utils;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap down, keeping its aspect ratio, so that it fits within maxWidth x
     * maxHeight (the smaller of the two scale factors wins). A bitmap that already fits is
     * returned as it is.
     */
    public static Bitmap resizeBitmapByWidthOrHeightMin(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
