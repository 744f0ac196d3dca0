/*
 * Walks the signed-in driver's subscribed-route screens and compares them with the routes the
 * server stores. setUp starts the server and signs in. routes reads the first driver's routes
 * array from the live server state, so it reflects whatever the app sent. Pickers are turned with
 * Steps.pick and dialogs are answered with Steps.tapDialog. str turns missing or null fields into
 * empty strings, so a stored route can be compared as one joined line.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.home.Steps.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.AddRouteActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.home.activity.RouteListActivity;
import com.zalnerio.carowner.module.home.activity.SearchRouteGoodsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Subscribed routes: the list, adding one with the address pickers, deleting one, goods along a route. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {

    @Before
    public void setUp() {
        startServer();
        signIn("13800000001", "123456");
    }

    private static JsonArray routes() {
        // The first driver's routes, read afresh from the server state on every call.
        return server.state().getAsJsonArray("drivers").get(0).getAsJsonObject().getAsJsonArray("routes");
    }

    private static RecyclerView list(Activity a) {
        return (RecyclerView) a.findViewById(R.id.recycleView);
    }

    private static boolean checked(View page, int group, int index) {
        // The child at the given index must implement Checkable, or the cast throws.
        return ((Checkable) ((ViewGroup) page.findViewById(group)).getChildAt(index)).isChecked();
    }

    @Test
    public void listsTheRoutesAndSearchesGoodsAlongOne() {
        launch(SplashActivity.class, null);
        // The right-hand title text of the main screen opens the route list.
        click(find(MainActivity.class), R.id.title_right_text);
        settle(500);
        RouteListActivity routes = find(RouteListActivity.class);
        assertSame(routes, top());
        List<String> shown = texts(list(routes));
        // The seeded route shows as four texts: departure, arrow, destination, and one line
        // holding length, model and goods count.
        assertEquals(Arrays.asList("上海市", " → ", "北京市", "9.6米 高栏 货源数 1"), shown);

        list(routes).getChildAt(0).performClick();
        settle(800);
        SearchRouteGoodsActivity search = find(SearchRouteGoodsActivity.class);
        assertSame(search, top());
        assertTrue(texts(search.findViewById(R.id.toolbar)).contains("上海市 - 北京市"));
        // Only g1 lies along the route, which matches the count of 1 in the list row.
        assertEquals(Arrays.asList("g1"), ids(list(search)));

        // Only the filter panel: its length and model tags start at the route's.
        View root = search.getWindow().getDecorView();
        // The add bar is hidden here; only the filter panel opened by drop_menu is used.
        assertEquals(View.GONE, search.findViewById(R.id.ll_add).getVisibility());
        search.findViewById(R.id.drop_menu).performClick();
        assertTrue(search.findViewById(R.id.btn_commit).isShown());
        assertTrue(checked(root, R.id.layout_length, 3));
        assertTrue(checked(root, R.id.layout_type, 1));
        ((ViewGroup) search.findViewById(R.id.layout_goodType)).getChildAt(4).performClick();
        search.findViewById(R.id.btn_commit).performClick();
        settle(500);
        assertTrue(texts(root).contains("暂无符合条件的货源"));
    }

    @Test
    public void addsARouteWithTheAddressPickersAfterItsChecks() {
        RouteListActivity routes = (RouteListActivity) launch(RouteListActivity.class, null);
        click(routes, R.id.title_right_text);
        settle(500);
        AddRouteActivity add = find(AddRouteActivity.class);
        // Committing an empty form stops at the first missing field, the departure.
        click(add, R.id.btn_commit);
        assertEquals("请选择出发地", ShadowToast.getTextOfLatestToast());

        click(add, R.id.ll_from);
        // Three wheels for the departure: province, city, and "全部" for the district.
        pick("江苏省", "南京市", "全部");
        click(add, R.id.btn_commit);
        assertEquals("请选择目的地", ShadowToast.getTextOfLatestToast());
        click(add, R.id.ll_to);
        // Only two wheels are turned for the destination: province, then "全部".
        pick("广东省", "全部");
        click(add, R.id.ll_car_type);
        pick("平板");
        click(add, R.id.ll_car_length);
        pick("13");
        // The from field joins province and city, and "全部" adds nothing to either field.
        assertEquals(Arrays.asList("江苏省南京市", "广东省", "平板", "13"), Arrays.asList(
                text(add, R.id.tv_from), text(add, R.id.tv_to), text(add, R.id.tv_car_type), text(add, R.id.tv_car_length)));
        click(add, R.id.btn_commit);
        settle(800);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // A successful add finishes the add screen.
        assertTrue(add.isFinishing());

        // The new route is appended after the seeded one, at index 1.
        JsonObject route = routes().get(1).getAsJsonObject();
        // Fields chosen as "全部" end up empty or missing, and str maps both to "". That gives the
        // three empty slots in "江苏省|南京市||广东省|||平板|13".
        assertEquals("江苏省|南京市||广东省|||平板|13", String.join("|", Arrays.asList(str(route, "departureprovince"),
                str(route, "departurecity"), str(route, "departuredistrict"), str(route, "destinationprovince"),
                str(route, "destinationcity"), str(route, "destinationdistrict"), str(route, "vehiclemodel"),
                str(route, "vehiclelength"))));
        // The list heard of it and shows both routes.
        assertEquals(Arrays.asList("上海市", " → ", "北京市", "9.6米 高栏 货源数 1", "南京市", " → ", "广东省", "13米 平板 货源数 0"),
                texts(list(routes)));
    }

    @Test
    public void deletesARouteAfterConfirming() {
        RouteListActivity routes = (RouteListActivity) launch(RouteListActivity.class, null);
        list(routes).getChildAt(0).performLongClick();
        // The negative button dismisses the dialog without deleting, so the server still holds one
        // route.
        tapDialog(R.id.material_negative);
        settle(300);
        assertEquals(1, routes().size());

        list(routes).getChildAt(0).performLongClick();
        tapDialog(R.id.material_positive);
        settle(800);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The server then holds no routes, the list shows its empty text, and the screen stays
        // open.
        assertEquals(0, routes().size());
        assertTrue(texts(routes.getWindow().getDecorView()).contains("暂无订阅路线"));
        assertSame(routes, top());
    }

    @Test
    public void offlineListShowsTheNetworkError() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before launch, so the list's first load already finds no network.
        Shadows.shadowOf(cm).setActiveNetworkInfo(null);
        RouteListActivity routes = (RouteListActivity) launch(RouteListActivity.class, null);
        assertTrue(texts(routes.getWindow().getDecorView()).contains("网络连接失败，请检查网络"));
        // When loading fails the adapter may never be set; either way, no rows may be listed.
        assertEquals(0, list(routes).getAdapter() == null ? 0 : list(routes).getAdapter().getItemCount());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String str(JsonObject o, String key) {
        // Missing keys and JSON nulls both become "", so the joined comparison treats them alike.
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
