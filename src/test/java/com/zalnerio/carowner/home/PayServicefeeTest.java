/*
 * Opens the service fee screen for goods the signed-in driver has taken, either through the app's
 * screens from the splash or directly with an "id" extra. Each test checks the amount, the
 * single-choice payment rows and how the screen handles each payment SDK's answer. setUp starts
 * the server, signs in and takes g1 through the API, so every test has a fee waiting. assertUnpaid
 * reads g1 back from the server state to show that no payment was recorded. Cancelled answers must
 * leave the screen open, while a successful WeChat answer must close it.
 */
package com.zalnerio.carowner.home;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.home.Steps.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.guide.activity.SplashActivity;
import com.zalnerio.carowner.module.home.activity.GoodsDetailActivity;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.home.activity.PayServicefeeActivity;
import com.zalnerio.carowner.module.web.WebActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.unionpay.UPPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Paying the service fee of taken goods: the fee and methods load; Alipay, WeChat and UnionPay answer unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayServicefeeTest {

    /**
     * Set in setUp and used for the API call that takes g1.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        startServer();
        token = signIn("13800000001", "123456");
        // Taken earlier: g1 (fee 50) waits for its service fee.
        assertEquals(1, post("v1/supply/carrySupply", token, "{\"supplyId\":\"g1\"}").get("code").getAsInt());
    }

    private static PayServicefeeActivity open(String id) {
        // The "id" extra names the goods whose fee the screen loads.
        return (PayServicefeeActivity) launch(PayServicefeeActivity.class, new Intent().putExtra("id", id));
    }

    private static void assertUnpaid() {
        // Read from the server's state, so this checks what the server recorded rather than what
        // the screen shows.
        assertEquals(0, goods("g1").get("driverpaystatus").getAsInt());
        assertEquals(1, goods("g1").get("supplystatus").getAsInt());
    }

    /** From the app's start: the first goods on the find tab, taken; the fee screen that opens. */
    private static PayServicefeeActivity takeFromStart() {
        // The find list is reached through the MainActivity that the splash leads to: the fragment
        // tagged "1", then its first child page.
        launch(SplashActivity.class, null);
        RecyclerView list = (RecyclerView) find(MainActivity.class).getSupportFragmentManager().findFragmentByTag("1")
                .getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycleView);
        // The first row opens GoodsDetailActivity, and its take button opens the fee screen.
        list.getChildAt(0).performClick();
        settle(500);
        click(find(GoodsDetailActivity.class), R.id.btn_take);
        settle(500);
        PayServicefeeActivity pay = find(PayServicefeeActivity.class);
        // The fee screen must be in front, not merely created.
        assertSame(pay, top());
        return pay;
    }

    @Test
    public void paysTheFeeOfTakenGoodsByAlipayWhichAnswersCancelled() {
        PayServicefeeActivity pay = takeFromStart();
        // The amount string must match exactly, including the four spaces after the currency sign.
        List<String> shown = texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("¥    50.00") && shown.contains("应付: 50.00元")
                && shown.contains("支付宝支付") && shown.contains("微信支付") && shown.contains("银联支付"));

        click(pay, R.id.ll_alipay);
        // Choosing a row checks its own box and clears the others.
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_alipay)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_wechat)).isChecked());
        click(pay, R.id.btn_pay);
        // The cancel toast can arrive later, so waitUntil polls for up to 5000 ms.
        assertTrue(waitUntil(() -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertSame(pay, top());
        assertUnpaid();
    }

    @Test
    public void wechatAnswersCancelledAndAPaidAnswerClosesTheScreen() {
        // WeChat must look installed before the screen opens; without it the pay button only
        // warns, as wechatIsNotInstalled shows.
        installWechat();
        PayServicefeeActivity pay = takeFromStart();
        click(pay, R.id.ll_weChat_pay);
        click(pay, R.id.btn_pay);
        assertTrue(waitUntil(() -> "您已取消支付".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertSame(pay, top());
        assertUnpaid();

        // WeChat's answer to the app had it been paid (the tests' own): the screen closes through event 290.
        PayResp resp = new PayResp();
        // An ERR_OK response, written into a Bundle the way the SDK carries it.
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle paid = new Bundle();
        resp.toBundle(paid);
        // The token key, the package and the class name address the bundle to the app's
        // WXPayEntryActivity.
        paid.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = pay.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.bundle = paid;
        // send delivers the bundle to that activity, and the fee screen finishing shows that a
        // paid answer was handled.
        MMessageActV2.send(pay, args);
        assertTrue(waitUntil(pay::isFinishing, 5000));
    }

    @Test
    public void wechatIsNotInstalled() {
        PayServicefeeActivity pay = open("g1");
        // Without a choice the screen pays by WeChat.
        click(pay, R.id.btn_pay);
        settle(300);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        // Reset so the next assertion cannot pass on the earlier toast.
        ShadowToast.reset();
        // Picking UnionPay and then WeChat checks that the later choice replaces the earlier one.
        click(pay, R.id.ll_unnion_pay);
        click(pay, R.id.ll_weChat_pay);
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wechat)).isChecked());
        assertFalse(((CheckBox) pay.findViewById(R.id.cb_union)).isChecked());
        click(pay, R.id.btn_pay);
        settle(300);
        assertEquals("您还未安装微信", ShadowToast.getTextOfLatestToast());
        assertSame(pay, top());
        assertUnpaid();

        click(pay, R.id.tv_protocol);
        settle(300);
        assertTrue(top() instanceof WebActivity);
        // The protocol link opens the web screen on the URL.DEAL_PROTOCOL constant.
        assertEquals(URL.DEAL_PROTOCOL, top().getIntent().getStringExtra("url"));
    }

    @Test
    public void unionPayAnswersCancelled() {
        PayServicefeeActivity pay = open("g1");
        click(pay, R.id.ll_unnion_pay);
        click(pay, R.id.btn_pay);
        settle(500);
        // The UnionPay screen was started and is already finishing; its result reaches the fee
        // screen only through returnResult.
        UPPayActivity union = find(UPPayActivity.class);
        assertNotNull(union);
        assertTrue(union.isFinishing());
        returnResult(union, pay, 0);
        settle(200);
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        // A cancelled UnionPay answer keeps the fee screen open.
        assertFalse(pay.isFinishing());
        assertUnpaid();
    }

    @Test
    public void goodsNotTakenHasNoFeeToPay() {
        PayServicefeeActivity pay = open("g3");
        // For goods this driver has not taken, the message appears as soon as the screen opens.
        assertEquals("该货源不是您承运的", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.ll_alipay, R.id.ll_weChat_pay, R.id.ll_unnion_pay}) {
            // None of the three payment rows is shown.
            assertEquals(View.GONE, pay.findViewById(id).getVisibility());
        }
        ShadowToast.reset();
        // Paying anyway only repeats the same message.
        click(pay, R.id.btn_pay);
        settle(300);
        assertEquals("该货源不是您承运的", ShadowToast.getTextOfLatestToast());
    }
}
