/*
 * Settings: change password, the agreement pages, version check, about us, cancel the account; and the
 * rules of the change-password form and of the version check.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixrevan.photoapp01.activity.AboutUsActivity;
import com.ixrevan.photoapp01.activity.LoginActivity;
import com.ixrevan.photoapp01.activity.ModifyPasswordActivity;
import com.ixrevan.photoapp01.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp01.activity.SettingActivity;
import com.ixrevan.photoapp01.activity.UserAgreementActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.action.UserAction;
import com.ixrevan.photoapp01.database.entity.UserDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SettingTest extends AppTestBase {

    @Test
    public void settingRowsOpenTheirPages() throws Exception {
        loginNewUser();
        // With a logged-in phone user the change-password row is visible, and each row's click
        // must start its own screen, checked in turn.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.change_password).getVisibility());
        click(activity, R.id.change_password);
        waitForStart(ModifyPasswordActivity.class);
        click(activity, R.id.user_agreement);
        waitForStart(UserAgreementActivity.class);
        click(activity, R.id.privacy_policy);
        waitForStart(PrivacyPolicyActivity.class);
        click(activity, R.id.about_us);
        // The about screen is built from the started intent so that its name and version texts can
        // be read.
        Activity about = Robolectric.buildActivity(AboutUsActivity.class, waitForStart(AboutUsActivity.class)).setup().get();
        assertEquals("照片修复", ((TextView) about.findViewById(R.id.app_name)).getText().toString());
        assertEquals("版本号：1.0", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        // a user without a phone (WeChat/QQ login) has no password to change
        UserDB weChatUser = new UserDB();
        weChatUser.setUserId("wx-1");
        MyApplication.getInstance().setUser(weChatUser);
        SettingActivity noPhone = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, noPhone.findViewById(R.id.change_password).getVisibility());
    }

    @Test
    public void changePasswordCheckedByServer() throws Exception {
        UserDB user = loginNewUser();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // The phone field is filled with the logged-in user's number.
        assertEquals(user.getTel(), ((TextView) activity.findViewById(R.id.phone)).getText().toString());
        // A wrong old password is sent to the server, which refuses it, and the screen stays open.
        type(activity, R.id.old_password, "notmypass");
        type(activity, R.id.new_password, "newsecret");
        click(activity, R.id.submit);
        waitForToast("修改密码失败");
        assertFalse(activity.isFinishing());

        // Only the old password is typed again; the new password kept from the first try is the
        // one the login below checks.
        type(activity, R.id.old_password, "secret123");
        click(activity, R.id.submit);
        waitForToast("修改密码成功");
        assertTrue(activity.isFinishing());
        // The server now accepts the new password.
        assertTrue(post("telLogin", "tel", user.getTel(), "passWord", "newsecret").contains("\"success\":true"));
    }

    @Test
    public void changePasswordFormChecks() throws Exception {
        UserDB user = loginNewUser();
        ModifyPasswordActivity activity = Robolectric.buildActivity(ModifyPasswordActivity.class).setup().get();
        // Each form check shows its toast at once and is read without waiting: an empty old
        // password, then an empty new one, then a new password of 5 characters, short of the 6 the
        // form requires.
        click(activity, R.id.submit);
        assertEquals("旧密码不能为空", toast());
        type(activity, R.id.old_password, "secret123");
        click(activity, R.id.submit);
        assertEquals("新密码不能为空", toast());
        type(activity, R.id.new_password, "12345");
        click(activity, R.id.submit);
        assertEquals("请输入6位数以上的密码", toast());
        // After the looper runs any posted work, the old password still logs in, so none of the
        // refused forms reached the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(post("telLogin", "tel", user.getTel(), "passWord", "secret123").contains("\"success\":true"));
    }

    @Test
    public void versionCheckOffersNewerVersionOnly() throws Exception {
        loginNewUser();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // installed version code 1, the server's vNo 2: the dialog with its remark, update opens the download page
        click(activity, R.id.check_version);
        // The dialog fragment appears once the version reply arrives, and idling afterwards lets
        // its view be created before its content is read.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("newVersion");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) dialog.getDialog().findViewById(R.id.content)).getText().toString().contains("新增人像变老/变年轻"));
        dialog.getDialog().findViewById(R.id.update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        // Skips the other intents the screen started until it reaches the one with ACTION_VIEW,
        // which must point to the server's download page.
        while (view != null && !Intent.ACTION_VIEW.equals(view.getAction())) {
            view = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(server.baseUrl() + "download", view.getDataString());

        // installed version code equal to vNo: up to date, no dialog
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).setLongVersionCode(2);
        // The package info change takes effect for the next click, which must show a toast instead
        // of adding the dialog.
        click(activity, R.id.check_version);
        waitForToast("当前已是最新版本");
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("newVersion"));
    }

    @Test
    public void cancelAccountDeletesUserAndReturnsToLogin() throws Exception {
        UserDB user = loginNewUser();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(activity, R.id.cancellation);
        // The confirm dialog is looked up by its tag right after the click, without waiting.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("cancellation");
        dialog.getDialog().findViewById(R.id.confirm).performClick();
        waitForStart(LoginActivity.class);
        // Cancelling removes the user for this phone number on the server and the user held
        // locally in both stores, then goes to the login screen.
        assertNull(server.userIdForTel(user.getTel()));
        assertNull(UserAction.getUser());
        assertNull(MyApplication.getInstance().getUser_2());
        assertTrue(activity.isFinishing());
    }
}
