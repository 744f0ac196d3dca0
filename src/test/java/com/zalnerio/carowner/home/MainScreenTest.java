/*
 * Robolectric tests for MainActivity: switching its three tabs and the upload of a location fix.
 * They also cover the update prompt after SplashActivity and the co-driver invitation dialog shown
 * at launch. Each test starts a server. Some set the system properties carowner.fix.lat or
 * carowner.seed, and tearDown clears both. Results are checked in the visible text and in the
 * server's drivers and orders.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen: its tabs, the co-driver invitation, the update check and the location upload. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        // Both properties are cleared after every test, so a value set here cannot reach later
        // tests.
        System.clearProperty("carowner.fix.lat");
        System.clearProperty("carowner.seed");
    }

    /** The app's own tab bar (a page may hold a TabLayout of the same id). */
    static TabLayout tabs(Activity main) {
        // The tab bar is taken as child 1 of fl_content's parent, which depends on the layout's
        // order of views.
        return (TabLayout) ((ViewGroup) main.findViewById(R.id.fl_content).getParent()).getChildAt(1);
    }

    @Test
    public void tabsSwitchPagesAndEachFixIsUploaded() {
        // Set before sign-in and launch and kept until tearDown, so each fix in this test reports
        // latitude 30.5.
        System.setProperty("carowner.fix.lat", "30.5");
        signIn("13800000001", "123456");
        Activity main = launch(MainActivity.class, null);
        // The app opens on the find tab, whose text includes 优质.
        assertTrue(screen(), texts(main.getWindow().getDecorView()).contains("优质"));
        tabs(main).getTabAt(0).select();
        settle(600);
        String orders = texts(main.findViewById(R.id.fl_content)).toString();
        // Tab 0 shows the order list, and the find page's 散客 text is gone from the content.
        assertTrue(orders, orders.contains("我的运单") && orders.contains("已完成") && !orders.contains("散客"));
        tabs(main).getTabAt(2).select();
        settle(600);
        String me = texts(main.findViewById(R.id.fl_content)).toString();
        // Tab 2 shows the driver's phone and not the orders text.
        assertTrue(me, me.contains("13800000001") && !me.contains("已完成"));
        // The fix went to the server: the driver's position and the track of his running order (o1, status 2).
        JsonObject d1 = server.state().getAsJsonArray("drivers").get(0).getAsJsonObject();
        assertEquals("30.5", d1.getAsJsonObject("position").get("latitude").getAsString());
        assertTrue(server.state().getAsJsonArray("orders").get(0).getAsJsonObject().get("track").toString().contains("30.5"));
    }

    @Test
    public void updateCheckOffersTheNewerVersion() {
        // The seed's current version is raised from V1.0.0 to V1.2.0. startServer then runs again
        // so that the new server uses it.
        OrderListTest.seed("\"curversion\": \"V1.0.0\"", "\"curversion\": \"V1.2.0\"");
        startServer();
        signIn("13800000004", "654321");
        launch(SplashActivity.class, null);
        // 2500 ms lets the splash hand over to MainActivity and the update check answer.
        settle(2500);
        assertTrue(screen(), top() instanceof MainActivity);
        assertTrue(screen(), screen().contains("发现新版本 V1.2.0"));
    }

    @Test
    public void invitationAcceptedMakesTheCoDriver() {
        // After invite, 13800000002 is signed in with a pending invitation, so the launch shows
        // the invite dialog.
        invite();
        launch(MainActivity.class, null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(screen(), d.isShowing() && screen().contains("副驾邀请"));
        d.findViewById(R.id.material_positive).performClick();
        settle(600);
        JsonObject d2 = server.state().getAsJsonArray("drivers").get(1).getAsJsonObject();
        // drivers[1] is the co-driver. Accepting sets his mainid to d1, removes the invite, and
        // marks his last message as read (readstatus 1).
        assertEquals("d1", d2.get("mainid").getAsString());
        assertFalse(d2.has("invite"));
        assertEquals(1, d2.getAsJsonArray("messages").get(d2.getAsJsonArray("messages").size() - 1)
                .getAsJsonObject().get("readstatus").getAsInt());
    }

    @Test
    public void invitationRefusedTellsTheInviter() {
        invite();
        launch(MainActivity.class, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.material_negative).performClick();
        settle(600);
        JsonObject state = server.state();
        // Refusing leaves him without a mainid and puts the refusal text into driver 0's data.
        assertFalse(state.getAsJsonArray("drivers").get(1).getAsJsonObject().has("mainid"));
        assertTrue(state.getAsJsonArray("drivers").get(0).toString().contains("副驾邀请被拒绝"));
    }

    /** Driver 1 lets his co-driver go and invites him again; the co-driver then signs in. */
    private static void invite() {
        String token = signIn("13800000001", "123456");
        // The unbind comes first, then the new invitation. The invited phone signs in last so that
        // the app runs as him.
        post("v1/person/unbindCopilot", token, "{}");
        post("v1/person/setCopilot", token, "{\"phone\":\"13800000002\"}");
        signIn("13800000002", "123456");
    }
}
