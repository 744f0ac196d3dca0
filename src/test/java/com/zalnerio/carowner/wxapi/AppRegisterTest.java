/*
 * Robolectric test of the app's answer to WeChat's refresh broadcast. It sends the refresh
 * broadcast twice, first without WeChat installed and then after AppHost.installWechat. Each time
 * it runs the main looper and then counts the register broadcasts the app sent. There must be none
 * the first time and exactly one afterwards, and that one must carry the registerapp URI for
 * Constants.APP_ID and the app's package name.
 */
package com.zalnerio.carowner.wxapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.zalnerio.carowner.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Issue 14, job 3: WeChat's refresh broadcast makes the app register its id through WeChat's SDK. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    private static final String REFRESH = "com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP";
    private static final String REGISTER = "com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER";

    @Test
    public void wechatsBroadcastRegistersTheAppId() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(REFRESH));
        // Broadcast receivers run on the main looper, so it is drained before counting.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no WeChat on the device: nothing to register with", 0, registrations().size());

        AppHost.installWechat();
        app.sendBroadcast(new Intent(REFRESH));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = registrations();
        // The broadcast list is cumulative, but the first count was 0, so a total of 1 means the
        // second refresh caused exactly one registration.
        assertEquals(1, sent.size());
        assertEquals("weixin://registerapp?appid=" + Constants.APP_ID, sent.get(0).getStringExtra("_mmessage_content"));
        assertEquals(app.getPackageName(), sent.get(0).getStringExtra("_mmessage_appPackage"));
    }

    private static List<Intent> registrations() {
        List<Intent> out = new ArrayList<>();
        // getBroadcastIntents also holds the REFRESH intents the test sent itself, so only those
        // with the register action are kept.
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (REGISTER.equals(i.getAction())) {
                out.add(i);
            }
        }
        return out;
    }
}
