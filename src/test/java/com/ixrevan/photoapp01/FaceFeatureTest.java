/*
 * Colourise, face edit, face gradient (GIF), face swap and manual repair, each from its feature
 * screen as the home page opens it, through the pick, the confirm screen and the VIP gate to the result.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.ixrevan.photoapp01.activity.FaceChangeActivity;
import com.ixrevan.photoapp01.activity.FaceChangeConfirmActivity;
import com.ixrevan.photoapp01.activity.FaceEditActivity;
import com.ixrevan.photoapp01.activity.FaceEditConfirmActivity;
import com.ixrevan.photoapp01.activity.FaceMergeActivity;
import com.ixrevan.photoapp01.activity.FaceMergeConfirmActivity;
import com.ixrevan.photoapp01.activity.PersonRepairActivity;
import com.ixrevan.photoapp01.activity.PhotoColourActivity;
import com.ixrevan.photoapp01.activity.PhotoColourConfirmActivity;
import com.ixrevan.photoapp01.activity.RepairGifInfoActivity;
import com.ixrevan.photoapp01.activity.RepairImageInfoActivity;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.entity.RepairHistoryInfo;
import com.ixrevan.photoapp01.http.entity.Example;
import com.ixrevan.photoapp01.http.entity.RepairHistory;
import com.ixrevan.photoapp01.view.ImagePreviewView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Native graphics mode makes Bitmap compress and decode work on real pixels, which the PNG photos
 * the tests write and the decoding of the server's result bytes rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceFeatureTest extends FeatureTestBase {

    /**
     * Set by open and read by onlyRecord, so each test must call open before asking for its
     * record.
     */
    private UserDB user;

    /** A user with repairs opens the feature's screen from the home page. */
    private <T extends Activity> T open(Class<T> feature, String modelName, File... photos) throws Exception {
        // A fresh account per test keeps the server's records and use count for this user at zero,
        // which onlyRecord's counts of exactly one depend on.
        user = loginNewUser();
        // Buying before the screen opens lets the VIP gate's 确定 charge a repair; onlyRecord then
        // expects the server to report one use.
        buyRepairs(user.getUserId());
        // Called with no photos, as in the manual repair test, this leaves the media provider
        // listing no images.
        onDevice(photos);
        // The screen gets the server's example for the feature under the "example" extra, the same
        // object the home page passes; setup runs it through create, start and resume.
        return Robolectric.buildActivity(feature, new Intent().putExtra("example", example(modelName))).setup().get();
    }

    /** The feature screen opened its confirm screen; it is shown. */
    private static <T extends Activity> T confirmScreen(Activity feature, Class<T> type) {
        // This takes the next pending start-for-result of the feature, so it must follow
        // pickAndCrop, which has already taken the gallery's.
        ShadowActivity.IntentForResult next = shadowOf(feature).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        // Built from the very intent the feature started, so the crop and any extras such as
        // currentType reach the confirm screen.
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    /** 开始修复 and 确定 at the gate; the result goes back to the feature screen, which opens its result screen. */
    private static Intent repair(Activity feature, FragmentActivity confirm, Class<? extends Activity> resultScreen) {
        click(confirm, R.id.start_repair);
        // The gate's charge prompt must be answered before the confirm screen runs the repair and
        // finishes.
        answerGate(confirm, true);
        waitUntil(confirm::isFinishing);
        // Robolectric hands no result between separately built activities, so the confirm screen's
        // result code and intent go to the feature by hand, matched by the intent it was started
        // with.
        shadowOf(feature).receiveResult(confirm.getIntent(), shadowOf(confirm).getResultCode(), shadowOf(confirm).getResultIntent());
        // waitForStart drains the application's started-activity queue until the result screen's
        // class appears, skipping any other starts in between.
        Intent result = waitForStart(resultScreen);
        assertTrue(feature.isFinishing());
        return result;
    }

    /**
     * The type number selects the feature's records on the server: 2 for colourise, 3 for face
     * edit, 4 for gradient and 5 for swap, as the tests below pass them.
     */
    private RepairHistoryInfo onlyRecord(int type) throws Exception {
        List<RepairHistoryInfo> records = new Gson().fromJson(
                post("getRecords", "userId", user.getUserId(), "type", String.valueOf(type)), RepairHistory.class).getData();
        assertEquals(1, records.size());
        // One repair must cost exactly one use of the bought package.
        assertEquals(1, server.useTimes(user.getUserId()));
        return records.get(0);
    }

    /**
     * Fetches the record's image URL directly so the result file can be compared byte for byte.
     */
    private static byte[] download(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void colouriseShowsTheServersImage() throws Exception {
        // A dark grey photo stands in for a black and white picture.
        PhotoColourActivity feature = open(PhotoColourActivity.class, "黑白图片上色", photo("DCIM/grey.png", Color.DKGRAY));
        click(feature, R.id.choice_image);
        pickAndCrop(feature, 1);
        Intent shown = repair(feature, confirmScreen(feature, PhotoColourConfirmActivity.class), RepairImageInfoActivity.class);

        RepairHistoryInfo record = onlyRecord(2);
        byte[] result = Files.readAllBytes(new File(shown.getStringExtra("resultPath")).toPath());
        // The saved result must be the server's image unchanged, not a re-encoded copy.
        assertTrue(Arrays.equals(download(record.getImages()), result));
        assertNotNull(BitmapFactory.decodeByteArray(result, 0, result.length));
        RepairImageInfoActivity info = Robolectric.buildActivity(RepairImageInfoActivity.class, shown).setup().get();
        // The preview keeps its bitmap in a private field and shows no text, so the field is read
        // by reflection.
        assertNotNull(field(info.findViewById(R.id.preview_image), "resultImage"));
    }

    @Test
    public void faceEditRunsTheChosenType() throws Exception {
        FaceEditActivity feature = open(FaceEditActivity.class, "人像变老/变年轻", photo("DCIM/face.png", Color.BLUE));
        click(feature, R.id.choice_image);
        Dialog types = ShadowDialog.getLatestDialog();
        // The first option's label confirms the type dialog is the one on screen before it is
        // tapped.
        assertEquals("正常变老人", ((TextView) types.findViewById(R.id.old)).getText().toString());
        types.findViewById(R.id.old_layout).performClick();
        // Opened again, the dialog marks the type chosen before.
        shadowOf(Looper.getMainLooper()).idle();
        click(feature, R.id.choice_image);
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, again.findViewById(R.id.old_line_layout).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.kid_line_layout).getVisibility());
        // Dismissing the reopened dialog keeps the earlier choice, so the pick that follows runs
        // with the old-age type.
        again.dismiss();
        pickAndCrop(feature, 1);
        FaceEditConfirmActivity confirm = confirmScreen(feature, FaceEditConfirmActivity.class);
        // Choosing the old_layout option is expected to send TO_OLD as currentType.
        assertEquals("TO_OLD", confirm.getIntent().getStringExtra("currentType"));
        Intent shown = repair(feature, confirm, RepairImageInfoActivity.class);

        onlyRecord(3);
        assertTrue(new File(shown.getStringExtra("resultPath")).length() > 0);
    }

    @Test
    public void faceGradientMakesAGifFromTwoFacesAndSavesIt() throws Exception {
        FaceChangeActivity feature = open(FaceChangeActivity.class, "人像渐变",
                photo("DCIM/a.png", Color.BLUE), photo("DCIM/b.png", Color.RED));
        // Only one photo is picked at first, which the confirm screen must refuse.
        click(feature, R.id.choice_image);
        pickAndCrop(feature, 1);
        FaceChangeConfirmActivity confirm = confirmScreen(feature, FaceChangeConfirmActivity.class);
        click(confirm, R.id.start_repair);
        waitForToast("请先选择至少2张需要转换的图片");

        // Row 1 of the confirm screen's list opens the gallery again, now from the confirm screen,
        // so the second pick is answered to it rather than to the feature.
        tap(row(confirm.findViewById(R.id.image_list), 1));
        // Place 2 is the other photo, so the two faces differ.
        pickAndCrop(confirm, 2);
        assertEquals("2", ((TextView) confirm.findViewById(R.id.choice_num)).getText().toString());
        Intent shown = repair(feature, confirm, RepairGifInfoActivity.class);

        onlyRecord(4);
        assertTrue(shown.getStringExtra("resultPath").endsWith(".gif"));
        RepairGifInfoActivity gif = Robolectric.buildActivity(RepairGifInfoActivity.class, shown).setup().get();
        ImageView preview = gif.findViewById(R.id.preview_image);
        // The GIF preview fills its drawable asynchronously, so the test waits for it.
        waitUntil(() -> preview.getDrawable() != null);

        // Snapshot before saving; removing it from the later listing leaves only the new file,
        // even when the folder holds files from earlier tests.
        List<File> saved = savedPhotos();
        click(gif, R.id.save_local);
        waitForToast("保存成功");
        List<File> now = savedPhotos();
        now.removeAll(saved);
        assertEquals(1, now.size());
        assertTrue(now.get(0).getName().endsWith(".gif"));
        // Equal length shows the GIF was saved at its full size rather than re-encoded as a still
        // image.
        assertEquals(new File(shown.getStringExtra("resultPath")).length(), now.get(0).length());
        // Run last because it deletes the saved photos and briefly replaces the pictures folder
        // with a file.
        saveFailsOnBlockedStorage(gif);
    }

    @Test
    public void faceSwapMergesTwoPhotos() throws Exception {
        FaceMergeActivity feature = open(FaceMergeActivity.class, "人像换脸",
                photo("DCIM/a.png", Color.BLUE), photo("DCIM/b.png", Color.RED));
        click(feature, R.id.choice_image);
        pickAndCrop(feature, 1);
        FaceMergeConfirmActivity confirm = confirmScreen(feature, FaceMergeConfirmActivity.class);
        click(confirm, R.id.start_repair);
        waitForToast("请先选择2张需要转换的图片");

        RecyclerView images = confirm.findViewById(R.id.image_list);
        tap(row(images, 1));
        pickAndCrop(confirm, 2);
        // After the second pick the list holds exactly two rows.
        assertEquals(2, images.getAdapter().getItemCount());
        Intent shown = repair(feature, confirm, RepairImageInfoActivity.class);

        RepairHistoryInfo record = onlyRecord(5);
        // As with colourise, the merged image on screen must be the server's bytes unchanged.
        assertTrue(Arrays.equals(download(record.getImages()),
                Files.readAllBytes(new File(shown.getStringExtra("resultPath")).toPath())));
    }

    @Test
    public void manualRepairShowsExamplesAndCopiesTheServiceWechat() throws Exception {
        // Manual repair needs no pick, so no photos are put on the device.
        PersonRepairActivity screen = open(PersonRepairActivity.class, "人工修复");
        for (int id : new int[]{R.id.preview_image_one, R.id.preview_image_two, R.id.preview_image_three}) {
            ImagePreviewView preview = screen.findViewById(id);
            // Each preview sets its private init flag once its images arrive; the lambda captures
            // that iteration's view.
            waitUntil(() -> Boolean.TRUE.equals(field(preview, "init")));
        }
        // Given another pair, a preview scales it up from the 96 px images as it did the first.
        ImagePreviewView preview = screen.findViewById(R.id.preview_image_one);
        // The width check above 96 shows the preview scaled the images up rather than showing them
        // at source size.
        waitUntil(() -> ((Bitmap) field(preview, "resultImage")).getWidth() > 96);
        // Kept so the next wait can tell a new bitmap from the old one by reference, not merely by
        // size.
        Object first = field(preview, "resultImage");
        Example.DataBean example = example("人工修复");
        // Loads the example's second before and after pair into the same preview.
        preview.setImageHttp(example.getImageTwoBefore(), example.getImageTwoAfter(), true);
        waitUntil(() -> field(preview, "resultImage") != null && field(preview, "resultImage") != first
                && ((Bitmap) field(preview, "resultImage")).getWidth() > 96);
        // The service button is tapped only once the screen's preWx field is non-null.
        waitUntil(() -> field(screen, "preWx") != null);

        click(screen, R.id.customer_service);
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("service") != null);
        Dialog service = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("service")).getDialog();
        assertEquals("photofix_kefu", ((TextView) service.findViewById(R.id.wechat)).getText().toString());
        assertEquals("400-000-0000", ((TextView) service.findViewById(R.id.phone)).getText().toString());
        // Tapping the WeChat row should both toast and put the ID on the clipboard; both are
        // checked.
        service.findViewById(R.id.wechat_layout).performClick();
        waitForToast("已复制微信号");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("photofix_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
