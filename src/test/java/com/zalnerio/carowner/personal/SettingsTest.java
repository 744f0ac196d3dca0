/*
 * Drives the settings screen against a local test server and checks two things after each action:
 * the toast it shows and the driver record the server holds afterwards. Most tests start from
 * settings(), which signs in a driver who has a password and opens settings. Tests for the driver
 * with no password sign in by SMS code through meTabByCode. Results the server keeps are read back
 * with driver(n) after the UI step. Some toasts are asserted straight after the click, while
 * others come only after a settle.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Ui.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.module.personal.activity.AboutUsActivity;
import com.zalnerio.carowner.module.personal.activity.CarInfoActivity;
import com.zalnerio.carowner.module.personal.activity.ChangePasswordActivity;
import com.zalnerio.carowner.module.personal.activity.SetPayPassWordActivity;
import com.zalnerio.carowner.module.personal.activity.SettingsActivity;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.utils.VersionUtils;
import com.zalnerio.carowner.widget.SwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Settings: publish, phone, login and pay passwords, about us, log out. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Signs in with phone and password, opens the me tab and then the settings row, and returns
     * the settings screen that find() locates, so tests can click its views directly.
     */
    private static SettingsActivity settings(String phone, String password) {
        meTab(phone, password);
        tap("设置");
        return find(SettingsActivity.class);
    }

    @Test
    public void publishIsTurnedOffAndOn() {
        SettingsActivity settings = settings("13800000001", "123456");
        // The publish switch is toggled twice: the first click turns it off and the second turns
        // it back on, and each click is followed by its toast and the stored flag.
        click(settings, R.id.sv_publish);
        settle(300);
        assertEquals("车源已关闭", toast());
        // driver(0) is the record this test signed in as, so the server must show publish as false
        // once the switch turns off.
        assertFalse(driver(0).get("publish").getAsBoolean());
        click(settings, R.id.sv_publish);
        settle(300);
        assertEquals("车源已发布", toast());
        assertTrue(driver(0).get("publish").getAsBoolean());
    }

    @Test
    public void anUncertifiedCarIsNotPublishedButSentToItsInfo() {
        // This driver signed in by code only, and the test expects its car not to be certified, so
        // publishing must be refused.
        meTabByCode("13800000003");
        tap("设置");
        SettingsActivity settings = find(SettingsActivity.class);
        click(settings, R.id.sv_publish);
        settle(300);
        assertEquals("请先完成车辆认证", toast());
        // The switch has to snap back to closed as well as the toast showing; an open switch here
        // would contradict the stored flag checked below.
        assertFalse(((SwitchView) settings.findViewById(R.id.sv_publish)).isOpened());
        // The refusal also moves the driver to the car info screen so certification can be
        // completed.
        assertTrue(screen(), top() instanceof CarInfoActivity);
        assertFalse(driver(2).get("publish").getAsBoolean());
    }

    @Test
    public void phoneIsChangedAfterTheCodeAndTheDriverLogsInAgain() {
        settings("13800000001", "123456");
        tap("手机号");
        ValidatePhoneActivity validate = find(ValidatePhoneActivity.class);
        // A number that already belongs to a registered driver is rejected when the code is
        // requested, before any code is sent.
        type(validate, R.id.edit_phone, "13800000004");
        tap("获取验证码");
        assertEquals("该手机号已注册", toast());
        type(validate, R.id.edit_phone, "13900000001");
        tap("获取验证码");
        // A two-digit code is refused locally with the four-digit hint, without asking the server.
        type(validate, R.id.edit_code, "12");
        tap("下一步");
        assertEquals("请输入4位验证码", toast());
        // server.lastCode returns the code the test server issued for the new number, so the real
        // code is entered for the final step.
        type(validate, R.id.edit_code, server.lastCode("13900000001"));
        tap("下一步");
        assertEquals("手机号码修改成功", toast());
        // After the number changes the session is dropped and the login screen is on top; the
        // stored phone is the new one.
        assertTrue(screen(), top() instanceof LoginActivity);
        assertEquals("13900000001", driver(0).get("phone").getAsString());
    }

    @Test
    public void loginPasswordIsChangedAndTheDriverLogsInAgain() {
        settings("13800000001", "123456");
        tap("修改密码");
        ChangePasswordActivity change = find(ChangePasswordActivity.class);
        // Three local rules are met in turn. First, "abc12" is five characters, under the
        // six-character minimum.
        type(change, R.id.edit_origin_password, "123456");
        type(change, R.id.edit_password, "abc12");
        type(change, R.id.edit_again, "abc12");
        click(change, R.id.btn_next);
        assertEquals("密码长度最少6位", toast());
        // Both entries are now six characters or more but differ ("abc123" against "abc1234"), so
        // the mismatch toast comes next.
        type(change, R.id.edit_again, "abc1234");
        type(change, R.id.edit_password, "abc123");
        click(change, R.id.btn_next);
        assertEquals("两次输入密码不一致", toast());
        // With the new passwords matching, only the wrong original password remains, and that
        // answer comes from the server, hence the settle.
        type(change, R.id.edit_origin_password, "000000");
        type(change, R.id.edit_again, "abc123");
        click(change, R.id.btn_next);
        settle(300);
        assertEquals("原密码错误", toast());
        // With the original corrected, the change succeeds, the driver is sent to log in again,
        // and the server stores the new password.
        type(change, R.id.edit_origin_password, "123456");
        click(change, R.id.btn_next);
        settle(300);
        assertEquals("密码修改成功", toast());
        assertTrue(screen(), top() instanceof LoginActivity);
        assertEquals("abc123", driver(0).get("password").getAsString());
    }

    @Test
    public void loginPasswordIsSetWhereThereIsNone() {
        meTabByCode("13800000003");
        tap("设置");
        tap("设置密码");
        ChangePasswordActivity set = find(ChangePasswordActivity.class);
        // For a driver with no password, the original-password row is hidden and only the new
        // password and its repeat are asked for.
        assertFalse(set.findViewById(R.id.ll_origin_password).isShown());
        type(set, R.id.edit_password, "pass1234");
        type(set, R.id.edit_again, "pass1234");
        click(set, R.id.btn_next);
        settle(300);
        assertEquals("密码设置成功", toast());
        assertEquals("pass1234", driver(2).get("password").getAsString());
    }

    @Test
    public void payPasswordIsChangedAfterTheCode() {
        settings("13800000001", "123456");
        tap("修改支付密码");
        ValidatePhoneActivity validate = find(ValidatePhoneActivity.class);
        tap("获取验证码");
        type(validate, R.id.edit_code, server.lastCode("13800000001"));
        tap("下一步");
        SetPayPassWordActivity first = find(SetPayPassWordActivity.class);
        type(first, R.id.et_pwd, "246810");
        click(first, R.id.btn_next);
        settle(300);
        // The first entry opens a second instance of the same screen for confirmation;
        // assertNotSame proves it is a new activity and not the first one reused.
        SetPayPassWordActivity confirm = (SetPayPassWordActivity) top();
        assertNotSame(first, confirm);
        type(confirm, R.id.et_pwd, "246811");
        click(confirm, R.id.btn_next);
        assertEquals("两次输入密码不一致", toast());
        type(confirm, R.id.et_pwd, "246810");
        click(confirm, R.id.btn_next);
        settle(300);
        assertEquals("支付密码设置成功", toast());
        // Only the matching second entry is stored, and the driver lands back on settings.
        assertEquals("246810", driver(0).get("paypassword").getAsString());
        assertTrue(screen(), top() instanceof SettingsActivity);
    }

    @Test
    public void forgottenPayPasswordIsSetAgainAfterTheCode() {
        startServer();
        signIn("13800000001", "123456");
        // Extra type 2 starts the code check directly. After the code is entered it leads to
        // setting the pay password, without going through settings.
        Activity validate = launch(ValidatePhoneActivity.class, new Intent().putExtra("type", 2));
        tap("获取验证码");
        type(validate, R.id.edit_code, server.lastCode("13800000001"));
        tap("下一步");
        assertTrue(screen(), top() instanceof SetPayPassWordActivity);
    }

    @Test
    public void payPasswordIsSetWhereThereIsNone() {
        // This account has no pay password, so the row reads "set" and the same two-step entry
        // applies; the second step is reached through top().
        settings("13800000002", "123456");
        tap("设置支付密码");
        SetPayPassWordActivity first = find(SetPayPassWordActivity.class);
        type(first, R.id.et_pwd, "135790");
        click(first, R.id.btn_next);
        settle(300);
        type(top(), R.id.et_pwd, "135790");
        click(top(), R.id.btn_next);
        settle(300);
        assertEquals("支付密码设置成功", toast());
        assertEquals("135790", driver(1).get("paypassword").getAsString());
        // Once a pay password exists, settings relabels the row to "change pay password".
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("修改支付密码"));
    }

    @Test
    public void aNewerVersionIsOfferedAtTheStart() {
        // The seed's version block is edited so the server reports V1.1.0, which the start screen
        // should offer as an update.
        serverWith("13800000001", "123456",
                seed -> seed.getAsJsonObject("version").addProperty("curversion", "V1.1.0"));
        launch(SplashActivity.class, null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The dialog text is passed as the assertion message so a failure shows what the offer
        // said.
        assertTrue(texts(offer.getWindow().getDecorView()).toString(), texts(offer.getWindow().getDecorView()).contains("发现新版本 V1.1.0"));
        tap("以后再说");
        assertFalse(offer.isShowing());
    }

    @Test
    public void aboutUsShowsTheVersionAndLogOutOpensTheLogin() {
        settings("13800000001", "123456");
        tap("关于我们");
        assertTrue(screen(), top() instanceof AboutUsActivity);
        // About us shows the version name the app reads from its own package, prefixed with "V ".
        assertTrue(screen(), texts(top().getWindow().getDecorView()).contains("V " + VersionUtils.getVersionName(top())));
        top().finish();
        tap("退出登录");
        assertEquals("退出登陆成功", toast());
        assertTrue(screen(), top() instanceof LoginActivity);
        // After logout USER_TOKEN reads back empty with an empty default, so it is either removed
        // or blanked.
        assertEquals("", SPUtils.get(RuntimeEnvironment.getApplication(), "USER_TOKEN", ""));
        // the next start asks for a login too
        launch(SplashActivity.class, null);
        assertTrue(screen(), top() instanceof LoginActivity);
    }
}
