/*
 * The gallery picker. The device's images come from MediaStore, here a provider under the "media"
 * authority that lists real PNG files, as the media scanner would.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.utils.CommonUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics lets the gallery decode the real PNG files and lets the cropped result's width
 * be read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest extends AppTestBase {

    /**
     * a and b sit in a Camera folder and c in Holiday, so the albums are named after their parent
     * folders; given in this order, c has the highest modified date.
     */
    private File a;
    private File b;
    private File c;

    /**
     * JUnit runs the superclass's newProcess first, so utilcode has the Application before the
     * photos are written.
     */
    @Before
    public void media() throws Exception {
        a = photo("DCIM/Camera/a.png", Color.GRAY);
        b = photo("DCIM/Camera/b.png", Color.GRAY);
        c = photo("Holiday/c.png", Color.GRAY);
        onDevice(a, b, c);
    }

    private static GalleryActivity open(int maxChoiceNum, boolean crop) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("maxChoiceNum", maxChoiceNum).putExtra("crop", crop);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gallery_info);
        // Four rows are the camera tile at row 0 plus the three photos.
        waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        return gallery;
    }

    @Test
    public void albumThenSinglePickIsCroppedAndReturned() throws Exception {
        GalleryActivity gallery = open(1, true);
        RecyclerView albums = gallery.findViewById(R.id.gallery_list);
        // Tapping the album name opens the album list.
        click(gallery, R.id.gallery_name);
        // All images first (newest first), then the Camera album, then the others.
        assertEquals("所有图片", text(row(albums, 0), R.id.name));
        // The all-images album counts all three photos.
        assertEquals("3", text(row(albums, 0), R.id.num));
        assertEquals("Camera", text(row(albums, 1), R.id.name));
        assertEquals("Holiday", text(row(albums, 2), R.id.name));

        // Holiday holds only c, so the grid shrinks to the camera tile plus one photo, the title
        // takes the album name and the album list is hidden.
        tap(row(albums, 2));
        RecyclerView grid = gallery.findViewById(R.id.gallery_info);
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals("Holiday", ((TextView) gallery.findViewById(R.id.gallery_name)).getText().toString());
        assertEquals(android.view.View.GONE, albums.getVisibility());

        tap(row(grid, 1));
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        // With crop requested, a single pick goes straight to uCrop instead of returning.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The cropper has already set RESULT_OK after setup, so its answer can be handed back
        // unchanged.
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());

        shadowOf(gallery).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        File cropped = new File(UCrop.getOutput(shadowOf(gallery).getResultIntent()).getPath());
        // Width 120 matches the 120 by 160 photo, so the crop kept the full width.
        assertEquals(120, BitmapFactory.decodeFile(cropped.getPath()).getWidth());
    }

    @Test
    public void multiPickKeepsToTheLimitAndEmptyDoneCancels() throws Exception {
        // Limit 2 without crop, so picks return as paths.
        GalleryActivity gallery = open(2, false);
        RecyclerView grid = gallery.findViewById(R.id.gallery_info);
        tap(row(grid, 1));
        tap(row(grid, 2));
        tap(row(grid, 3));
        // The third pick, a at row 3, is refused with a toast and left unmarked.
        assertEquals("最多只能选择2张图片", toast());
        // Tapping c again unmarks it, and a can then be picked as the second.
        tap(row(grid, 1));
        tap(row(grid, 3));
        click(gallery, R.id.complete);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // Rows 1-3 are c, b, a (newest first); c was unmarked again, leaving b and a in pick order.
        assertArrayEquals(new String[]{b.getPath(), a.getPath()},
                shadowOf(gallery).getResultIntent().getStringArrayExtra("choiceResult"));

        // A second gallery with nothing picked.
        GalleryActivity none = open(3, false);
        click(none, R.id.complete);
        assertTrue(none.isFinishing());
        // 完成 with no pick cancels rather than returning an empty list.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
    }

    @Test
    public void cameraShotIsReturned() throws Exception {
        GalleryActivity gallery = open(1, false);
        // Row 0 is the camera tile.
        tap(row(gallery.findViewById(R.id.gallery_info), 0));
        ShadowActivity.IntentForResult shot = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(3, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        assertNotNull(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // The test plays the camera: it moves a PNG to the path the gallery gave the camera app.
        String path = CommonUtils.getOutputMediaFilePath(gallery);
        photo("x.png", Color.GRAY).renameTo(new File(path));
        // The result carries no data intent, so the gallery must answer from the path it prepared,
        // which it returns under "path".
        shadowOf(gallery).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertEquals(path, shadowOf(gallery).getResultIntent().getStringExtra("path"));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
