/*
 * Help and feedback. The FAQ expands, the WeChat customer-service id is copied and WeChat opened
 * (or its absence told), and feedback goes to the server with up to three uploaded images; the image
 * tiles' rules (ImageChoiceAdapter: add tile, delete) and the form's checks.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrevan.photoapp01.activity.FeedbackActivity;
import com.ixrevan.photoapp01.activity.GalleryActivity;
import com.ixrevan.photoapp01.activity.HelpFeedbackActivity;
import com.ixrevan.photoapp01.adapter.ImageChoiceAdapter;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpFeedbackTest extends AppTestBase {

    @Test
    public void faqExpandsAndWeChatIdIsCopiedThenWeChatOpened() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and list exist
        // before the test reads them.
        HelpFeedbackActivity help = Robolectric.buildActivity(HelpFeedbackActivity.class).setup().get();
        RecyclerView questions = help.findViewById(R.id.question_list);
        // The FAQ entries arrive in the background, so the test polls until all four are bound
        // before it reads the first row.
        waitUntil(() -> questions.getAdapter().getItemCount() == 4);
        View row = row(questions, 0);
        assertEquals("修复次数如何获得？", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Tapping the row's header expands it, and idling the main looper for 500 ms lets the
        // height change run to its end before the layout params are read.
        tap(row.findViewById(R.id.parent_layout));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The expanded height is the 50 dp header plus the answer's measured height. For example,
        // at a density of 2 the header is 100 px, so a 180 px answer gives a row 280 px tall.
        assertEquals(ConvertUtils.dp2px(50) + row.findViewById(R.id.answer).getMeasuredHeight(), row.getLayoutParams().height);

        // Without WeChat: the id is copied all the same, and the user is told.
        click(help, R.id.wechat_customer_service);
        // The copy and the app check happen once the confirm button of the dialog tagged preWx is
        // tapped. The first attempt runs before any app is registered, so it ends in the toast
        // rather than a launch.
        tapInDialog(help.getSupportFragmentManager(), "preWx", R.id.confirm);
        ClipboardManager clipboard = (ClipboardManager) help.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("photofix_kefu", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("没有检测到微信客户端", toast());

        // Registering the package and its launcher activity lets the second attempt resolve a
        // launch intent, which the test takes from the started intents.
        installWeChat();
        click(help, R.id.wechat_customer_service);
        tapInDialog(help.getSupportFragmentManager(), "preWx", R.id.confirm);
        Intent wechat = nextStarted();
        assertEquals("com.tencent.mm", wechat.getComponent().getPackageName());
        assertTrue(wechat.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    /**
     * Makes the shadow package manager report the package as installed. It has two parts: a
     * PackageInfo, so a lookup by package name succeeds, and a ResolveInfo, so a MAIN/LAUNCHER
     * intent limited to that package resolves to its launcher activity.
     */
    private static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.tencent.mm";
        launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
    }

    /** What the picker hands back for a cropped pick: uCrop's answer for the file. */
    private static Intent cropped(File png) {
        // The crop output goes to the cache directory under a name built from the source, so
        // f1.png becomes cf1.png.jpg and each pick gets its own output file.
        File out = new File(RuntimeEnvironment.getApplication().getCacheDir(), "c" + png.getName() + ".jpg");
        Intent crop = UCrop.of(android.net.Uri.fromFile(png), android.net.Uri.fromFile(out))
                .getIntent(RuntimeEnvironment.getApplication());
        // Building uCrop's activity from the crop intent and reading the result intent it sets
        // gives the extras that are then fed back to the feedback screen as the picker's answer.
        return shadowOf(Robolectric.buildActivity(UCropActivity.class, crop).setup().get()).getResultIntent();
    }

    @Test
    public void feedbackWithUpToThreeImagesOpensAThread() throws Exception {
        // The logged-in user's id is used at the end to find the new thread on the server.
        UserDB user = loginNewUser();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView images = feedback.findViewById(R.id.image_list);
        TextView count = feedback.findViewById(R.id.choice_num);
        type(feedback, R.id.feed_content, "修复后有色块");
        click(feedback, R.id.submit);
        assertEquals("请上传图片", toast());

        // Each pass taps the tile at index i-1, which is the add tile because every earlier tile
        // now holds an image. The launched picker must be GalleryActivity with crop set, and the
        // cropped result is delivered as its answer.
        for (int i = 1; i <= 3; i++) {
            tap(row(images, i - 1));
            ShadowActivity.IntentForResult pick = shadowOf(feedback).getNextStartedActivityForResult();
            assertEquals(GalleryActivity.class.getName(), pick.intent.getComponent().getClassName());
            assertTrue(pick.intent.getBooleanExtra("crop", false));
            shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, cropped(photo("f" + i + ".png", Color.GRAY)));
        }
        // Three images: the add tile is gone.
        assertEquals("3", count.getText().toString());
        assertFalse(((ImageChoiceAdapter) images.getAdapter()).getData().contains("add_image"));
        Map<?, ?> uploaded = uploads(feedback);
        // Uploads finish in the background and add one entry each to the imagePath map, so the
        // test waits for three before it deletes one.
        waitUntil(() -> uploaded.size() == 3);

        // Deleting one brings the add tile back.
        tap(row(images, 0).findViewById(R.id.delete));
        assertEquals("2", count.getText().toString());
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals("add_image", ((ImageChoiceAdapter) images.getAdapter()).getData().get(2));

        // Clearing the text checks the empty-content rule while images are present.
        type(feedback, R.id.feed_content, "");
        click(feedback, R.id.submit);
        assertEquals("反馈的内容不能为空", toast());
        type(feedback, R.id.feed_content, "修复后有色块");
        click(feedback, R.id.submit);
        waitForToast("反馈成功");
        assertTrue(feedback.isFinishing());

        // The server's notice list for this user has the new thread first, and its content must be
        // the submitted text.
        JsonObject thread = JsonParser.parseString(post("getNoticeList", "userId", user.getUserId()))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("platformNotice").get(0).getAsJsonObject();
        assertEquals("修复后有色块", thread.get("content").getAsString());
        String image = JsonParser.parseString(post("getMessageDetail", "id", thread.get("id").getAsString()))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("result").get("image").getAsString();
        // The thread's image field is a comma-separated list. Two entries remain, and the deleted
        // first image, f1.png, is not among them; the field's value is the assertion's message.
        assertEquals(2, image.split(",").length);
        assertFalse(image, image.contains("f1.png"));
    }

    /** The screen's finished uploads (local path to server URL); they arrive in the background. */
    private static Map<?, ?> uploads(FeedbackActivity feedback) throws Exception {
        // Reflection returns the same map object the screen holds, so the later size checks see
        // uploads as they arrive.
        Field field = FeedbackActivity.class.getDeclaredField("imagePath");
        field.setAccessible(true);
        return (Map<?, ?>) field.get(feedback);
    }
}
