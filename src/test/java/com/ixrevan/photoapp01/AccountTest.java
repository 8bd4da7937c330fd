/*
 * Register with the SMS code, log in with phone and password, reset a forgotten password, WeChat/QQ
 * login through the stand-in, the agreement pages; and the form checks of register, login and reset.
 */
package com.ixrevan.photoapp01;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.ixrevan.photoapp01.activity.ForgetPasswordActivity;
import com.ixrevan.photoapp01.activity.LoginActivity;
import com.ixrevan.photoapp01.activity.LoginByAccountActivity;
import com.ixrevan.photoapp01.activity.MainActivity;
import com.ixrevan.photoapp01.activity.PrivacyPolicyActivity;
import com.ixrevan.photoapp01.activity.RegisterActivity;
import com.ixrevan.photoapp01.activity.UserAgreementActivity;
import com.ixrevan.photoapp01.application.MyApplication;
import com.ixrevan.photoapp01.database.DatabaseHelper;
import com.ixrevan.photoapp01.database.action.ConfigSettingAction;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {

    /**
     * The message each screen here shows while the agreement box is unticked; the register and
     * login forms show it before checking any field.
     */
    private static final String AGREE_FIRST = "请先阅读并同意《用户协议》和《隐私政策》";

    @Test
    public void registerWithSmsCodeLogsInToMain() {
        // Registers through the real screen, reading the SMS code back from the server, and then
        // follows the send button's countdown after the login has finished.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        type(activity, R.id.phone_number, phone);
        click(activity, R.id.send_code);
        TextView sendCode = activity.findViewById(R.id.send_code);
        waitUntil(() -> !sendCode.isEnabled());
        // The label may already have ticked once by the time this check runs, so both 60 and 59
        // are accepted.
        assertTrue(sendCode.getText().toString().matches("已发送\\((60|59)\\)"));

        // lastCode gives the code the server sent to this phone, so the form submits a code the
        // server will accept.
        type(activity, R.id.code, server.lastCode(phone));
        type(activity, R.id.password, "secret1");
        click(activity, R.id.register_checkbox);
        click(activity, R.id.login_btn);
        waitForStart(MainActivity.class);
        // The logged-in user must be the very account the server created for this phone, not just
        // any user.
        assertEquals(server.userIdForTel(phone), MyApplication.getInstance().getUser_2().getUserId());
        assertEquals(phone, MyApplication.getInstance().getUser_2().getTel());

        // Advances the main looper's clock: after 30 seconds the button is still disabled, and
        // after 31 more, 61 in all, the countdown has ended and the label is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(sendCode.isEnabled());
        assertEquals("获取验证码", sendCode.getText().toString());
    }

    @Test
    public void registerFormChecks() {
        // Each click shows only the first rule that fails, so the fields are filled in the same
        // order the screen checks them.
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String phone = newPhone();
        expect(activity, R.id.login_btn, AGREE_FIRST);
        click(activity, R.id.register_checkbox);
        expect(activity, R.id.login_btn, "手机号码不能为空");
        // A seven-digit number is refused as a wrong phone, no longer as an empty one.
        type(activity, R.id.phone_number, "1234567");
        expect(activity, R.id.login_btn, "手机号码错误");
        type(activity, R.id.phone_number, phone);
        expect(activity, R.id.login_btn, "验证码不能为空");
        // A five-digit code is refused; the six-digit code that follows passes the length check.
        type(activity, R.id.code, "12345");
        expect(activity, R.id.login_btn, "验证码位数不正确");
        type(activity, R.id.code, "123456");
        expect(activity, R.id.login_btn, "密码不能为空");
        // A five-character password is refused; six characters pass, matching the minimum the
        // message states.
        type(activity, R.id.password, "12345");
        expect(activity, R.id.login_btn, "请输入6位数以上的密码");
        // a code the server never sent is refused: no account, no login
        type(activity, R.id.password, "123456");
        click(activity, R.id.login_btn);
        waitUntil(() -> toast().startsWith("注册失败"));
        // A failed register must leave no account on the server and no user in the app.
        assertEquals(null, server.userIdForTel(phone));
        assertEquals(null, MyApplication.getInstance().getUser_2());
    }

    @Test
    public void loginWithPasswordRemembersPhone() throws Exception {
        // The account is made on the server directly, so only the login screen is under test.
        String phone = account("secret123");
        LoginByAccountActivity activity = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        type(activity, R.id.phone, phone);
        type(activity, R.id.password, "secret123");
        click(activity, R.id.account_login_checkbox);
        click(activity, R.id.login_btn);
        waitForStart(MainActivity.class);
        assertEquals(server.userIdForTel(phone), MyApplication.getInstance().getUserId_2());
        assertEquals(phone, ConfigSettingAction.getConfigSetting().getPhone());
        // The phone is remembered, the password is not kept on the device.
        try (Cursor stored = DatabaseHelper.getInstance().getReadableDatabase()
                .rawQuery("SELECT password FROM " + DatabaseHelper.TABLE_CONFIG, null)) {
            // The config table must have a row, since the phone was saved, yet its password column
            // holds null.
            assertTrue(stored.moveToFirst());
            assertNull(stored.getString(0));
        }

        // A fresh screen shows that the prefilled phone comes from storage, not from the first
        // activity.
        LoginByAccountActivity again = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        assertEquals(phone, ((TextView) again.findViewById(R.id.phone)).getText().toString());
    }

    @Test
    public void loginFormChecks() throws Exception {
        String phone = account("secret123");
        LoginByAccountActivity activity = Robolectric.buildActivity(LoginByAccountActivity.class).setup().get();
        expect(activity, R.id.login_btn, AGREE_FIRST);
        click(activity, R.id.account_login_checkbox);
        expect(activity, R.id.login_btn, "手机号码不能为空");
        // This number has eleven digits but a leading 2, so the phone check looks at more than the
        // length.
        type(activity, R.id.phone, "23900000000");
        expect(activity, R.id.login_btn, "手机号码错误");
        type(activity, R.id.phone, phone);
        expect(activity, R.id.login_btn, "密码不能为空");
        // Seven and then 31 characters are both refused, which bounds an accepted password to 8
        // through 30; wrongpass has 9 characters and passes the form.
        type(activity, R.id.password, "1234567");
        expect(activity, R.id.login_btn, "请输入8-30位数的密码");
        type(activity, R.id.password, "1234567890123456789012345678901");
        expect(activity, R.id.login_btn, "请输入8-30位数的密码");
        // a wrong password: the server refuses, nobody is logged in
        type(activity, R.id.password, "wrongpass");
        click(activity, R.id.login_btn);
        waitUntil(() -> toast().startsWith("登录失败"));
        assertEquals(null, MyApplication.getInstance().getUser_2());
        // Drains every activity start recorded so far and fails if any of them is MainActivity, so
        // a refused login never reaches the main screen.
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            assertFalse(next.getComponent().getClassName().equals(MainActivity.class.getName()));
        }
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        // The account is made with the old password so that, after the reset, both passwords can
        // be tried against the server.
        String phone = account("oldsecret");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(activity, R.id.phone_number, phone);
        click(activity, R.id.send_code);
        // Waiting for the button to be disabled makes sure the code request has gone out before
        // lastCode is read.
        waitUntil(() -> !activity.findViewById(R.id.send_code).isEnabled());
        type(activity, R.id.code, server.lastCode(phone));
        type(activity, R.id.password, "newsecret");
        type(activity, R.id.password_again, "newsecret");
        click(activity, R.id.submit);
        waitForToast("修改密码成功");
        // A successful reset closes the screen.
        assertTrue(activity.isFinishing());
        // These logins are posted straight to the server: the new password must work and the old
        // one must fail.
        assertTrue(post("telLogin", "tel", phone, "passWord", "newsecret").contains("\"success\":true"));
        assertTrue(post("telLogin", "tel", phone, "passWord", "oldsecret").contains("\"success\":false"));
    }

    @Test
    public void resetFormChecks() throws Exception {
        String phone = account("oldsecret");
        ForgetPasswordActivity activity = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // The reset form has no agreement box, so its first message is about the phone.
        expect(activity, R.id.submit, "手机号码不能为空");
        type(activity, R.id.phone_number, "139");
        expect(activity, R.id.submit, "手机号码错误");
        type(activity, R.id.phone_number, phone);
        expect(activity, R.id.submit, "验证码不能为空");
        type(activity, R.id.code, "12345");
        expect(activity, R.id.submit, "验证码位数不正确");
        // Picks a six-digit code that differs from the last one sent, so it passes the length
        // check yet is surely wrong.
        type(activity, R.id.code, "000000".equals(server.lastCode(phone)) ? "111111" : "000000");
        expect(activity, R.id.submit, "密码不能为空");
        type(activity, R.id.password, "12345");
        expect(activity, R.id.submit, "请输入6位数以上的密码");
        type(activity, R.id.password, "newsecret");
        // The two passwords differ only in letter case and are still refused, so the comparison is
        // case-sensitive.
        type(activity, R.id.password_again, "newsecreT");
        expect(activity, R.id.submit, "两次密码输入不一样");
        // a wrong code: the server keeps the old password and the screen stays
        type(activity, R.id.password_again, "newsecret");
        click(activity, R.id.submit);
        waitUntil(() -> toast().startsWith("修改密码失败"));
        // On failure the screen stays open and the old password still logs in.
        assertFalse(activity.isFinishing());
        assertTrue(post("telLogin", "tel", phone, "passWord", "oldsecret").contains("\"success\":true"));
    }

    @Test
    public void weChatAndQqLoginNeedTickAndClient() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Before the box is ticked, all three login buttons give the agreement message.
        expect(activity, R.id.login_wechat, AGREE_FIRST);
        expect(activity, R.id.login_qq, AGREE_FIRST);
        expect(activity, R.id.login_account, AGREE_FIRST);
        click(activity, R.id.check_icon);
        // Ticking the box stores the agreement itself, not just the checkbox state.
        assertTrue(ConfigSettingAction.isAgreeUserAgreement());
        expect(activity, R.id.login_wechat, "没有检测到微信客户端");
        expect(activity, R.id.login_qq, "没有检测到QQ客户端");

        // Registers the WeChat and QQ packages with Robolectric's package manager so that the
        // client checks pass.
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        click(activity, R.id.login_wechat);
        waitForToast("登录失败：0");
        // Clears the recorded toasts so the second wait cannot match the first, identical message.
        ShadowToast.reset();
        click(activity, R.id.login_qq);
        waitForToast("登录失败：0");
        // Neither social login signs anybody in.
        assertEquals(null, MyApplication.getInstance().getUser_2());
        click(activity, R.id.login_account);
        waitForStart(LoginByAccountActivity.class);
    }

    @Test
    public void agreementPagesShowServerRules() {
        Activity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        TextView content = agreement.findViewById(R.id.content);
        waitUntil(() -> content.getText().toString().contains("注册或使用本应用即表示您同意本协议"));
        // The page shows the server's rule text with its HTML markup removed, so no <p> tag
        // appears.
        assertFalse(content.getText().toString().contains("<p>"));
        Activity privacy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        TextView policy = privacy.findViewById(R.id.content);
        waitUntil(() -> policy.getText().toString().contains("我们重视您的隐私"));
        // The privacy page must not show the agreement text, so each page asks for its own rule.
        assertFalse(policy.getText().toString().contains("用户协议"));
    }

    /** Clicks the button and checks the one message the user then sees. */
    private static void expect(Activity activity, int button, String message) {
        click(activity, button);
        assertEquals(message, toast());
    }

    /** An account made on the server with this password; returns its phone. */
    private static String account(String password) throws Exception {
        String phone = newPhone();
        // Goes straight to the server without the screens: it requests a code, then registers with
        // that code.
        post("sendCode", "phone", phone);
        post("register", "tel", phone, "passWord", password, "code", server.lastCode(phone), "originate", "test");
        // Fails the test at once if the server made no account.
        assertNotNull(server.userIdForTel(phone));
        return phone;
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // The package is marked enabled, as an installed app normally is.
        info.applicationInfo.enabled = true;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
