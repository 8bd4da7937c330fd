package com.ixrevan.photoapp01.constant;

import android.content.Context;
import android.os.Environment;

import com.ixrevan.photoapp01.application.MyApplication;

import java.io.File;

/**
 * App-wide constants: where images are written (directories under the app's own storage, each
 * ending with a separator) and the MIME types the result screens compare against.
 */
public class Constant {

    /**
     * Compressed inputs and processing results, before and after upload.
     */
    public static final String DEFAULT_SAVE_IMAGE_PATH = appDir(null) + "image" + File.separator;

    /**
     * Results the user saves with 保存到本地.
     */
    public static final String SAVE_LOCAL_IMAGE_PATH = appDir(Environment.DIRECTORY_PICTURES);

    public static final String TYPE_GIF = "image/gif";
    public static final String TYPE_PNG = "image/png";

    /**
     * The app's external files dir (of the given type), or its internal files dir when no external
     * storage is available.
     */
    private static String appDir(String type) {
        Context context = MyApplication.getInstance();
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = type == null ? context.getFilesDir() : new File(context.getFilesDir(), type);
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
