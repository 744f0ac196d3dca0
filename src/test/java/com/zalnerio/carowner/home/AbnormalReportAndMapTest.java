/*
 * Robolectric tests covering two flows: the abnormal report of an order and the order's map
 * screen. Each test starts a server and signs in driver 13800000001. The report tests reach the
 * report screen through the order detail's menu or by launching it directly. They then check when
 * the send button is enabled and what the server stored on the order. The map tests open the map
 * from an order's location icon and read the first overlay as a polyline to check its end points.
 * They reuse OrderDetailTest.detail and OrderDetailTest.order.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PolylineOptions;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.MapActivity;
import com.zalnerio.carowner.module.home.activity.NavGuideActivity;
import com.zalnerio.carowner.module.personal.activity.AbnormalReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The abnormal report of an order, and the order's map: route, uploaded track and navigation. */
@RunWith(RobolectricTestRunner.class)
public class AbnormalReportAndMapTest {

    @Before
    public void setUp() {
        // The server is started before signIn so that the sign-in runs against it.
        startServer();
        signIn("13800000001", "123456");
    }

    @Test
    public void reportSendsReasonAndNoteAndMarksTheOrder() {
        Activity detail = OrderDetailTest.detail("o2");
        // The title's right icon opens a PopupWindow. A popup is a separate window, so the test
        // takes it from the shadow application's latest popup rather than from the activity's
        // views.
        click(detail, R.id.title_right_icon);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.abnormal_report).performClick();
        // settle hands back the screen that is current once the wait is over, here the report
        // screen the menu started.
        Activity report = settle(500);
        assertTrue(report instanceof AbnormalReportActivity);
        ((RadioButton) report.findViewById(R.id.btn_damaged)).setChecked(true);
        // A reason is checked but the note is empty. Together with the next test, this shows that
        // both a reason and a note are needed before sending.
        assertFalse("no note yet", report.findViewById(R.id.btn_report).isEnabled());
        type(report, R.id.content_edit, "外箱破损");
        click(report, R.id.btn_report);
        settle(500);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        // order(1) is o2, the second entry of the server's orders array. The damaged reason is
        // stored as type "2" and the order's abnormalstatus becomes 1.
        JsonObject o2 = OrderDetailTest.order(1);
        assertEquals(1, o2.get("abnormalstatus").getAsInt());
        JsonObject sent = o2.getAsJsonArray("abnormalReports").get(0).getAsJsonObject();
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("外箱破损", sent.get("message").getAsString());
    }

    @Test
    public void aNoteWithoutAReasonCannotBeSent() {
        // Launched directly with the orderId extra, skipping the detail screen and its menu.
        Activity report = launch(AbnormalReportActivity.class, new Intent().putExtra("orderId", "o2"));
        type(report, R.id.content_edit, "外箱破损");
        assertFalse(report.findViewById(R.id.btn_report).isEnabled());
        ((RadioButton) report.findViewById(R.id.btn_other)).setChecked(true);
        assertTrue(report.findViewById(R.id.btn_report).isEnabled());
        // Clearing the note disables the button again, so the rule is checked on each change, not
        // only once.
        type(report, R.id.content_edit, "");
        assertFalse(report.findViewById(R.id.btn_report).isEnabled());
    }

    /**
     * Returns every overlay on the Baidu map of the map view. Callers cast the first one to
     * PolylineOptions, so the drawn way must be the first overlay added.
     */
    private static List<?> drawn(Activity map) {
        BaiduMap baiduMap = ((MapView) map.findViewById(R.id.mapView)).getMap();
        return baiduMap.getOverlays();
    }

    @Test
    public void routeToTheLoadPlaceIsDrawnAndNavigationOpensTheGuide() {
        // The property is set only around the MainActivity launch and cleared in finally, so a
        // failing launch cannot leave it set for later tests.
        System.setProperty("carowner.fix.lat", "31.0");
        try {
            launch(com.zalnerio.carowner.module.home.activity.MainActivity.class, null);
        } finally {
            System.clearProperty("carowner.fix.lat");
        }
        Activity detail = OrderDetailTest.detail("o2");
        click(detail, R.id.iv_location);
        // 1800 ms goes well past the one-second window of aMapLeftWithinASecondSearchesNothing, so
        // the route search has had time to run.
        Activity map = settle(1800);
        assertTrue(map instanceof MapActivity);
        // Type 1 is what a running order's location icon passes. A done order passes 3
        // (aDoneOrderShowsItsUploadedTrack), and the goods detail passes 4.
        assertEquals(1, map.getIntent().getIntExtra("type", 0));
        PolylineOptions line = (PolylineOptions) drawn(map).get(0);
        // From the driver's position (latitude 31.0) to order o2's load place (31.205).
        assertEquals(31.0, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(31.205, line.getPoints().get(line.getPoints().size() - 1).latitude, 1e-6);
        // The screen text must include the distance in 公里; the screen dump is the failure message.
        assertTrue(screen(), screen().contains("公里"));
        click(map, R.id.btn_nav);
        assertTrue(screen(), settle(800) instanceof NavGuideActivity);
    }

    @Test
    public void aMapLeftWithinASecondSearchesNothing() {
        Activity detail = OrderDetailTest.detail("o2");
        click(detail, R.id.iv_location);
        // Only 100 ms pass, so the map is left before the one-second mark.
        Activity map = settle(100);
        assertTrue(map instanceof MapActivity);
        map.finish();
        // finish alone does not destroy the activity under Robolectric. Calling onDestroy through
        // the instrumentation makes the destroy path run before the wait ends.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(map);
        settle(1500);
        // Passes when there is no dialog at all or when the latest one is not showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aDoneOrderShowsItsUploadedTrack() {
        Activity detail = OrderDetailTest.detail("o3");
        click(detail, R.id.iv_location);
        Activity map = settle(1800);
        // Done order o3 opens type 3, and the polyline is its uploaded track rather than a
        // searched route. It runs from latitude 31.95 to 30.28.
        assertEquals(3, map.getIntent().getIntExtra("type", 0));
        PolylineOptions line = (PolylineOptions) drawn(map).get(0);
        assertEquals(31.95, line.getPoints().get(0).latitude, 1e-6);
        assertEquals(30.28, line.getPoints().get(line.getPoints().size() - 1).latitude, 1e-6);
        // The middle point is checked through the points list's string form, which also serves as
        // the failure message.
        assertTrue(line.getPoints().toString(), line.getPoints().toString().contains("31.0,119.6"));
    }
}
