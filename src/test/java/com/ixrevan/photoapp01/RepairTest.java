/*
 * Photo repair from the feature screen: type, pick and crop, confirm, VIP gate, processing, uploads,
 * record, and the result screen (before/after, full-screen view, save).
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrevan.photoapp01.activity.FaceRepairActivity;
import com.ixrevan.photoapp01.activity.ImagePreviewActivity;
import com.ixrevan.photoapp01.activity.PhotoRepairConfirmActivity;
import com.ixrevan.photoapp01.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.entity.RepairHistory;
import com.ixrevan.photoapp01.view.ImagePreviewView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode gives the previews and the crop real decoded bitmaps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RepairTest extends FeatureTestBase {

    @Test
    public void repairsAPickedPhotoAndShowsSavesTheResult() throws Exception {
        UserDB user = loginNewUser();
        buyRepairs(user.getUserId());
        onDevice(photo("DCIM/old.png", Color.GRAY));
        Intent start = new Intent().putExtra("example", example("照片修复"));
        FaceRepairActivity feature = Robolectric.buildActivity(FaceRepairActivity.class, start).setup().get();
        // The second example, tapped at once, is shown before and after.
        tap(row(feature.findViewById(R.id.example_list), 1));
        ImagePreviewView example = feature.findViewById(R.id.preview_image);
        waitUntil(() -> field(example, "originImage") != null && field(example, "resultImage") != null);

        click(feature, R.id.choice_image);
        // The type choice dialog is the latest dialog shown, and it lists three types in this
        // order.
        Dialog types = ShadowDialog.getLatestDialog();
        assertTrue(types.isShowing());
        assertEquals(Arrays.asList("普通照片修复", "百度人脸特写修复", "人脸特写修复"), Arrays.asList(
                text(types, R.id.photo), text(types, R.id.face), text(types, R.id.ali_face)));
        // Choosing the plain photo type is what makes the confirm screen below receive TO_PHOTO.
        types.findViewById(R.id.photo_layout).performClick();
        // Opened again, the dialog marks the type chosen before.
        shadowOf(Looper.getMainLooper()).idle();
        click(feature, R.id.choice_image);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.photo_line_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.face_line_layout).getVisibility());
        // The dialog is dismissed so the pick and crop below start from the feature screen alone.
        again.dismiss();
        Intent cropped = pickAndCrop(feature, 1);

        // The feature screen starts the confirm screen for a result, passing the type and the same
        // cropped output URI that the crop returned.
        ShadowActivity.IntentForResult toConfirm = shadowOf(feature).getNextStartedActivityForResult();
        assertEquals(PhotoRepairConfirmActivity.class.getName(), toConfirm.intent.getComponent().getClassName());
        assertEquals("TO_PHOTO", toConfirm.intent.getStringExtra("currentType"));
        assertEquals(UCrop.getOutput(cropped), UCrop.getOutput(toConfirm.intent));
        assertTrue(new File(UCrop.getOutput(cropped).getPath()).length() > 0);
        // Built from the captured intent, since Robolectric records the start but does not run the
        // screen.
        PhotoRepairConfirmActivity confirm = Robolectric.buildActivity(PhotoRepairConfirmActivity.class, toConfirm.intent)
                .setup().get();
        click(confirm, R.id.start_repair);
        answerGate(confirm, true);
        waitUntil(confirm::isFinishing);

        // One repair is used, and its record holds before and after images that were both uploaded
        // under the server's files path.
        assertEquals(1, server.useTimes(user.getUserId()));
        List<com.ixrevan.photoapp01.entity.RepairHistoryInfo> records = new Gson().fromJson(
                post("getRecords", "userId", user.getUserId(), "type", "1"), RepairHistory.class).getData();
        assertEquals(1, records.size());
        assertTrue(records.get(0).getBeforeImages().startsWith(server.baseUrl() + "files/"));
        assertTrue(records.get(0).getImages().startsWith(server.baseUrl() + "files/"));

        Intent done = shadowOf(confirm).getResultIntent();
        // The confirm screen's result is handed back to the feature screen by hand; the feature
        // screen then starts the info screen and finishes.
        shadowOf(feature).receiveResult(toConfirm.intent, shadowOf(confirm).getResultCode(), done);
        Intent toInfo = waitForStart(RepairImageInfoActivity.class);
        assertTrue(feature.isFinishing());
        RepairImageInfoActivity info = Robolectric.buildActivity(RepairImageInfoActivity.class, toInfo).setup().get();
        ImagePreviewView preview = info.findViewById(R.id.preview_image);
        assertNotNull(field(preview, "originImage"));
        assertNotNull(field(preview, "resultImage"));

        click(info, R.id.show_big_image);
        // The full-screen view gets the same resultPath as its path extra.
        assertEquals(done.getStringExtra("resultPath"), waitForStart(ImagePreviewActivity.class).getStringExtra("path"));

        // Photos saved before the tap are removed from those found after it, so exactly one new
        // file must remain, with the same byte length as the result file.
        List<File> saved = savedPhotos();
        click(info, R.id.save_local);
        waitForToast("保存成功");
        List<File> now = savedPhotos();
        now.removeAll(saved);
        assertEquals(1, now.size());
        assertEquals(new File(done.getStringExtra("resultPath")).length(), now.get(0).length());
        // The test ends with a save attempt under blocked storage on the same info screen.
        saveFailsOnBlockedStorage(info);
    }

    @Test
    public void faceTypesRunTheirOwnServiceAndNoTypeIsRefused() throws Exception {
        UserDB user = loginNewUser();
        buyRepairs(user.getUserId());
        // A null type is refused with a toast before the gate is reached, so no pay tip appears.
        PhotoRepairConfirmActivity noType = repairConfirm(photo("DCIM/face.png", Color.BLUE), null);
        click(noType, R.id.start_repair);
        waitForToast("请先选择修复类型");
        assertNull(noType.getSupportFragmentManager().findFragmentByTag("pay_tip"));

        // Each face type repairs its own photo end to end, so the loop leaves two records and two
        // repairs used.
        for (String type : new String[]{"TO_FACE", "TO_FACE_ALI"}) {
            PhotoRepairConfirmActivity confirm = repairConfirm(photo(type + ".png", Color.BLUE), type);
            click(confirm, R.id.start_repair);
            answerGate(confirm, true);
            waitUntil(confirm::isFinishing);
            assertTrue(new File(shadowOf(confirm).getResultIntent().getStringExtra("resultPath")).length() > 0);
        }
        assertEquals(2, new Gson().fromJson(post("getRecords", "userId", user.getUserId(), "type", "1"),
                RepairHistory.class).getData().size());
        assertEquals(2, server.useTimes(user.getUserId()));
    }

    /**
     * Reads the text of a TextView inside the dialog, used for the type names.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
