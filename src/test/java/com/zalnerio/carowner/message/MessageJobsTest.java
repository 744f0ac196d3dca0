/*
 * Tests the message list under Robolectric. Setup signs a driver in, selects the third tab of the
 * main screen, opens 我的消息 and waits for at least three rows. One test opens a message and checks
 * the URL the web view loads, the server's read flags and the row icon. The other checks that
 * mark-all-read changes nothing when cancelled and marks every message when confirmed. Rows are
 * found by title text, icons by the drawable resource they came from, and read flags straight from
 * the server state.
 */
package com.zalnerio.carowner.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.zalnerio.carowner.AppHost;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityMainBinding;
import com.zalnerio.carowner.module.personal.activity.MyMessageActivity;
import com.zalnerio.carowner.module.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Issue 14, job 1: the message list, an opened message, and mark all read. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

    /**
     * MyMessageActivity opened in setup.
     */
    private Activity messages;
    /**
     * The message RecyclerView; row and the assertions search its laid-out children only.
     */
    private RecyclerView list;

    /** A signed-in driver starts the app, goes to 我的 and opens 我的消息. */
    @Before
    public void openMessages() {
        AppHost.startServer();
        AppHost.signIn("13800000001", "123456");
        Activity main = AppHost.start();
        ((ActivityMainBinding) ReflectionHelpers.getField(main, "binding")).tabLayout.getTabAt(2).select();
        AppHost.settle(300);
        AppHost.clickText(main.getWindow().getDecorView(), "我的消息");
        messages = AppHost.settle(300);
        assertTrue(AppHost.screen(), messages instanceof MyMessageActivity);
        list = messages.findViewById(R.id.recycleView);
        // Rows appear after an asynchronous load, so setup waits up to 3000 ms for three of them.
        assertTrue(AppHost.waitUntil(() -> list.getChildCount() >= 3, 3000));
    }

    @Test
    public void anOpenedMessageIsMarkedReadAndShown() {
        List<String> shown = AppHost.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("系统消息", "公告通知", "运单已完成", "平台公告", "新货源推荐")));
        View second = row("平台公告");
        // Before it is opened, the 平台公告 row shows the unread icon.
        assertEquals(R.drawable.ic_unread, icon(second));
        second.performClick();
        Activity web = AppHost.settle(500);
        assertTrue(AppHost.screen(), web instanceof WebActivity);
        // The loaded URL is the server's base URL plus "v1/info/msg/m2", so this row's message id
        // is m2.
        assertEquals(AppHost.server.baseUrl() + "v1/info/msg/m2", shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Server flags in message order: the first was already read, the opened second is now 1,
        // and the third is still 0.
        assertEquals(Arrays.asList(1, 1, 0), readStatus());
        // The row is looked up again by title to check the icon on whichever view now holds that
        // message.
        assertEquals(R.drawable.ic_read, icon(row("平台公告")));
    }

    @Test
    public void markAllReadAsksFirst() {
        AppHost.clickText(messages.getWindow().getDecorView(), "全部已读");
        AppHost.clickText(AppHost.dialogShowing("确定标记所有信息为已读"), "取消");
        AppHost.settle(300);
        // Cancelling leaves the flags as they were seeded.
        assertEquals(Arrays.asList(1, 0, 0), readStatus());
        AppHost.clickText(messages.getWindow().getDecorView(), "全部已读");
        AppHost.clickText(AppHost.dialogShowing("确定标记所有信息为已读"), "确定");
        // The request and the list refresh are asynchronous, so both the flags and the icon are
        // polled.
        assertTrue(AppHost.waitUntil(() -> readStatus().equals(Arrays.asList(1, 1, 1)), 3000));
        assertTrue(AppHost.waitUntil(() -> icon(row("新货源推荐")) == R.drawable.ic_read, 3000));
    }

    /**
     * Returns the first laid-out child whose texts include the title; otherwise it fails and lists
     * every text in the list.
     */
    private View row(String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(title + " not in " + AppHost.texts(list));
    }

    /**
     * getCreatedFromResId gives the resource id the row's ImageView drawable was made from, so it
     * can be compared with R.drawable values.
     */
    private static int icon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_tag)).getDrawable()).getCreatedFromResId();
    }

    /** The read status of the driver's messages as the server holds them. */
    private static List<Integer> readStatus() {
        List<Integer> out = new ArrayList<>();
        // Reads only the first driver's messages array, in stored order; the tests treat 1 as read
        // and 0 as unread.
        for (JsonElement m : AppHost.server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("messages")) {
            out.add(m.getAsJsonObject().get("readstatus").getAsInt());
        }
        return out;
    }
}
