/*
 * Small helpers of the third helper's tests: real image files for picks, taps on list rows, the views of a
 * dialog, a user with bought repairs.
 */
package com.ixrevan.photoapp01;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.RuntimeEnvironment;

final class T3Support {

    private T3Support() {
    }

    /** A small real PNG at the given path under the app's files dir. */
    static File png(String relativePath) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), relativePath);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(120, 80, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The row view at the position once the list shows it. */
    static View row(RecyclerView list, int position) {
        View[] found = new View[1];
        AppTestBase.waitUntil(() -> {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with the id inside the dialog shown under the tag. */
    static void tapInDialog(FragmentManager manager, String tag, int id) {
        AppTestBase.waitUntil(() -> manager.findFragmentByTag(tag) != null
                && ((DialogFragment) manager.findFragmentByTag(tag)).getDialog() != null);
        tap(((DialogFragment) manager.findFragmentByTag(tag)).getDialog().findViewById(id));
    }
}
