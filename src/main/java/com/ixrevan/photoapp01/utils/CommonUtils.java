/*
 * Static helpers for saving image bytes to disk, registering a saved image with the media store
 * and scanner, guessing a MIME type from a name, reading a channel string, and resolving a fixed
 * capture file under external storage as a path or a URI. getOutputMediaFilePath and
 * getOutputMediaFileUri build the same location, so a URI handed out by one names the file that
 * the other's path reads. Errors are printed and swallowed rather than thrown, so callers learn of
 * failure only through a null result or a missing file.
 */
package com.ixrevan.photoapp01.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;

public class CommonUtils {

    /**
     * Guesses from the name's extension alone without opening anything; a name ending in .jpg
     * gives image/jpeg, and an unknown extension gives null.
     */
    public static String getImageTypeByUrl(String url) {
        return URLConnection.guessContentTypeFromName(url);
    }

    public static void notifyFile(Context context, File path) {
        try {
            // Copies the image into the media store under the file's name; a missing file is only
            // logged, and the scan broadcast below still runs.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    path.getAbsolutePath(), path.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Also asks the media scanner to index the file at its own path.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(path);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    public static void getFileByBytes(byte[] imageBytes, String outDirPath, String fileName) {
        BufferedOutputStream out = null;
        FileOutputStream fos = null;

        try {
            //获取该文件目录的文件
            File parentFile = new File(outDirPath);
            //判断该目录是否存在，不存在则创建
            if (!parentFile.exists()) {
                parentFile.mkdirs();
            }
            //定义文件
            File file = new File(outDirPath + fileName);
            fos = new FileOutputStream(file);
            out = new BufferedOutputStream(fos);
            out.write(imageBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so a failure closing the buffered stream still
            // lets the file stream be closed.
            try {
                if (out != null) { out.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) { fos.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static String getCHANNEL(Context context) {
        // Delegates to ChannelUtil and prints the value to standard output before returning it.
        String mChannel = ChannelUtil.getChannel(context);
        System.out.println("渠道好：" + mChannel);
        return mChannel;
    }

    public static Uri getOutputMediaFileUri(Context context) {
        File mediafile = null;
        try {
            String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(imagePath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    // Returns null when the storage root is missing and cannot be created.
                    return null;
                }
            }
            mediafile = new File(file.getPath() + File.separator + "Pictures/temp.jpg");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //如果版本是7.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //将File转换成Uri对象，使其可以在intent中传递
            return FileProvider.getUriForFile(context,
                    context.getApplicationContext().getPackageName() + ".provider", mediafile);
        } else {
            // Below Android 7.0 a plain file URI is returned; from 7.0 up the content URI above
            // uses the package name plus ".provider" as its authority.
            return Uri.fromFile(mediafile);
        }
    }

    public static String getOutputMediaFilePath(Context context) {
        String path = null;
        try {
            String imagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(imagePath);
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    return null;
                }
            }
            // Same fixed location as getOutputMediaFileUri; the file itself is not created here.
            File mediaFile = new File(file.getPath() + File.separator + "Pictures/temp.jpg");
            path = mediaFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
}
