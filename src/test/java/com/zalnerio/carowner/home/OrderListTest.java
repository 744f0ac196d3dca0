/*
 * Drives the orders tab of the main screen with Robolectric against the test server and checks
 * what each page of its pager lists. setUp starts the server before every test. Tests that need a
 * smaller page size rewrite the seed with seed, then call startServer again, and tearDown clears
 * the seed property so later tests read the default seed. orders and page move the pager,
 * shownList finds the shown page's fragment by its "type" argument, and rows counts that page's
 * adapter data. Server state is changed behind the app's back with post, and pull sends a drag
 * gesture so the app reloads.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

/** The orders tab: the all, pending and done pages, pull to refresh, load more and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    /**
     * Runs before each test, so a test that calls seed has to call startServer again for the
     * rewritten seed to take effect.
     */
    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        // Clearing the property that seed sets keeps a rewritten page size from carrying over into
        // later tests.
        System.clearProperty("carowner.seed");
    }

    /** The server stand-in starts from the seed with one text replaced (the next startServer reads it). */
    static void seed(String from, String to) {
        try {
            // The path is resolved against the directory the tests run in.
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
            // Each call writes a new temporary file, deleted when the JVM exits, so the seed in
            // the repository is never changed.
            File f = File.createTempFile("seed", ".json");
            f.deleteOnExit();
            // replace changes every occurrence of from; if from does not occur, the copy is
            // identical and nothing fails here.
            Files.write(f.toPath(), text.replace(from, to).getBytes(StandardCharsets.UTF_8));
            System.setProperty("carowner.seed", f.getPath());
        } catch (IOException e) {
            // Rethrown unchecked so that tests can call seed without declaring IOException.
            throw new IllegalStateException(e);
        }
    }

    /** The main screen on its orders tab, showing the given page (0 all, 1 pending, 2 done). */
    static Activity orders(int page) {
        Activity main = launch(MainActivity.class, null);
        // Selecting tab 0 shows the orders home fragment, which page then finds by the tag "0".
        MainScreenTest.tabs(main).getTabAt(0).select();
        settle(300);
        return page(main, page);
    }

    static Activity page(Activity main, int page) {
        // If no fragment is attached under tag "0", home is null and the next line throws a
        // NullPointerException.
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("0");
        ((ViewPager) home.getView().findViewById(R.id.viewPager)).setCurrentItem(page, false);
        // The page is switched without animation, and the longer pause lets the newly shown page
        // load its list before any assertion reads it.
        settle(600);
        return main;
    }

    /** The page of the orders tab that the pager shows. */
    static View shownList(Activity main) {
        Fragment home = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("0");
        // Pager positions start at 0, but the pages' "type" arguments start at 1. For example,
        // position 2 (done) matches the fragment whose type is 3.
        int type = ((ViewPager) home.getView().findViewById(R.id.viewPager)).getCurrentItem() + 1;
        // Only fragments the child manager already holds are searched, so a page the pager has not
        // yet created ends in the AssertionError below.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page shown");
    }

    static int rows(View page) {
        // Counts the adapter's data list, not its child views. Rows scrolled off screen are
        // therefore included, and the load-more footer and the empty view are not.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycleView))
                .getAdapter()).getData().size();
    }

    @Test
    public void pagesListTheDriversOrdersAndARowOpensItsDetail() {
        signIn("13800000001", "123456");
        Activity main = orders(0);
        // At the default page size of 10, all four of this driver's orders arrive on the first
        // page.
        assertEquals(4, rows(shownList(main)));
        assertTrue(texts(shownList(main)).toString(), texts(shownList(main)).containsAll(Arrays.asList("已完成", "待寄回单")));
        page(main, 1);
        // Three pending orders plus the one done order add up to the four on the all page; the
        // message prints the shown texts if the count is off.
        assertEquals(texts(shownList(main)).toString(), 3, rows(shownList(main)));
        assertFalse(texts(shownList(main)).contains("已完成"));
        page(main, 2);
        assertEquals(1, rows(shownList(main)));
        assertTrue(texts(shownList(main)).contains("已完成"));
        RecyclerView list = shownList(main).findViewById(R.id.recycleView);
        // The first laid-out row is the only row on the done page.
        list.getChildAt(0).performClick();
        settle(800);
        // screen() serves as the failure message; the test passes only when the detail screen is
        // on top and shows the tracking number.
        assertTrue(screen(), top() instanceof OrderDetailActivity && screen().contains("SF1234567890"));
    }

    @Test
    public void pullToRefreshShowsTheServersNewStateAndLoadMoreAddsPages() {
        // With three orders per page, the four orders span two pages. The new seed needs
        // startServer because setUp already started the server from the default seed.
        seed("\"pageSize\": 10", "\"pageSize\": 3");
        startServer();
        String token = signIn("13800000001", "123456");
        Activity main = orders(0);
        // The first page holds 3; scrolled to the end, the list asks for page 2.
        RecyclerView list = shownList(main).findViewById(R.id.recycleView);
        // Position 3 lies just past the three loaded rows, where the load-more footer sits.
        // Bringing it into view requests page 2, which adds the fourth order.
        list.scrollToPosition(3);
        settle(600);
        assertEquals(4, rows(shownList(main)));
        // Meanwhile the receipt of o3 is mailed from another device; a pull shows o3 done.
        list.scrollToPosition(0);
        settle(300);
        // Before the server changes, exactly one shown row carries the done text.
        assertEquals(1, Collections.frequency(texts(shownList(main)), "已完成"));
        // The receipt is mailed through the API directly, so the app can only learn of it by
        // reloading.
        post("v1/order/mailReceipt", token, "{\"orderid\":\"o3\",\"trackingnumber\":\"SF1\"}");
        pull(shownList(main));
        settle(800);
        // After the pull, two rows carry the done text: the one that was already done and o3.
        assertEquals(2, Collections.frequency(texts(shownList(main)), "已完成"));
    }

    @Test
    public void aLoadMoreFailingOfflineKeepsTheListedOrdersAndRetries() {
        seed("\"pageSize\": 10", "\"pageSize\": 3");
        startServer();
        signIn("13800000001", "123456");
        Activity main = orders(0);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored later in the test.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Both the connectivity report and the server go down, so the request fails whether or not
        // the app checks the network first.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        RecyclerView list = shownList(main).findViewById(R.id.recycleView);
        list.scrollToPosition(3);
        settle(800);
        // The failure shows the no-network toast, while the list stays visible with its three
        // rows.
        assertEquals(main.getString(R.string.no_net_work), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, rows(shownList(main)));
        // Back online, a tap on the footer asks for the same page again.
        startServer();
        signIn("13800000001", "123456");
        shadowOf(cm).setActiveNetworkInfo(online);
        // Position 3 is the footer again; tapping it repeats the page 2 request and takes the
        // count from 3 to 4.
        list.getLayoutManager().findViewByPosition(3).performClick();
        settle(800);
        assertEquals(4, rows(shownList(main)));
    }

    @Test
    public void aPageGoneBackToListsItsOrdersAndAPullReloadsIt() {
        String token = signIn("13800000001", "123456");
        Activity main = orders(0);
        // Going to the done page and back must leave the all page still listing all four orders.
        page(main, 2);
        page(main, 0);
        assertEquals(texts(shownList(main)).toString(), 4, rows(shownList(main)));
        post("v1/order/mailReceipt", token, "{\"orderid\":\"o3\",\"trackingnumber\":\"SF1\"}");
        pull(shownList(main));
        settle(800);
        assertEquals(2, Collections.frequency(texts(shownList(main)), "已完成"));
    }

    @Test
    public void noOrdersShowsTheEmptyView() {
        // A seeded account with no orders.
        signIn("13800000004", "654321");
        Activity main = orders(0);
        assertEquals(0, rows(shownList(main)));
        // The adapter holds nothing, and the asserted text comes from the empty view.
        assertTrue(texts(shownList(main)).toString(), texts(shownList(main)).contains("暂无数据"));
    }

    /** A finger drawn down the list from its top. */
    static void pull(View page) {
        // Every event uses t as its down time, so the view treats them as one gesture.
        long t = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Ten moves in 60-pixel steps from y 60 to y 600, each stamped t + y ms, make the drag
        // gradual rather than a jump.
        for (int y = 60; y <= 600; y += 60) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lifting at t + 700, after a 590-pixel drag from y 10, releases the pull.
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
    }
}
