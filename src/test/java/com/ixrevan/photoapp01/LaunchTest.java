/*
 * The launch: agreement dialog, countdown ad with skip, guide pages on first run, permission request, then
 * LoginActivity without a user or MainActivity with a stored one.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.ixrevan.photoapp01.activity.InitActivity;
import com.ixrevan.photoapp01.activity.LoginActivity;
import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstRunAgreesWatchesAdAndGuideThenLogin() {
        // Nothing is stored at this point, so the launch shows the agreement dialog tagged
        // userAgreement, and confirming it is recorded in ConfigSettingAction.
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, new Intent()).setup().get();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("userAgreement");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        // Idling runs the work that the click posted before the flag is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ConfigSettingAction.isAgreeUserAgreement());

        TextView skip = activity.findViewById(R.id.jump_ad);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        waitUntil(() -> skip.getVisibility() == View.VISIBLE);
        // 6 s in whole seconds left: "跳过 | 6" or, a moment later, "跳过 | 5"; two seconds on, two less
        int left = Integer.parseInt(skip.getText().toString().replace("跳过 | ", ""));
        assertTrue(left == 6 || left == 5);
        // Advancing the main looper by exactly two seconds moves the countdown two steps. For
        // example, 5 becomes "跳过 | 3".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("跳过 | " + (left - 2), skip.getText().toString());
        // No guide pages exist while the ad runs.
        assertNull(pager.getAdapter());
        // Four more seconds brings the total past the six-second countdown, so the ad ends and the
        // guide follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumps straight to the last of the three pages without animation, and the start button is
        // then found by its text.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        findText(pager, "开始使用").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The data-init flag is now set, which the second test sets up front to skip the guide.
        assertTrue(ConfigSettingAction.isDataInit());
        grantRequestedPermissions();
        waitForStart(LoginActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void storedUserSkipsAdStraightToMain() throws Exception {
        // Clearing the in-memory user leaves the launch to depend on the user stored by
        // loginNewUser.
        loginNewUser();
        MyApplication.getInstance().setUser(null);
        // Both flags are set beforehand, so no agreement dialog appears and no guide follows the
        // ad.
        ConfigSettingAction.agreeUserAgreement();
        ConfigSettingAction.setDataInit();

        InitActivity activity = Robolectric.buildActivity(InitActivity.class, new Intent()).setup().get();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("userAgreement"));
        waitUntil(() -> activity.findViewById(R.id.jump_ad).getVisibility() == View.VISIBLE);
        click(activity, R.id.jump_ad);
        grantRequestedPermissions();
        waitForStart(MainActivity.class);
        assertNull(((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter());
        // the skip stopped the countdown: its end does not start the permission request again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        // Any later intent must have no component, so a second permission screen or a second main
        // screen would fail the test.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertNull(next.getComponent());
        }
    }

    /** The permission screen of the request: the user grants what it asks for. */
    static void grantRequestedPermissions() {
        // The request runs inside UtilsTransActivity. Building it from the started intent makes it
        // issue the request, and the permissions it asked for are then granted in the shadow
        // application.
        Activity permissions = Robolectric.buildActivity(UtilsTransActivity.class, waitForStart(UtilsTransActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(permissions).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED, so every requested
        // permission is reported as granted.
        int[] results = new int[request.requestedPermissions.length];
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search of the view tree that returns the first TextView whose text matches
     * exactly, or null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
