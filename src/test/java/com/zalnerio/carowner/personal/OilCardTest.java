/*
 * Covers the oil-card account with its two record pages and the my-oil-cards list. serverWithMore
 * grows a seeded list so that paging can be checked with scrollUntilShown. A second server signed
 * in as "13800000004" covers the empty states. Binding is checked for the empty-number toast and
 * the list order afterwards, and unbinding for cancel versus confirm, seen both in the list and in
 * the server's bindingstatus.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.module.personal.activity.BindOilCardActivity;
import com.zalnerio.carowner.module.personal.activity.MyOilCardActivity;
import com.zalnerio.carowner.module.personal.activity.OilCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The oil-card account with its record pages, and my oil cards: paged, bind one, unbind one. */
@RunWith(RobolectricTestRunner.class)
public class OilCardTest {

    /**
     * Driver whose seed holds oil records and oil cards.
     */
    private static final String PHONE = "13800000001";

    /** The seed with more rows of the driver's list, made from its first row with the key numbered. */
    private static void serverWithMore(String list, String key, int upTo) throws Exception {
        // serverWith gets the phone, password and an edit applied to the seed; tests calling
        // serverWithMore launch screens with no further signIn.
        serverWith(PHONE, "123456", seed -> {
            JsonArray rows = driver(seed, PHONE).getAsJsonArray(list);
            // Numbering continues past the seeded rows, so with 3 seeded rows and upTo 13 it adds
            // N4 to N13 with ids n4 to n13; if the list already has upTo rows, nothing is added.
            for (int i = rows.size() + 1; i <= upTo; i++) {
                // deepCopy keeps the edits below from changing row 0 or earlier copies.
                JsonObject row = rows.get(0).getAsJsonObject().deepCopy();
                row.addProperty(key, "N" + i);
                row.addProperty("id", "n" + i);
                rows.add(row);
            }
        });
    }

    @Test
    public void oilCardAccountFromMyTabShowsBalanceAndRecords() {
        startServer();
        signIn(PHONE, "123456");
        Activity oil = openFromMyTab("我的油卡");
        assertTrue(oil instanceof OilCardActivity);
        // The account shows a 350.00 balance and both page titles, and the first page lists the
        // pending record for YD20261214000002.
        assertTrue(screen(), shows("¥ 350.00") && shows("待支付油卡") && shows("已支付油卡"));
        assertTrue(screen(), shows("运单编号:YD20261214000002") && shows("¥ 600.00元"));
        ((ViewPager) oil.findViewById(R.id.viewPager)).setCurrentItem(1);
        settle(300);
        assertTrue(screen(), shows("运单编号:YD20261120000004"));
        tap("运单编号:YD20261120000004");
        Activity detail = settle(500);
        assertTrue(detail instanceof OrderDetailActivity);
        // Tapping a record opens its waybill with the record's order id "o4" in the "id" extra.
        assertEquals("o4", detail.getIntent().getStringExtra("id"));
    }

    @Test
    public void oilCardRecordsPageAndEmpty() throws Exception {
        serverWithMore("oilrecords", "ordercode", 13);
        Activity oil = launch(OilCardActivity.class, null);
        // N13 lies beyond the first page, so it appears only after scrolling loads more rows.
        assertFalse(screen(), shows("运单编号:N13"));
        assertTrue(screen(), scrollUntilShown(oil, "运单编号:N13"));

        // The second server's driver has no records, so the balance is 0.00 and the empty text
        // shows.
        startServer();
        signIn("13800000004", "654321");
        launch(OilCardActivity.class, null);
        assertTrue(screen(), shows("¥ 0.00") && shows("暂时没有任何油卡记录"));
    }

    @Test
    public void bindAnOilCardThenUnbindIt() {
        startServer();
        signIn(PHONE, "123456");
        launch(OilCardActivity.class, null);
        tap("我的油卡");
        Activity cards = settle(500);
        assertTrue(cards instanceof MyOilCardActivity);
        // Before binding, 1000113300001234 is the bound card (解绑) and another card is already
        // unbound.
        assertTrue(screen(), shows("1000113300001234") && shows("解绑") && shows("已解绑"));
        tap("新增");
        // 新增 first warns that the new card replaces the current one; 确定 opens the bind screen.
        assertTrue(screen(), shows("新增油卡后会自动替换现在油卡，是否确定要新增油卡？"));
        tap("确定");
        Activity bind = settle(500);
        assertTrue(bind instanceof BindOilCardActivity);
        tap("保存");
        assertEquals("输入卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_num, "1000113300009999");
        tap("保存");
        settle(600);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The new card heads the list as bound, and 1000113300001234 is now shown unbound; only
        // the first six texts are compared.
        assertEquals("[1000113300009999, 解绑, 1000113300001234, 已解绑, 1000113300000001, 已解绑]",
                texts(cards.findViewById(R.id.recycleView)).subList(0, 6).toString());

        tap("解绑");
        tap("取消");
        settle(300);
        // Cancel leaves the first card's bindingstatus at 0; after the confirmed unbind it is 1
        // and no row offers 解绑.
        assertEquals(0, driver(server.state(), PHONE).getAsJsonArray("oilcards").get(0).getAsJsonObject()
                .get("bindingstatus").getAsInt());
        tap("解绑");
        tap("确定");
        settle(600);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen(), texts(cards.findViewById(R.id.recycleView)).contains("解绑"));
        assertEquals(1, driver(server.state(), PHONE).getAsJsonArray("oilcards").get(0).getAsJsonObject()
                .get("bindingstatus").getAsInt());
    }

    @Test
    public void myOilCardsPageAndEmpty() throws Exception {
        serverWithMore("oilcards", "cardnumber", 12);
        Activity cards = launch(MyOilCardActivity.class, null);
        assertFalse(screen(), shows("N12"));
        // 没有更多了 shows at the end once all 12 cards have loaded.
        assertTrue(screen(), scrollUntilShown(cards, "N12") && scrollUntilShown(cards, "没有更多了"));

        startServer();
        signIn("13800000004", "654321");
        launch(MyOilCardActivity.class, null);
        assertTrue(screen(), shows("暂时没有任何油卡"));
        // With no cards, 新增 opens the bind screen directly, without the replacement warning.
        tap("新增");
        assertTrue(settle(500) instanceof BindOilCardActivity);
    }
}
