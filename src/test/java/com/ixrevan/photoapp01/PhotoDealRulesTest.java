/*
 * The rules the repairs rest on: the VIP gate (TipManager) before every repair, the channel that skips the
 * charge, and PhotoDealManager's failure toasts, on the photo repair confirm screen as the feature screen opens it.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixrevan.photoapp01.activity.OpenVipActivity;
import com.ixrevan.photoapp01.activity.PhotoRepairConfirmActivity;
import com.ixrevan.photoapp01.database.entity.UserDB;
import com.ixrevan.photoapp01.http.entity.RepairHistory;
import com.ixrevan.photoapp01.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.PaidOrders;
import stubserver.StubServer;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoDealRulesTest extends FeatureTestBase {

    /**
     * Counts the user's type 1 records by parsing the getRecords reply into RepairHistory and
     * taking the size of its data list.
     */
    private static int records(UserDB user) throws Exception {
        return new Gson().fromJson(post("getRecords", "userId", user.getUserId(), "type", "1"), RepairHistory.class)
                .getData().size();
    }

    /** Runs the main looper a while, as the user waits to see whether anything happens. */
    private static void waitAWhile() throws Exception {
        // Runs 50 rounds of idling the main looper with a 20 ms sleep between them, about one
        // second in all, so work posted by background replies gets to run.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void gateSendsToPackagesWithoutRepairsAndRepairsOnlyAfterConfirm() throws Exception {
        UserDB user = loginNewUser();
        PhotoRepairConfirmActivity confirm = repairConfirm(photo("DCIM/a.png", Color.GRAY), "TO_PHOTO");

        // Without bought repairs, the gate sends the user to the package screen and shows no pay
        // tip.
        click(confirm, R.id.start_repair);
        waitForStart(OpenVipActivity.class);
        assertNull(confirm.getSupportFragmentManager().findFragmentByTag("pay_tip"));

        // buyRepairs leaves the user 3 repairs, the count the failure test below finds untouched.
        buyRepairs(user.getUserId());
        click(confirm, R.id.start_repair);
        assertEquals("本次修复需要扣除一次修复次数", ((TextView) payTip(confirm).findViewById(R.id.content)).getText().toString());
        // Declining the tip must neither repair nor close the screen, and waitAWhile gives any
        // repair that starts anyway the time to show up before the checks.
        answerGate(confirm, false);
        waitAWhile();
        assertFalse(confirm.isFinishing());
        assertEquals(0, records(user));

        click(confirm, R.id.start_repair);
        // Confirming runs the repair: 3 bought minus 1 leaves 2 left and 1 used, with one record
        // written.
        answerGate(confirm, true);
        waitUntil(confirm::isFinishing);
        assertEquals(1, records(user));
        assertEquals(2, server.restTimes(user.getUserId()));
        assertEquals(1, server.useTimes(user.getUserId()));
    }

    @Test
    public void channelWithStatusMinusOneRepairsWithoutCharge() throws Exception {
        String channel = CommonUtils.getCHANNEL(RuntimeEnvironment.getApplication());
        // With the channel's status set to -1, the repair goes through with no tip, no package
        // screen and no charge.
        PaidOrders.setChannelStatus(server, channel, -1);
        try {
            UserDB user = loginNewUser();
            PhotoRepairConfirmActivity confirm = repairConfirm(photo("DCIM/a.png", Color.GRAY), "TO_PHOTO");
            click(confirm, R.id.start_repair);
            waitUntil(confirm::isFinishing);
            assertNull(confirm.getSupportFragmentManager().findFragmentByTag("pay_tip"));
            // Drains every intent the screen started, and none of them may be the package screen.
            for (Intent next = nextStarted(); next != null; next = nextStarted()) {
                assertNotEquals(OpenVipActivity.class.getName(), next.getComponent().getClassName());
            }
            assertEquals(1, records(user));
            assertEquals(0, server.restTimes(user.getUserId()));
        } finally {
            // Set back to 1 in finally, so the charge applies again even when an assertion above
            // fails.
            PaidOrders.setChannelStatus(server, channel, 1);
        }
    }

    @Test
    public void failuresShowTheirToastAndChargeNothing() throws Exception {
        UserDB user = loginNewUser();
        buyRepairs(user.getUserId());

        // An undecodable image: the processing service answers its error code.
        File broken = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            // The file holds plain text bytes, which no image decoder can read.
            out.write("not an image".getBytes());
        }
        PhotoRepairConfirmActivity confirm = repairConfirm(broken, "TO_FACE");
        click(confirm, R.id.start_repair);
        answerGate(confirm, true);
        waitForToast("修复图片失败：image format error");
        // After each failure the progress dialog must be closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The selfie service answers it with no data.
        confirm = repairConfirm(broken, "TO_FACE_ALI");
        click(confirm, R.id.start_repair);
        answerGate(confirm, true);
        waitForToast("修复图片失败：请求错误");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The photo is emptied on the device by the time the original is uploaded: the server refuses the upload.
        File photo = photo("DCIM/emptied.png", Color.GRAY);
        confirm = repairConfirm(photo, "TO_PHOTO");
        PrintStream out = System.out;
        // Wraps standard output so that when a printed line reports the photoRepair POST, the
        // photo file is opened for writing without append, which truncates it to zero bytes before
        // its upload.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                super.println(line);
                if (line != null && line.contains("POST /image/photoRepair")) {
                    try {
                        new FileOutputStream(photo).close();
                    } catch (java.io.IOException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        });
        try {
            click(confirm, R.id.start_repair);
            answerGate(confirm, true);
            waitForToast("修复图片失败：无法上传记录");
        } finally {
            // Restored in finally so later output goes to the plain stream even when the toast
            // wait fails.
            System.setOut(out);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, records(user));
        // None of the failed repairs charged anything: all 3 bought repairs are left and no record
        // exists.
        assertEquals(3, server.restTimes(user.getUserId()));

        // The service can't be reached when the repair starts.
        confirm = repairConfirm(photo("DCIM/c.png", Color.GRAY), "TO_PHOTO");
        click(confirm, R.id.start_repair);
        // Waiting for the pay tip before stopping the server keeps the gate's own check on a
        // running server, so only the repair after the answer meets the stopped one.
        payTip(confirm);
        server.stop();
        try {
            answerGate(confirm, true);
            waitForToast("修复图片失败：鉴权错误");
        } finally {
            // Started again on the same port in finally, so the field points to a live server for
            // the rest of the test even when the toast wait fails.
            server = StubServer.start(18080);
        }
        // After the failure the screen stays open.
        assertFalse(confirm.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
