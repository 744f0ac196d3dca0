/*
 * Robolectric tests for the order detail of the seeded orders o1, o2 and o3. The press helper taps
 * the status button and returns the toast it produced. Order state is read from the server by
 * index. Receipts and abnormal reports are posted straight to the API to set up a state, then the
 * detail is relaunched to show it. The static detail and order helpers are also used by
 * AbnormalReportAndMapTest.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.home.activity.OrderDetailActivity;
import com.zalnerio.carowner.module.home.activity.UploadReceiptActivity;
import com.zalnerio.carowner.module.personal.activity.AbnormalReportActivity;
import com.zalnerio.carowner.module.web.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The order detail: its status button with the receipt gates, the mailed receipt, the agreement and the menu. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private String token;

    @Before
    public void setUp() {
        startServer();
        token = signIn("13800000001", "123456");
    }

    /**
     * Opens the detail of the order with the given id through the "id" extra.
     */
    static Activity detail(String id) {
        return launch(OrderDetailActivity.class, new Intent().putExtra("id", id));
    }

    static JsonObject order(int index) {
        // index is a position in the server's orders array: 0 is o1, 1 is o2 and 2 is o3.
        return server.state().getAsJsonArray("orders").get(index).getAsJsonObject();
    }

    private static String press(Activity detail) {
        // The toast is reset first, so a press that shows no toast returns null rather than an
        // older message.
        ShadowToast.reset();
        click(detail, R.id.btn_status);
        settle(500);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void buttonMovesTheOrderUntilItWaitsForTheShipper() {
        Activity detail = detail("o1");
        Button button = detail.findViewById(R.id.btn_status);
        assertEquals("装货完成", button.getText().toString());
        press(detail);
        assertEquals("开始运输", button.getText().toString());
        // After one press the order shows its load time.
        assertTrue(screen(), screen().contains("装货时间"));
        press(detail);
        press(detail);
        // Two more presses bring o1 to status 5. The button then waits for the shipper and is
        // disabled.
        assertEquals(5, order(0).get("orderstatus").getAsInt());
        assertEquals("等待货主确认", button.getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void eachStageOfAThreeStageOrderWaitsForItsReceipt() {
        Activity detail = detail("o2");
        // Without a load receipt, pressing only gives a toast and o2 stays at status 3.
        assertEquals("请先上传装货回执", press(detail));
        assertEquals(3, order(1).get("orderstatus").getAsInt());
        // The unload receipt is not due yet; the load receipt is.
        click(detail, R.id.ll_unload_receipt);
        // Tapping the unload receipt while it is not due keeps the detail on top.
        assertSame(detail, settle(300));
        click(detail, R.id.ll_load_receipt);
        assertTrue(screen(), settle(600) instanceof UploadReceiptActivity && screen().contains("上传装货回执"));
        top().finish();
        // The load receipt is posted through the API, and the detail is relaunched so it shows
        // 已上传.
        receipt(1);
        detail = detail("o2");
        assertTrue(screen(), screen().contains("已上传"));
        // The first press moves o2 on to 4. The second then stops for the missing unload receipt.
        press(detail);
        assertEquals("请先上传卸货回执", press(detail));
        assertEquals(4, order(1).get("orderstatus").getAsInt());
        click(detail, R.id.ll_unload_receipt);
        assertTrue(screen(), settle(600) instanceof UploadReceiptActivity && screen().contains("上传卸货回执"));
        top().finish();
        receipt(2);
        // With both receipts posted, a fresh detail's press moves o2 to 5.
        press(detail(("o2")));
        assertEquals(5, order(1).get("orderstatus").getAsInt());
    }

    @Test
    public void anAbnormalOrderNeitherMovesNorTakesReceipts() {
        // An abnormal report of type "1" is posted first, so o2 opens already marked abnormal.
        post("v1/order/abnormalReport", token, "{\"orderId\":\"o2\",\"abnormalMessage\":\"堵车\",\"type\":\"1\"}");
        Activity detail = detail("o2");
        assertFalse(((Button) detail.findViewById(R.id.btn_status)).isEnabled());
        click(detail, R.id.ll_load_receipt);
        assertSame(detail, settle(300));
        // The receipt tap is refused with a toast and the detail stays on top.
        assertEquals("运单异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMailedReceiptNeedsItsNumber() {
        Activity detail = detail("o3");
        assertEquals("邮寄回单", ((Button) detail.findViewById(R.id.btn_status)).getText().toString());
        press(detail);
        Dialog entry = ShadowDialog.getLatestDialog();
        // Confirming with an empty number gives a toast and saves nothing.
        entry.findViewById(R.id.tv_confirm).performClick();
        assertEquals("快递单号不能为空", ShadowToast.getTextOfLatestToast());
        ((android.widget.EditText) entry.findViewById(R.id.et_num)).setText("SF778899");
        entry.findViewById(R.id.tv_confirm).performClick();
        settle(600);
        assertEquals("SF778899", order(2).get("trackingnumber").getAsString());
        // The number is saved on o3 and its status becomes 7, shown as 已完成.
        assertEquals(7, order(2).get("orderstatus").getAsInt());
        assertTrue(screen(), screen().contains("SF778899") && screen().contains("已完成"));
    }

    @Test
    public void agreementAndMenuOpenTheirScreens() {
        Activity detail = detail("o1");
        click(detail, R.id.tv_protocol);
        Activity web = settle(500);
        assertTrue(web instanceof WebActivity);
        // The agreement URL is the server's base URL followed by the agreement path, with type 2
        // and the order id.
        assertEquals(server.baseUrl() + "v1/info/agreement?type=2&orderid=o1", web.getIntent().getStringExtra("url"));
        web.finish();
        click(detail, R.id.title_right_icon);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.contact_custom).performClick();
        settle(500);
        assertTrue(screen(), screen().contains("联系客服") && screen().contains("400-800-0000"));
        // The customer-service dialog is dismissed, and the same popup menu is reused for the next
        // item.
        ShadowDialog.getLatestDialog().dismiss();
        menu.getContentView().findViewById(R.id.abnormal_report).performClick();
        Activity report = settle(500);
        assertTrue(report instanceof AbnormalReportActivity);
        assertEquals("o1", report.getIntent().getStringExtra("orderId"));
        // The report screen gets the order id and the shipper phone of o1.
        assertEquals(order(0).get("shipperphone").getAsString(), report.getIntent().getStringExtra("shipperPhone"));
    }

    /** The receipt of the given type as the upload screen sends it (that screen is tested in UploadReceiptTest). */
    private void receipt(int type) {
        // Posts the same body the upload screen would, with one image as a string in contents and
        // its suffix jpeg.
        post("v1/order/uploadReceipt", token, "{\"orderid\":\"o2\",\"type\":" + type
                + ",\"contents\":[\"aGVsbG8=\"],\"suffixs\":[\"jpeg\"]}");
    }
}
