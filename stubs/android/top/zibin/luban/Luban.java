/*
 * Stand-in for Luban (top.zibin:Luban, not served by Maven Central): a small working image compressor with the
 * builder this project calls: Luban.with(context).load(file).ignoreBy(kb).setTargetDir(dir).filter(predicate)
 * .setCompressListener(listener).launch(). Written from the project's calls, not from the library's sources.
 *
 * The work runs on a background thread. A file larger than ignoreBy KB whose path the filter accepts is decoded
 * (down-sampled so its longer side is at most 1920 px, turned upright from its EXIF orientation) and re-encoded
 * as JPEG into the target dir; smaller files and files the filter refuses are passed through unchanged, and so is
 * a file whose re-encoded copy would not be smaller. The listener is called on the main thread.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public final class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int JPEG_QUALITY = 75;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private final List<File> files = new ArrayList<>();
        private int ignoreByKb = 100;
        private String targetDir;
        private CompressionPredicate predicate;
        private OnCompressListener listener;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder load(File file) {
            files.add(file);
            return this;
        }

        /** Files up to this size in KB are passed through unchanged. */
        public Builder ignoreBy(int kb) {
            this.ignoreByKb = kb;
            return this;
        }

        /** Where compressed copies are written; the app cache dir when not set. */
        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            this.predicate = predicate;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts the run on a background thread; each loaded file ends in onSuccess or onError. */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final OnCompressListener callback = listener;
            final List<File> sources = new ArrayList<>(files);
            if (callback != null) {
                main.post(callback::onStart);
            }
            Thread worker = new Thread(() -> {
                for (File source : sources) {
                    try {
                        File result = compress(source);
                        if (callback != null) {
                            main.post(() -> callback.onSuccess(result));
                        }
                    } catch (Throwable e) {
                        if (callback != null) {
                            main.post(() -> callback.onError(e));
                        }
                    }
                }
            }, "luban-compress");
            worker.setDaemon(true);
            worker.start();
        }

        private File compress(File source) throws IOException {
            if (source == null || !source.isFile()) {
                throw new IOException("Cannot read image file: " + source);
            }
            String path = source.getAbsolutePath();
            if (predicate != null && !predicate.apply(path)) {
                return source;
            }
            if (source.length() <= (long) ignoreByKb * 1024L) {
                return source;
            }

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Not a decodable image: " + path);
            }
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Not a decodable image: " + path);
            }
            int degrees = readRotation(path);
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                    bitmap = rotated;
                }
            }

            File dir = TextUtils.isEmpty(targetDir) ? context.getCacheDir() : new File(targetDir);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                bitmap.recycle();
                throw new IOException("Cannot create directory " + dir);
            }
            File target = new File(dir, String.format(Locale.US, "%d%03d.jpg",
                    System.currentTimeMillis(), COUNTER.incrementAndGet() % 1000));
            try (OutputStream out = new FileOutputStream(target)) {
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out)) {
                    throw new IOException("Cannot encode " + path);
                }
            } finally {
                bitmap.recycle();
            }
            if (target.length() == 0 || (degrees == 0 && target.length() >= source.length())) {
                // Re-encoding did not make it smaller: keep the original.
                target.delete();
                return source;
            }
            return target;
        }

        private static int readRotation(String path) {
            try {
                int orientation = new ExifInterface(path).getAttributeInt(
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
    }
}
