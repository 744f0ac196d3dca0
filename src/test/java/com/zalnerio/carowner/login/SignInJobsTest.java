/*
 * Drives the login screens end to end under Robolectric, against the server that AppHost starts.
 * The tests cover code login and its input checks, the dialog for an unregistered phone, the
 * call-service dialog, password login, registration with its agreement links, and forgot password
 * through the phone check and the reset. Each test starts from the LoginActivity that startAtLogin
 * reaches and types into views by id. It presses buttons through tap, so a disabled button fails
 * the test rather than being clicked. It then checks the latest toast, the activity on top, and
 * what the server or shared preferences hold. Verification codes are read back with the server's
 * lastCode for the phone that asked for them.
 */
package com.zalnerio.carowner.login;

import static com.zalnerio.carowner.AppHost.assertOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalnerio.carowner.AppHost;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.login.activity.PasswordLoginActivity;
import com.zalnerio.carowner.module.login.activity.RegisterActivity;
import com.zalnerio.carowner.module.login.activity.ResetPasswordActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.VersionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9, jobs 3 to 6: code login, password login, register and forgot password, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    /**
     * Application context used for the shared-preference reads and writes that frame each login.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * LoginActivity reached in startAtLogin; every test begins its navigation from this instance.
     */
    private Activity login;

    /** A driver who has seen the guide and is signed out starts the app and lands on the code login. */
    @Before
    public void startAtLogin() {
        // The server is started before AppHost.start so that it is already up when the app
        // launches.
        AppHost.startServer();
        // Together with the next line, these preferences stand for a driver who has already seen
        // the guide for the running version, which the assertion below relies on to find
        // LoginActivity on top.
        SPUtils.put(app, "IS_FIRST", false);
        SPUtils.put(app, "LAST_VERSION_NAME", VersionUtils.getVersionName(app));
        login = AppHost.start();
        assertOn(LoginActivity.class, login);
    }

    @Test
    public void codeLoginSendsACodeCountsDownAndOpensMain() {
        AppHost.type(login, R.id.edit_phone, "13800000004");
        tap(login, R.id.btn_send);
        Button send = login.findViewById(R.id.btn_send);
        // Once the send request returns, the button label turns into a countdown starting with
        // "重新发送(", so the test polls for up to 3000 ms instead of checking at once.
        assertTrue(AppHost.waitUntil(() -> send.getText().toString().startsWith("重新发送("), 3000));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        // The button stays disabled during the countdown, so a second tap here would fail tap's
        // enabled check.
        assertFalse(send.isEnabled());
        // The code typed is the last one the server issued to this phone, the one the tap above
        // asked for.
        AppHost.type(login, R.id.edit_code, AppHost.server.lastCode("13800000004"));
        // A valid phone plus a full 4-digit code is what enables the login button.
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
        tap(login, R.id.btn_login);
        // After a successful login the phone is stored under USER_PHONE and SPUtils reports the
        // driver as signed in.
        assertOn(MainActivity.class, AppHost.settle(500));
        assertEquals("13800000004", SPUtils.get(app, "USER_PHONE", ""));
        assertTrue(SPUtils.isLogin(app));
    }

    @Test
    public void codeLoginChecksPhoneAndCode() {
        // With the phone field still empty, send reports the missing phone before anything else.
        tap(login, R.id.btn_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Seven digits is too short for a phone, so the format toast follows.
        AppHost.type(login, R.id.edit_phone, "1380000");
        tap(login, R.id.btn_send);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        AppHost.type(login, R.id.edit_code, "1234");
        // Clearing toasts proves that the format toast checked next was raised by the login
        // button, not left over from the send above.
        ShadowToast.reset();
        tap(login, R.id.btn_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        AppHost.type(login, R.id.edit_phone, "13800000004");
        // The phone is now valid but the code has 3 digits, so the length toast comes before any
        // request.
        AppHost.type(login, R.id.edit_code, "123");
        tap(login, R.id.btn_login);
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        // "0000" is well formed but is not the issued code, so the rejection arrives from the
        // server asynchronously and the screen stays on login.
        AppHost.type(login, R.id.edit_code, "0000");
        tap(login, R.id.btn_login);
        assertTrue(AppHost.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 3000));
        assertOn(LoginActivity.class, AppHost.top());
    }

    @Test
    public void anUnknownPhoneIsOfferedRegistration() {
        // "13900000009" is unknown to the server, so sending a code opens a dialog that offers
        // registration instead.
        AppHost.type(login, R.id.edit_phone, "13900000009");
        tap(login, R.id.btn_send);
        View dialog = AppHost.dialogShowing("手机号未注册");
        AppHost.clickText(dialog, "注册");
        assertOn(RegisterActivity.class, AppHost.settle(300));
    }

    @Test
    public void contactServiceDialsThePhoneTheServerGives() {
        AppHost.clickText(login.getWindow().getDecorView(), "联系客服");
        View dialog = AppHost.dialogShowing("400-800-0000");
        // The dialog shows the number from the server; 呼叫 starts an ACTION_DIAL intent, which
        // peekNextStartedActivity reads without launching it.
        AppHost.clickText(dialog, "呼叫");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-0000", dial.getDataString());
    }

    @Test
    public void passwordLoginChecksLengthShowsThePasswordAndOpensMain() {
        AppHost.type(login, R.id.edit_phone, "13800000001");
        AppHost.clickText(login.getWindow().getDecorView(), "密码登录");
        Activity pwd = AppHost.settle(300);
        assertOn(PasswordLoginActivity.class, pwd);
        EditText edit = pwd.findViewById(R.id.edit_password);
        // The phone is typed again on the password screen, so the test does not depend on it being
        // carried over from login.
        AppHost.type(pwd, R.id.edit_phone, "13800000001");
        // Five characters is one short of the six-character minimum, so the length toast is shown.
        AppHost.type(pwd, R.id.edit_password, "12345");
        tap(pwd, R.id.btn_login);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        // The first tap on cb_password drops the password transformation so the text shows; the
        // second tap puts it back.
        tap(pwd, R.id.cb_password);
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(pwd, R.id.cb_password);
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Seven characters passes the length check, but the server rejects the password, so the
        // toast appears after the settle.
        AppHost.type(pwd, R.id.edit_password, "1234567");
        tap(pwd, R.id.btn_login);
        AppHost.settle(300);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // "123456" is this phone's password in the seed, and typing it leaves the login button
        // enabled.
        AppHost.type(pwd, R.id.edit_password, "123456");
        assertTrue(pwd.findViewById(R.id.btn_login).isEnabled());
        tap(pwd, R.id.btn_login);
        assertOn(MainActivity.class, AppHost.settle(500));
        // The code login underneath is finishing, so a successful password login closes both
        // screens.
        assertTrue(login.isFinishing());
    }

    @Test
    public void passwordLoginGoesBackToCodeLogin() {
        AppHost.clickText(login.getWindow().getDecorView(), "密码登录");
        Activity pwd = AppHost.settle(300);
        // 验证码登录 only finishes the password screen, which returns to the LoginActivity below it.
        AppHost.clickText(pwd.getWindow().getDecorView(), "验证码登录");
        assertTrue(pwd.isFinishing());
        assertOn(LoginActivity.class, AppHost.top());
    }

    @Test
    public void registerSendsACodeRegistersAndOpensMain() {
        AppHost.clickText(login.getWindow().getDecorView(), "注册");
        Activity reg = AppHost.settle(300);
        assertOn(RegisterActivity.class, reg);
        AppHost.type(reg, R.id.edit_phone, "13900000009");
        // An unregistered phone gets a code on the register screen; the toast arrives after the
        // request, hence the wait.
        tap(reg, R.id.btn_code);
        assertTrue(AppHost.waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // A 2-digit code is refused locally with the length toast.
        AppHost.type(reg, R.id.edit_code, "12");
        tap(reg, R.id.btn_register);
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
        AppHost.type(reg, R.id.edit_code, AppHost.server.lastCode("13900000009"));
        tap(reg, R.id.btn_register);
        assertOn(MainActivity.class, AppHost.settle(500));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The serialized server state now contains the new phone, so a driver record was added.
        assertTrue(AppHost.server.state().toString().contains("13900000009"));
    }

    @Test
    public void registerOffersLoginForAKnownPhone() {
        AppHost.clickText(login.getWindow().getDecorView(), "注册");
        Activity reg = AppHost.settle(300);
        // Ten digits fails the format check before any request is made.
        AppHost.type(reg, R.id.edit_phone, "1380000000");
        tap(reg, R.id.btn_code);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // "13800000001" is already registered, so the dialog offers 登录, which returns to
        // LoginActivity.
        AppHost.type(reg, R.id.edit_phone, "13800000001");
        tap(reg, R.id.btn_code);
        View dialog = AppHost.dialogShowing("手机号已注册");
        AppHost.clickText(dialog, "登录");
        assertOn(LoginActivity.class, AppHost.settle(300));
    }

    @Test
    public void registerAgreementsOpenTheirPages() {
        AppHost.clickText(login.getWindow().getDecorView(), "注册");
        Activity reg = AppHost.settle(300);
        // Each pair holds the link text and the URL expected in WebActivity's "url" extra; the
        // service and privacy agreements share REGISTER_PROTOCOL.
        String[][] links = {{"《服务协议》", URL.REGISTER_PROTOCOL}, {"《隐私协议》", URL.REGISTER_PROTOCOL}, {"《车辆定位协议》", URL.CAR_POSITION_PROTOCOL}};
        for (String[] link : links) {
            AppHost.clickText(reg.getWindow().getDecorView(), link[0]);
            Activity web = AppHost.settle(300);
            assertOn(WebActivity.class, web);
            assertEquals(link[1], web.getIntent().getStringExtra("url"));
            // Every agreement URL is rooted at the started server's base URL.
            assertTrue(link[1].startsWith(AppHost.server.baseUrl()));
            // Finishing the page puts the register screen back on top for the next link.
            web.finish();
        }
    }

    @Test
    public void forgotPasswordChecksThePhoneSetsANewOneAndLogsInWithIt() {
        AppHost.clickText(login.getWindow().getDecorView(), "密码登录");
        Activity pwd = AppHost.settle(300);
        AppHost.clickText(pwd.getWindow().getDecorView(), "忘记密码");
        Activity check = AppHost.settle(300);
        assertOn(ValidatePhoneActivity.class, check);
        AppHost.type(check, R.id.edit_phone, "13800000004");
        tap(check, R.id.btn_code);
        // No toast is asserted here, so the test polls the server until it has issued a code for
        // this phone.
        assertTrue(AppHost.waitUntil(() -> AppHost.server.lastCode("13800000004") != null, 3000));
        AppHost.type(check, R.id.edit_code, AppHost.server.lastCode("13800000004"));
        tap(check, R.id.btn_next);
        Activity reset = AppHost.settle(500);
        assertOn(ResetPasswordActivity.class, reset);
        // Two different 7-character entries give the mismatch toast.
        AppHost.type(reset, R.id.edit_password, "abcdefg");
        AppHost.type(reset, R.id.edit_again, "abcdefh");
        tap(reset, R.id.btn_next);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // The two entries now match but are 5 characters long, so the length toast is shown.
        AppHost.type(reset, R.id.edit_password, "abcde");
        AppHost.type(reset, R.id.edit_again, "abcde");
        tap(reset, R.id.btn_next);
        assertEquals("密码不能少于6位", ShadowToast.getTextOfLatestToast());
        AppHost.type(reset, R.id.edit_password, "abcdefg");
        AppHost.type(reset, R.id.edit_again, "abcdefg");
        tap(reset, R.id.btn_next);
        // A successful reset returns to LoginActivity with the success toast.
        Activity again = AppHost.settle(500);
        assertOn(LoginActivity.class, again);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password confirms that the server stored it.
        AppHost.clickText(again.getWindow().getDecorView(), "密码登录");
        Activity pwd2 = AppHost.settle(300);
        AppHost.type(pwd2, R.id.edit_phone, "13800000004");
        AppHost.type(pwd2, R.id.edit_password, "abcdefg");
        tap(pwd2, R.id.btn_login);
        assertOn(MainActivity.class, AppHost.settle(500));
    }

    /** A person taps a button only while it is enabled. */
    private static void tap(Activity activity, int id) {
        // The failure message names the view by its resource entry name, for example "btn_login
        // disabled".
        assertTrue(activity.getResources().getResourceEntryName(id) + " disabled", activity.findViewById(id).isEnabled());
        activity.findViewById(id).performClick();
    }
}
