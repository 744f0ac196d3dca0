/*
 * Robolectric tests for the find-goods tab that MainActivity shows after SplashActivity. The tab
 * holds two pages, 0 for quality goods and 1 for casual goods, each with a RecyclerView. The page
 * helper reaches them through the fragment tagged "1" and its child fragments. Filters are applied
 * by tapping tags in the filter panel and committing. Addresses are chosen with Steps.pick.
 * Results are compared as id lists from Steps.ids against the seeded goods g1 to g5. For paging, a
 * server is built with extra goods copied from the seed.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.home.Steps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Find goods: the two pages, the drop-down menu's addresses and filter tags, refresh, load more, call the shipper. */
@RunWith(RobolectricTestRunner.class)
public class FindGoodsTest {

    /**
     * The token of driver 13800000001. startServerWithManyGoods replaces it with the token from
     * the server it builds.
     */
    private String token;

    @Before
    public void setUp() {
        startServer();
        token = signIn("13800000001", "123456");
    }

    /** A server holding 25 more open quality goods than the seed: three pages of ten. */
    private void startServerWithManyGoods() {
        // The lambda edits the seed's goods array. The token serverWith returns stands in for the
        // one setUp got.
        token = serverWith("13800000001", "123456", seed -> {
            JsonArray goods = seed.getAsJsonArray("goods");
            for (int i = 0; i < 25; i++) {
                // deepCopy gives each copy its own object. Without it, all 25 additions would
                // share one object and end with the same id, m24. Copies get the ids m0 to m24.
                JsonObject g = goods.get(2).getAsJsonObject().deepCopy();
                g.addProperty("id", "m" + i);
                goods.add(g);
            }
        });
    }

    /** Page i (0 quality, 1 casual) of the find tab the app starts on. */
    private View page(int i) {
        MainActivity main = find(MainActivity.class);
        // The fragment tagged "1" in MainActivity's manager is the find tab. Its child fragments,
        // in order, are the pages, so i must be 0 or 1.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("1");
        return tab.getChildFragmentManager().getFragments().get(i).getView();
    }

    private static RecyclerView list(View page) {
        return (RecyclerView) page.findViewById(R.id.recycleView);
    }

    /** Taps the tag with the given text in a tag group of the filter panel. */
    private static void tag(View page, int group, String text) {
        ViewGroup tags = (ViewGroup) page.findViewById(group);
        // A linear scan that clicks only the first child whose texts include the given text.
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (texts(tags.getChildAt(i)).contains(text)) {
                tags.getChildAt(i).performClick();
                return;
            }
        }
        // A missing tag fails the test here, instead of the filter being silently skipped.
        fail("no tag " + text);
    }

    private static String label(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void findsGoodsByFilterAndCallsTheShipper() {
        launch(SplashActivity.class, null);
        View quality = page(0);
        // The seed's open goods: the quality page shows g1, g3 and g4, and the casual page shows
        // g2 and g5.
        assertEquals(Arrays.asList("g1", "g3", "g4"), ids(list(quality)));
        assertEquals(Arrays.asList("g2", "g5"), ids(list(page(1))));

        quality.findViewById(R.id.tv_filter).performClick();
        assertTrue(quality.findViewById(R.id.btn_commit).isShown());
        tag(quality, R.id.layout_length, "9.6");
        tag(quality, R.id.layout_type, "高栏");
        quality.findViewById(R.id.btn_commit).performClick();
        settle(300);
        assertFalse(quality.findViewById(R.id.btn_commit).isShown());
        // Length 9.6 together with type 高栏 drops g3, leaving g1 and g4.
        assertEquals(Arrays.asList("g1", "g4"), ids(list(quality)));

        // A driver (not a co-driver) sees the freight of open goods.
        assertTrue(texts(list(quality).getChildAt(0)).contains("¥5950元"));
        list(quality).getChildAt(0).findViewById(R.id.tv_call).performClick();
        // The dial intent is read from the shadow application's next started activity. Its tel:
        // URI carries the shipper's phone.
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());
    }

    @Test
    public void addressesPickSwapAndEmpty() {
        launch(SplashActivity.class, null);
        View quality = page(0);
        quality.findViewById(R.id.tv_from).performClick();
        // The third level is 全部, so the whole city is chosen and the label shows the city name.
        pick("上海市", "上海市", "全部");
        settle(300);
        assertEquals("上海市", label(quality, R.id.tv_from));
        assertEquals(Arrays.asList("g1", "g4"), ids(list(quality)));
        // The choice is stored in preferences as the selected address's loadcity, which the next
        // launch reads back.
        assertEquals("上海市", SPUtils.getSelectedAddress(RuntimeEnvironment.getApplication()).getLoadcity());
        // The next start begins with the picked address.
        launch(SplashActivity.class, null);
        // The old view belongs to the earlier MainActivity, so the page is looked up again after
        // the new launch.
        quality = page(0);
        assertEquals("上海市", label(quality, R.id.tv_from));
        assertEquals(Arrays.asList("g1", "g4"), ids(list(quality)));

        quality.findViewById(R.id.tv_to).performClick();
        pick("北京市", "北京市", "朝阳区");
        settle(300);
        assertEquals("朝阳区", label(quality, R.id.tv_to));
        // Adding the unload district 朝阳区 narrows the list from g1 and g4 to g1 alone.
        assertEquals(Arrays.asList("g1"), ids(list(quality)));

        // Swapped: goods from Beijing Chaoyang to Shanghai; there are none.
        quality.findViewById(R.id.iv_exchange).performClick();
        settle(300);
        assertEquals("朝阳区", label(quality, R.id.tv_from));
        assertEquals("上海市", label(quality, R.id.tv_to));
        // When nothing matches, the page shows the empty-state text instead of rows.
        assertTrue(texts(quality).contains("暂无符合条件的货源"));

        quality.findViewById(R.id.tv_from).performClick();
        // 全国 is a single-level pick.
        pick("全国");
        settle(300);
        assertEquals("全国", label(quality, R.id.tv_from));
        // From is 全国 and to is 上海市. The swap makes from 上海市 and to 全国, which gives the same g1 and
        // g4 as the first pick.
        quality.findViewById(R.id.iv_exchange).performClick();
        settle(300);
        assertEquals("全国", label(quality, R.id.tv_to));
        assertEquals(Arrays.asList("g1", "g4"), ids(list(quality)));
        // The list is shown again after the empty state.
        assertTrue(list(quality).isShown());
    }

    @Test
    public void aPlaceOfAnyProvinceFiltersItsGoods() {
        launch(SplashActivity.class, null);
        View quality = page(0);
        quality.findViewById(R.id.tv_to).performClick();
        pick("浙江省", "杭州市", "西湖区");
        settle(300);
        assertEquals("西湖区", label(quality, R.id.tv_to));
        // A district outside the seeded from-cities still filters: 西湖区 as the unload place leaves
        // only g3.
        assertEquals(Arrays.asList("g3"), ids(list(quality)));
    }

    @Test
    public void tagsOfGoodsTypeUseTypeAndPayMethod() {
        launch(SplashActivity.class, null);
        View casual = page(1);
        casual.findViewById(R.id.tv_filter).performClick();
        // On the casual page, goods type 日用品 leaves only g5.
        tag(casual, R.id.layout_goodType, "日用品");
        casual.findViewById(R.id.btn_commit).performClick();
        settle(300);
        assertEquals(Arrays.asList("g5"), ids(list(casual)));

        casual.findViewById(R.id.tv_filter).performClick();
        // The panel is reopened and the use type 整单 is tapped; with it, nothing matches.
        tag(casual, R.id.layout_use_type, "整单");
        casual.findViewById(R.id.btn_commit).performClick();
        settle(300);
        assertTrue(texts(casual).contains("暂无符合条件的货源"));

        casual.findViewById(R.id.tv_filter).performClick();
        // Use type 零担 with pay method 货到付款 brings g5 back.
        tag(casual, R.id.layout_use_type, "零担");
        tag(casual, R.id.layout_pay_type, "货到付款");
        casual.findViewById(R.id.btn_commit).performClick();
        settle(300);
        assertEquals(Arrays.asList("g5"), ids(list(casual)));

        // "不限" clears the goods types picked in its row.
        casual.findViewById(R.id.tv_filter).performClick();
        tag(casual, R.id.layout_goodType, "不限");
        // With goods type set to 不限 and pay method 三段付, nothing matches.
        tag(casual, R.id.layout_pay_type, "三段付");
        casual.findViewById(R.id.btn_commit).performClick();
        settle(300);
        assertTrue(texts(casual).contains("暂无符合条件的货源"));
        casual.findViewById(R.id.tv_filter).performClick();
        tag(casual, R.id.layout_pay_type, "不限");
        casual.findViewById(R.id.btn_commit).performClick();
        settle(300);
        // Setting pay method to 不限 as well gives both casual goods, g2 and g5.
        assertEquals(Arrays.asList("g2", "g5"), ids(list(casual)));
    }

    @Test
    public void loadsMorePagesAndRefreshes() throws Exception {
        startServerWithManyGoods();
        launch(SplashActivity.class, null);
        RecyclerView list = list(page(0));
        assertEquals(10, ids(list).size());
        // The seed holds 3 open quality goods and 25 copies are added, 28 in all. The first page
        // shows 10, the first scroll to the end loads 20 and the second loads 28, the last page
        // holding 8.
        for (int n : new int[]{20, 28}) {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            settle(300);
            assertEquals(n, ids(list).size());
        }
        // Once all 28 are loaded, another scroll to the end adds nothing.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(300);
        assertEquals(28, ids(list).size());

        // Another driver takes g3; a pull shows the list without it.
        String other = signIn("13800000004", "654321");
        // Code 1 is the server's success for taking goods, so g3 is now taken by driver
        // 13800000004.
        assertEquals(1, post("v1/supply/carrySupply", other, "{\"supplyId\":\"g3\"}").get("code").getAsInt());
        // Driver 13800000001 signs in again before the app refreshes.
        signIn("13800000001", "123456");
        // The list goes back to the top before the pull, and there is a short settle in between.
        list.scrollToPosition(0);
        settle(100);
        pull(page(0).findViewById(R.id.refresh_layout));
        settle(300);
        // The refresh replaces the 28 rows with a first page of 10, and that page lacks the taken
        // g3.
        assertEquals(10, ids(list).size());
        assertFalse(ids(list).contains("g3"));
    }

    @Test
    public void offlineLoadMoreKeepsTheRowsAndOfflineRefreshShowsTheError() throws Exception {
        startServerWithManyGoods();
        launch(SplashActivity.class, null);
        RecyclerView list = list(page(0));
        assertEquals(10, ids(list).size());
        // The server is stopped and the active network is set to null, so both the request and the
        // network check fail.
        server.stop();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(500);
        assertEquals("网络不可用，请检查网络", ShadowToast.getTextOfLatestToast());
        // Going offline while loading more shows only the toast; the 10 loaded rows stay and no
        // in-page error appears.
        assertEquals(10, ids(list).size());
        assertFalse(texts(page(0)).contains("网络连接失败，请检查网络"));

        list.scrollToPosition(0);
        settle(100);
        pull(page(0).findViewById(R.id.refresh_layout));
        settle(500);
        // Refreshing offline puts the connection error text into the page itself.
        assertTrue(texts(page(0)).contains("网络连接失败，请检查网络"));
    }
}
