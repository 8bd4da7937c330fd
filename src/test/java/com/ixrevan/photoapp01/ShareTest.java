/*
 * Sharing the app from the My page. The share services are a stand-in that answers failure, so each
 * platform ends in the failure toast; the link goes through the system chooser.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.ixrevan.photoapp01.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class ShareTest extends AppTestBase {

    @Test
    public void platformsAnswerFailureAndLinkGoesToTheChooser() throws Exception {
        loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tab_my);
        FragmentManager my = my(main);
        // Each platform is tried with a fresh share dialog opened from the My page.
        for (int platform : new int[]{R.id.share_qq, R.id.share_kongjian, R.id.share_wechat, R.id.share_pengyouquan}) {
            // Toasts are reset each round so the wait cannot pass on the toast left by the
            // previous platform.
            ShadowToast.reset();
            click(main, R.id.share);
            tapInDialog(my, "share", platform);
            waitForToast("分享失败");
            // The dialog is gone after each failure.
            assertNull(my.findFragmentByTag("share"));
        }

        click(main, R.id.share);
        tapInDialog(my, "share", R.id.share_link);
        // The share link starts a chooser that wraps a send intent whose text is the server's
        // download page.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(server.baseUrl() + "download", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void dialogKeepsTheLinkWhenTheScreenIsRecreated() throws Exception {
        loginNewUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.tab_my);
        click(controller.get(), R.id.share);
        waitUntil(() -> my(controller.get()).findFragmentByTag("share") != null);
        // Recreating the activity rebuilds the My fragment and its share dialog, and the link must
        // still be the download page afterwards.
        controller.recreate();
        // Empties the queue of started intents so that the one read after the tap is the chooser.
        while (nextStarted() != null) {
            // what the screen started before is not looked at
        }
        tapInDialog(my(controller.get()), "share", R.id.share_link);
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "download", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The share dialog lives in the child fragment manager of the fragment tagged MyFragment; it
     * is looked up again on each call, so a recreated activity returns its new fragment.
     */
    private static FragmentManager my(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("MyFragment").getChildFragmentManager();
    }
}
