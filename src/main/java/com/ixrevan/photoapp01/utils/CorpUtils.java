package com.ixrevan.photoapp01.utils;

import android.app.Activity;
import android.net.Uri;

import com.yalantis.ucrop.UCrop;

import java.io.File;

public class CorpUtils {

    /**
     * Opens uCrop on the image; the crop is written to a new file in the app's cache and the
     * answer comes to the activity's onActivityResult as request 69 (UCrop.REQUEST_CROP).
     * aspectRatio is width / height; -1 (or any value not above 0) leaves the ratio free.
     */
    public static void startUCrop(Uri source, Activity activity, int aspectRatio) {
        File dest = new File(activity.getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        UCrop uCrop = UCrop.of(source, Uri.fromFile(dest));
        if (aspectRatio > 0) {
            uCrop.withAspectRatio(aspectRatio, 1);
        }
        uCrop.start(activity);
    }
}
