/*
 * Stand-in for uCrop's UCropActivity (com.github.yalantis:ucrop; Maven Central serves only pre-AndroidX builds,
 * which clash with AndroidX). It has no crop UI: on creation it decodes the source Uri (turned upright from its
 * EXIF orientation), centre-crops it to the requested aspect ratio if any, scales it down to the requested
 * maximum size if any, writes it to the output Uri (PNG when the output path ends in ".png", JPEG otherwise),
 * then answers RESULT_OK with the output Uri, or UCrop.RESULT_ERROR with the error, and finishes.
 * Written from how this project calls uCrop, not from the library's sources.
 */
package com.yalantis.ucrop;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

public class UCropActivity extends AppCompatActivity {

    private static final int JPEG_QUALITY = 90;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("裁剪需要输入和输出 Uri");
            }
            crop(input, output,
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0f),
                    intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0f),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    intent.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0));
            // Only the output Uri goes back to the caller. Real uCrop's result also carries the
            // crop's aspect ratio, the output width and height, and the crop offsets, so a caller
            // that reads those gets nothing from this stub.
            Intent result = new Intent();
            result.putExtra(UCrop.EXTRA_OUTPUT_URI, output);
            setResult(RESULT_OK, result);
        } catch (Throwable e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    /** Crops input into output. */
    private void crop(Uri input, Uri output, float ratioX, float ratioY, int maxWidth, int maxHeight)
            throws IOException {
        ContentResolver resolver = getContentResolver();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("无法解码图片：" + input);
        }
        int rotation = readRotation(resolver, input);
        boolean swapped = rotation == 90 || rotation == 270;
        int width = swapped ? bounds.outHeight : bounds.outWidth;
        int height = swapped ? bounds.outWidth : bounds.outHeight;

        // Crop rectangle in upright full-size coordinates, centred.
        int cropWidth = width;
        int cropHeight = height;
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) width / height > ratio) {
                cropWidth = Math.max(1, Math.round(height * ratio));
            } else {
                cropHeight = Math.max(1, Math.round(width / ratio));
            }
        }
        int outWidth = cropWidth;
        int outHeight = cropHeight;
        if (maxWidth > 0 && maxHeight > 0 && (cropWidth > maxWidth || cropHeight > maxHeight)) {
            float scale = Math.min((float) maxWidth / cropWidth, (float) maxHeight / cropHeight);
            outWidth = Math.max(1, Math.round(cropWidth * scale));
            outHeight = Math.max(1, Math.round(cropHeight * scale));
        }

        // Decode down-sampled as far as the output size allows.
        int sample = 1;
        while (cropWidth / (sample * 2) >= outWidth && cropHeight / (sample * 2) >= outHeight) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap decoded;
        try (InputStream in = open(resolver, input)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("无法解码图片：" + input);
        }
        Bitmap upright = decoded;
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            upright = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), matrix, true);
        }

        // The crop rectangle in the decoded bitmap's coordinates.
        float factor = (float) upright.getWidth() / width;
        int w = Math.max(1, Math.min(upright.getWidth(), Math.round(cropWidth * factor)));
        int h = Math.max(1, Math.min(upright.getHeight(), Math.round(cropHeight * factor)));
        Rect rect = new Rect((upright.getWidth() - w) / 2, (upright.getHeight() - h) / 2, 0, 0);
        rect.right = rect.left + w;
        rect.bottom = rect.top + h;
        Bitmap cropped = Bitmap.createBitmap(upright, rect.left, rect.top, rect.width(), rect.height());
        Bitmap result = cropped;
        if (cropped.getWidth() != outWidth || cropped.getHeight() != outHeight) {
            result = Bitmap.createScaledBitmap(cropped, outWidth, outHeight, true);
        }

        String path = output.getPath() == null ? "" : output.getPath().toLowerCase(Locale.US);
        Bitmap.CompressFormat format = path.endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = resolver.openOutputStream(output)) {
            if (out == null) {
                throw new FileNotFoundException("无法写入：" + output);
            }
            if (!result.compress(format, JPEG_QUALITY, out)) {
                throw new IOException("无法保存裁剪结果：" + output);
            }
        }
        recycle(decoded, upright, cropped, result);
    }

    private static InputStream open(ContentResolver resolver, Uri uri) throws FileNotFoundException {
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("无法读取：" + uri);
        }
        return in;
    }

    private static int readRotation(ContentResolver resolver, Uri uri) {
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return 0;
            }
            int orientation = new ExifInterface(in).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static void recycle(Bitmap... bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
