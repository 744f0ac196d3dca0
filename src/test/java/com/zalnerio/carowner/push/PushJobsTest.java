/*
 * Robolectric tests that feed JPush broadcasts to the app through the stub's deliver() and check
 * the screens, dialogs, toasts and server state that follow. running() sets what ActivityManager
 * reports: one task with a given activity on top, or no tasks at all. push() delivers a broadcast
 * and then settles 300 ms so that each check sees its effect. invite() signs in 13800000003,
 * starts the app, has 13800000004 ask the server to make 13800000003 co-driver, and builds the
 * type-31 extras from the invite that the server records. message() looks up one message in the
 * server state.
 */
package com.zalnerio.carowner.push;

import static com.zalnerio.carowner.AppHost.driver;
import static com.zalnerio.carowner.AppHost.post;
import static com.zalnerio.carowner.AppHost.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.view.View;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.AppHost;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.GoodsDetailActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.personal.activity.MyMessageActivity;
import com.zalnerio.carowner.module.personal.activity.MyWalletActivity;
import com.zalnerio.carowner.module.personal.activity.OilCardActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import cn.jpush.android.api.JPushInterface;

/** Issue 14, job 2: pushes the push stand-in delivers, with the app in front and with the app closed. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Application context used for reading and writing SPUtils preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppHost.startServer();
    }

    @Test
    public void aTappedNotificationOpensItsScreenAndMarksItsMessageRead() {
        AppHost.signIn("13800000001", "123456");
        running(AppHost.start());
        // Each row holds the push type, the name of the extra that carries the id, the id, and the
        // activity class that must open. For example, {1,"supplyid","g1",...} becomes
        // {"type":1,"msgid":"m2","supplyid":"g1"}. Rows with empty strings send "":"" and expect
        // no id.
        Object[][] pushes = {{1, "supplyid", "g1", GoodsDetailActivity.class}, {3, "", "", MyWalletActivity.class},
                {5, "orderid", "o1", OrderDetailActivity.class}, {25, "", "", ProfileActivity.class},
                {29, "", "", MyMessageActivity.class}, {30, "", "", OilCardActivity.class}};
        for (Object[] p : pushes) {
            // Every push in the loop carries msgid m2, so the single read check after the loop
            // covers all of them.
            push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":" + p[0] + ",\"msgid\":\"m2\",\"" + p[1] + "\":\"" + p[2] + "\"}");
            Activity shown = AppHost.settle(300);
            assertTrue(p[0] + ": " + AppHost.screen(), ((Class<?>) p[3]).isInstance(shown));
            // The id is checked only where the row gives one; the opened screen must carry it as
            // the "id" intent extra.
            if (!p[2].toString().isEmpty()) {
                assertEquals(p[2], shown.getIntent().getStringExtra("id"));
            }
        }
        // After the notifications are tapped, message m2 of 13800000001 must be marked read
        // (readstatus 1) on the server.
        assertEquals(1, message("13800000001", "m2").get("readstatus").getAsInt());
    }

    @Test
    public void aClosedAppStartsAndOpensTheTappedOrder() {
        AppHost.signIn("13800000001", "123456");
        // No activity has been started, so the tapped push itself must bring the app up.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"type\":5,\"orderid\":\"o1\"}");
        // The longer 15000 ms wait leaves room for the whole start before the order screen
        // appears.
        assertTrue(AppHost.screen(), AppHost.waitUntil(() -> AppHost.top() instanceof OrderDetailActivity, 15000));
        Activity shown = AppHost.top();
        assertEquals("o1", shown.getIntent().getStringExtra("id"));
        // SplashActivity and MainActivity must both exist, so the order screen opens after the
        // normal start instead of replacing it.
        assertTrue(AppHost.find(SplashActivity.class) != null && AppHost.find(MainActivity.class) != null);
    }

    @Test
    public void anInvitationAcceptedInFrontMakesTheDriverCoDriver() {
        JsonObject extra = invite();
        // A received (not opened) invitation while the app is in front must raise the invitation
        // dialog at once.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, extra.toString());
        View dialog = AppHost.dialogShowing("附加邀请");
        // The dialog text must name the inviter's phone in brackets.
        assertTrue(AppHost.texts(dialog).toString(), AppHost.texts(dialog).toString().contains("[13800000004]邀请你成为"));
        AppHost.clickText(dialog, "接受");
        assertTrue(AppHost.waitUntil(() -> "已接受副驾邀请".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // Accepting must set the inviter's copilotid on the server to "d3".
        assertEquals("d3", driver(server.state(), "13800000004").get("copilotid").getAsString());
        // The invitee's invitation message, found by the msgid in the push, must be marked read.
        assertEquals(1, message("13800000003", extra.get("msgid").getAsString()).get("readstatus").getAsInt());
    }

    @Test
    public void anInvitationRefusedFromAClosedAppLeavesNoCoDriver() {
        JsonObject extra = invite();
        AppHost.top().finish();
        // Finishing the top activity and reporting no tasks makes the app look closed before the
        // notification is tapped.
        running(null);
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra.toString());
        AppHost.clickText(AppHost.dialogShowing("附加邀请"), "拒绝");
        assertTrue(AppHost.waitUntil(() -> "已拒绝副驾邀请".equals(ShadowToast.getTextOfLatestToast()), 3000));
        // Refusing must leave the inviter with no copilotid and remove the pending invite from the
        // invitee's record.
        assertTrue(!driver(server.state(), "13800000004").has("copilotid"));
        assertTrue(!driver(server.state(), "13800000003").has("invite"));
    }

    @Test
    public void pushDialogsInFront() {
        AppHost.signIn("13800000001", "123456");
        running(AppHost.start());
        // The three-argument push sets the title, which becomes the dialog's title; type 32's
        // "view details" button must lead to ProfileActivity.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "副驾绑定成功", "{\"type\":32}");
        AppHost.clickText(AppHost.dialogShowing("副驾绑定成功"), "查看详情");
        assertTrue(AppHost.screen(), AppHost.settle(300) instanceof ProfileActivity);
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "副驾邀请被拒绝", "{\"type\":33}");
        View refused = AppHost.dialogShowing("副驾邀请被拒绝");
        // The refusal notice (type 33) only closes when its acknowledge button is tapped.
        AppHost.clickText(refused, "我知道了");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        // Logged in elsewhere: the token goes and the only way on is to log in again.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":0}");
        // Right after the type 0 push settles, the stored token must already be empty.
        assertEquals("", SPUtils.get(app, "USER_TOKEN", ""));
        AppHost.clickText(AppHost.dialogShowing("标题"), "去登陆");
        assertTrue(AppHost.screen(), AppHost.settle(300) instanceof LoginActivity);
    }

    /** The push stand-in delivers a notification; the title tells it apart. */
    private static void push(String action, String extra) {
        // Pushes sent without a title get the fixed title "标题", which is the title the type 0
        // dialog is found by.
        push(action, "标题", extra);
    }

    private static void push(String action, String title, String extra) {
        // The alert text is always the fixed "内容"; only the action, title and extras vary between
        // pushes.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), action, title, "内容", extra);
        AppHost.settle(300);
    }

    /** What the activity manager tells about the app: its task while an activity runs, in front. */
    private static void running(Activity activity) {
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        if (activity != null) {
            // The base activity is always SplashActivity's component in the given activity's
            // package, and the top is the activity itself.
            task.baseActivity = new ComponentName(activity, SplashActivity.class);
            task.topActivity = activity.getComponentName();
            task.numActivities = 1;
        }
        // A null activity gives an empty task list, which is how the closed-app tests look.
        shadowOf(am).setTasks(activity == null ? Collections.emptyList() : Collections.singletonList(task));
    }

    /** Driver 13800000004 invites 13800000003, who is signed in with the app open; gives the push's extras. */
    private JsonObject invite() {
        // The invitee logs in by SMS: a code is requested, then read back from the server with
        // lastCode and sent as the certificate with type 2.
        post("v1/user/smsCode", "", "{\"phone\":\"13800000003\",\"type\":0}");
        JsonObject login = post("v1/user/login", "", "{\"phone\":\"13800000003\",\"certificate\":\""
                + AppHost.server.lastCode("13800000003") + "\",\"type\":2,\"apptype\":1}");
        // The invitee's session and first-run flags are written straight into preferences, with
        // LAST_VERSION_NAME set to the current version, before start().
        SPUtils.put(app, "USER_TOKEN", login.getAsJsonObject("data").get("token").getAsString());
        SPUtils.put(app, "USER_PHONE", "13800000003");
        SPUtils.put(app, "IS_LOGIN", true);
        SPUtils.put(app, "IS_FIRST", false);
        SPUtils.put(app, "LAST_VERSION_NAME", com.zalnerio.carowner.utils.VersionUtils.getVersionName(app));
        running(AppHost.start());
        // The inviter logs in with type 1 and the fixed certificate "654321"; only its token is
        // kept.
        String inviter = post("v1/user/login", "", "{\"phone\":\"13800000004\",\"certificate\":\"654321\",\"type\":1}")
                .getAsJsonObject("data").get("token").getAsString();
        // setCopilot must answer code 1, and it must leave an invite on the invitee's server
        // record, which the next lines read.
        assertEquals(1, post("v1/person/setCopilot", inviter, "{\"phone\":\"13800000003\"}").get("code").getAsInt());
        JsonObject extra = new JsonObject();
        extra.addProperty("type", 31);
        // The msgid is taken from the invite that the setCopilot call just stored, so the push
        // refers to the server's own message.
        extra.addProperty("msgid", driver(server.state(), "13800000003").getAsJsonObject("invite").get("msgid").getAsString());
        extra.addProperty("driverid", "d4");
        extra.addProperty("name", "司机");
        extra.addProperty("phone", "13800000004");
        extra.addProperty("plateno", "沪A00004");
        return extra;
    }

    private static JsonObject message(String phone, String id) {
        // Linear scan of the driver's messages array by id; an absent id throws an AssertionError
        // naming it and fails the test.
        for (com.google.gson.JsonElement m : driver(server.state(), phone).getAsJsonArray("messages")) {
            if (id.equals(m.getAsJsonObject().get("id").getAsString())) {
                return m.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
