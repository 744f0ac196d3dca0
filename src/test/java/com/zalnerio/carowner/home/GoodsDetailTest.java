/*
 * Robolectric tests for the goods detail screen and taking goods from it. The detail is reached
 * from the find list or launched with an "id" extra. The take button either opens a confirm dialog
 * or, for a driver who is not certified, sends them to the profile. Results are read from the
 * server's state: the goods fields and the number of orders counted by the orders helper. The
 * certification statuses are static in User, so tearDown resets them after every test.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.home.Steps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.baidu.mapapi.map.MapView;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.databinding.ActivityMainBinding;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.GoodsDetailActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.home.activity.MapActivity;
import com.zalnerio.carowner.module.home.activity.PayServicefeeActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Goods detail: loads one goods, shows its map, and takes it (the certification gate, the confirm dialog). */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void setUp() {
        startServer();
        signIn("13800000001", "123456");
    }

    @After
    public void tearDown() {
        // The certification statuses are static in User; a later test starts from a verified driver.
        new User().setInfoStatus(0);
        // Both statuses are reset on fresh instances because the setters write static state.
        new User().setVehicleStatus(0);
    }

    /**
     * Counts the orders in the server's state whose supplyid equals the given id. Orders without a
     * supplyid are skipped by the null check rather than failing on getAsString.
     */
    private static int orders(String supplyId) {
        int n = 0;
        for (JsonElement o : server.state().getAsJsonArray("orders")) {
            n += o.getAsJsonObject().get("supplyid") != null
                    && o.getAsJsonObject().get("supplyid").getAsString().equals(supplyId) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void takesGoodsFromTheListAndGoesToPayItsFee() {
        launch(SplashActivity.class, null);
        MainActivity main = find(MainActivity.class);
        // The same path as FindGoodsTest.page(0): the fragment tagged "1", child 0, the quality
        // page.
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentByTag("1")
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleView);
        // The first quality row is g1, as FindGoodsTest shows the seed order g1, g3, g4.
        list.getChildAt(0).performClick();
        settle(500);
        GoodsDetailActivity detail = find(GoodsDetailActivity.class);
        assertNotNull(detail);
        String shown = screen();
        assertTrue(shown, shown.contains("上海市上海市浦东新区") && shown.contains("北京市北京市朝阳区")
                && shown.contains("运费 5950元") && shown.contains("洗衣液") && shown.contains("9.6米 ")
                && shown.contains("需带篷布") && shown.contains("发货数: 3"));

        click(detail, R.id.btn_take);
        // Taking does not act at once; it first shows a confirm dialog containing 确实承运.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确实承运"));
        tapDialog(R.id.material_positive);
        settle(800);
        // g1 leads to the fee payment screen with its id extra. The server marks it taken by d1
        // with supplystatus 1 and creates one order for it.
        assertTrue(top() instanceof PayServicefeeActivity);
        assertEquals("g1", top().getIntent().getStringExtra("id"));
        JsonObject g1 = goods("g1");
        assertEquals("d1", g1.get("takenby").getAsString());
        assertEquals(1, g1.get("supplystatus").getAsInt());
        assertEquals(1, orders("g1"));

        // Back on the detail: its own goods with the fee unpaid offers "去支付".
        top().finish();
        // The short settle lets the detail refresh after the pay screen closes. The button then
        // reads 去支付 and goes straight to payment.
        settle(200);
        assertEquals("去支付", ((Button) detail.findViewById(R.id.btn_take)).getText().toString());
        click(detail, R.id.btn_take);
        settle(500);
        assertTrue(top() instanceof PayServicefeeActivity);
    }

    @Test
    public void cancelKeepsTheGoodsAndConfirmTakesGoodsWithoutFee() {
        GoodsDetailActivity detail = (GoodsDetailActivity) launch(GoodsDetailActivity.class, new Intent().putExtra("id", "g3"));
        click(detail, R.id.btn_take);
        // The negative button leaves the goods untouched, so no order is created.
        tapDialog(R.id.material_negative);
        settle(300);
        assertEquals(0, orders("g3"));

        click(detail, R.id.btn_take);
        tapDialog(R.id.material_positive);
        settle(800);
        // g3 is taken without a fee. The detail stays on top with a toast, and supplystatus
        // becomes 2, not the 1 of g1.
        assertEquals("承运成功", ShadowToast.getTextOfLatestToast());
        assertSame(detail, top());
        assertEquals(1, orders("g3"));
        assertEquals(2, goods("g3").get("supplystatus").getAsInt());
        // Reloaded: taken goods offer no take button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_take).getVisibility());
    }

    @Test
    public void goodsTakenMeanwhileGivesTheServersMessage() throws Exception {
        GoodsDetailActivity detail = (GoodsDetailActivity) launch(GoodsDetailActivity.class, new Intent().putExtra("id", "g3"));
        String other = signIn("13800000004", "654321");
        // Another driver takes g3 through the API while this detail is still showing it.
        post("v1/supply/carrySupply", other, "{\"supplyId\":\"g3\"}");
        signIn("13800000001", "123456");
        click(detail, R.id.btn_take);
        tapDialog(R.id.material_positive);
        settle(800);
        assertEquals("该货源已被承运", ShadowToast.getTextOfLatestToast());
        // The single order is the other driver's; the failed attempt added none.
        assertEquals(1, orders("g3"));
    }

    @Test
    public void unverifiedDriverIsSentToTheProfile() throws Exception {
        String phone = "13800000003";
        // Driver 13800000003 signs in by SMS code: the code the server last sent to the phone is
        // posted with type 2 and apptype 1.
        post("v1/user/smsCode", "", "{\"phone\":\"" + phone + "\",\"type\":1}");
        JsonObject login = post("v1/user/login", "", "{\"phone\":\"" + phone + "\",\"certificate\":\""
                + server.lastCode(phone) + "\",\"type\":2,\"apptype\":1}");
        // The token and phone go into preferences under USER_TOKEN and USER_PHONE before
        // SplashActivity starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "USER_TOKEN", login.getAsJsonObject("data").get("token").getAsString());
        SPUtils.put(RuntimeEnvironment.getApplication(), "USER_PHONE", phone);
        launch(SplashActivity.class, null);
        // The "my" tab loads the driver's certification statuses.
        MainActivity main = find(MainActivity.class);
        ((ActivityMainBinding) ReflectionHelpers.getField(main, "binding")).tabLayout.getTabAt(2).select();
        settle(800);

        GoodsDetailActivity detail = (GoodsDetailActivity) launch(GoodsDetailActivity.class, new Intent().putExtra("id", "g3"));
        // Clearing the dialogs makes sure that an earlier dialog cannot affect the assertNull
        // below.
        ShadowDialog.reset();
        click(detail, R.id.btn_take);
        settle(500);
        assertEquals("实名认证与车辆信息认证完成后可接货", ShadowToast.getTextOfLatestToast());
        // An unverified driver gets the toast and the profile screen, no confirm dialog, and no
        // order.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(top() instanceof ProfileActivity);
        assertEquals(0, orders("g3"));
    }

    @Test
    public void showsTheUnloadPlaceOnTheMap() {
        GoodsDetailActivity detail = (GoodsDetailActivity) launch(GoodsDetailActivity.class, new Intent().putExtra("id", "g1"));
        click(detail, R.id.iv_location);
        settle(1500);
        assertTrue(top() instanceof MapActivity);
        Intent map = top().getIntent();
        // Type 4 carries the unload place of g1 as enLong 116.46 and enLat 39.908.
        assertEquals(4, map.getIntExtra("type", 0));
        assertEquals(116.46, map.getDoubleExtra("enLong", 0), 1e-9);
        assertEquals(39.908, map.getDoubleExtra("enLat", 0), 1e-9);
        // A second wait lets the map search and draw the way after it has opened.
        settle(1500);
        MapView view = (MapView) top().findViewById(R.id.mapView);
        // The way from here to the unload place is drawn.
        assertEquals(1, view.getMap().getOverlays().size());
    }
}
