/*
 * Shared steps of the feature tests: a photo on the device's media store, the gallery pick and crop
 * a user makes, repairs bought for the user, and the VIP gate's 确定. Not a test class itself.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.activity.PhotoRepairConfirmActivity;
import com.ixrevan.photoapp01.constant.Constant;
import com.ixrevan.photoapp01.http.entity.Example;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.PaidOrders;

public abstract class FeatureTestBase extends AppTestBase {

    /**
     * The user's pick in the gallery the host opened (request 1 with crop): taps the photo at the given place of
     * the grid (after the camera tile), the crop runs, and its answer goes back to the host. Returns that answer.
     */
    protected static Intent pickAndCrop(Activity host, int place) {
        ShadowActivity.IntentForResult open = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GalleryActivity.class.getName(), open.intent.getComponent().getClassName());
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, open.intent).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.gallery_info);
        waitUntil(() -> grid.getAdapter().getItemCount() > place);
        tap(row(grid, place));
        ShadowActivity.IntentForResult crop = shadowOf(gallery).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        shadowOf(gallery).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent picked = shadowOf(gallery).getResultIntent();
        shadowOf(host).receiveResult(open.intent, Activity.RESULT_OK, picked);
        return picked;
    }

    /** The confirm screen with the crop and the type, as FaceRepairActivity opens it after the pick. */
    protected static PhotoRepairConfirmActivity repairConfirm(File crop, String type) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = UCrop.of(Uri.fromFile(crop), Uri.fromFile(crop)).getIntent(app)
                .setClass(app, PhotoRepairConfirmActivity.class).putExtra("currentType", type);
        return Robolectric.buildActivity(PhotoRepairConfirmActivity.class, intent).setup().get();
    }

    /** The example of a feature as the server lists it. */
    protected static Example.DataBean example(String modelName) throws Exception {
        for (Example.DataBean bean : new Gson().fromJson(post("getExample"), Example.class).getData()) {
            if (modelName.equals(bean.getModelName())) {
                return bean;
            }
        }
        throw new AssertionError(modelName);
    }

    /** The user buys the 3-repair package; the payment service reports it paid. */
    protected static void buyRepairs(String userId) throws Exception {
        JsonObject order = new Gson().fromJson(post("createOrder", "packageId", "1", "userId", userId), JsonObject.class);
        PaidOrders.markPaid(server, order.get("data").getAsString());
    }

    /** The photos saved to the device's pictures folder. */
    protected static List<File> savedPhotos() {
        File[] files = new File(Constant.SAVE_LOCAL_IMAGE_PATH).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Storage that can't be written (a file where the pictures folder should be): 保存到本地 tells it failed. */
    protected static void saveFailsOnBlockedStorage(Activity screen) throws Exception {
        for (File saved : savedPhotos()) {
            saved.delete();
        }
        File pictures = new File(Constant.SAVE_LOCAL_IMAGE_PATH);
        pictures.delete();
        pictures.createNewFile();
        try {
            click(screen, R.id.save_local);
            waitForToast("保存失败");
        } finally {
            pictures.delete();
        }
    }

    /** What a custom view holds, where it shows no text to read. */
    protected static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the VIP gate's charge prompt (CommonTipDialog "pay_tip") and returns it. */
    protected static Dialog payTip(FragmentActivity activity) {
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("pay_tip") != null);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("pay_tip")).getDialog();
    }

    /** Taps 确定 or 取消 on the VIP gate's charge prompt. */
    protected static void answerGate(FragmentActivity activity, boolean confirm) {
        payTip(activity).findViewById(confirm ? R.id.confirm : R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
