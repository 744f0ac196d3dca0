/*
 * Tests the wallet, cash account, withdrawal, bank cards, Alipay accounts and account bill against
 * a local test server seeded with one driver's money. Every step acts on the UI, and money or card
 * changes are then checked in the server's copy of the driver through me(), which reads fresh
 * state on each call. Some tests walk in from the My tab through openFromMyTab; others launch a
 * screen directly once signed in. Pay password prompts are answered through Screens.payPassword,
 * and toasts are read at once after the step that raises them.
 */
package com.zalnerio.carowner.personal;

import static com.zalnerio.carowner.AppHost.*;
import static com.zalnerio.carowner.personal.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.module.personal.activity.AccountBillActivity;
import com.zalnerio.carowner.module.personal.activity.BindAlipayActivity;
import com.zalnerio.carowner.module.personal.activity.BindBankCardActivity;
import com.zalnerio.carowner.module.personal.activity.MyAccountActivity;
import com.zalnerio.carowner.module.personal.activity.MyWalletActivity;
import com.zalnerio.carowner.module.personal.activity.WithdrawActivity;
import com.zalnerio.carowner.module.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The wallet, cash account, withdrawal, bank cards, Alipay accounts and the account bill, as the driver uses them. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * This phone selects the signed-in driver, both for signIn and for me().
     */
    private static final String PHONE = "13800000001";

    private static void signedIn() {
        startServer();
        signIn(PHONE, "123456");
    }

    /**
     * Looks the driver up by phone in server.state() on each call, so a call after an action sees
     * what the server stored.
     */
    private static JsonObject me() {
        return driver(server.state(), PHONE);
    }

    @Test
    public void walletAndCashAccountShowTheBalance() {
        signedIn();
        Activity wallet = openFromMyTab("我的钱包");
        assertTrue(wallet instanceof MyWalletActivity);
        // The seeded balance is 1280.50 and the wallet shows it with a 元 suffix.
        assertEquals("1280.50元", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        tap("我的账户");
        settle(500);
        assertTrue(shows("¥ 1280.50"));
    }

    @Test
    public void withdrawToAnAlipayAccountLowersTheBalance() {
        signedIn();
        openFromMyTab("我的钱包");
        tap("我的账户");
        settle(500);
        tap("提现");
        settle(500);
        click(top(), R.id.rl_choose);
        settle(300);
        tap("提现到支付宝");
        settle(500);
        // Picks the seeded Alipay account from the list; the withdraw screen returns on top with
        // that account chosen.
        tap("(张三)zhang@example.com");
        Activity withdraw = settle(500);
        assertTrue(shows("可用余额1280.50"));
        // Typed a key at a time: "." is no amount yet, ".5" is one.
        type(withdraw, R.id.et_money, ".");
        assertFalse(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        type(withdraw, R.id.et_money, ".5");
        assertTrue(withdraw.findViewById(R.id.btn_withdraw).isEnabled());
        // A withdrawal of 12.5 from 1280.50 must leave 1268.00, both on the server and on the
        // account screen below.
        type(withdraw, R.id.et_money, "12.5");
        click(withdraw, R.id.btn_withdraw);
        payPassword("123456");
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // A successful withdrawal closes its screen.
        assertTrue(withdraw.isFinishing());
        assertEquals(1268.0, me().get("cashaccount").getAsDouble(), 0.001);
        // The account screen is still in the stack and must already show the lowered balance.
        assertTrue(screen(), texts(find(MyAccountActivity.class).getWindow().getDecorView()).contains("¥ 1268.00"));
    }

    @Test
    public void withdrawAmountChecks() {
        signedIn();
        Activity withdraw = launch(WithdrawActivity.class, null);
        View button = withdraw.findViewById(R.id.btn_withdraw);
        View overBalance = withdraw.findViewById(R.id.tv_err);
        assertFalse(button.isEnabled());
        // A third decimal is dropped as it is typed, so "1.234" stays "1.23".
        type(withdraw, R.id.et_money, "1.234");
        assertEquals("1.23", ((TextView) withdraw.findViewById(R.id.et_money)).getText().toString());
        assertTrue(button.isEnabled());
        // One cent over the balance, 1280.51 against 1280.50, disables the button and shows the
        // over-balance notice.
        type(withdraw, R.id.et_money, "1280.51");
        assertFalse(button.isEnabled());
        assertEquals(View.VISIBLE, overBalance.getVisibility());
        // Withdraw-all fills in the whole balance, which re-enables the button and hides the
        // notice.
        click(withdraw, R.id.tv_withdraw_all);
        assertEquals("1280.50", ((TextView) withdraw.findViewById(R.id.et_money)).getText().toString());
        assertTrue(button.isEnabled());
        assertNotEquals(View.VISIBLE, overBalance.getVisibility());
        type(withdraw, R.id.et_money, "");
        assertFalse(button.isEnabled());
        // "0.00" still enables the button, but the click is refused with the zero-amount toast and
        // no password dialog opens.
        type(withdraw, R.id.et_money, "0.00");
        click(withdraw, R.id.btn_withdraw);
        assertEquals("提现金额不能为零", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // With no account chosen, the pay password is still asked for, and the missing account is
        // reported after it; the balance does not move.
        type(withdraw, R.id.et_money, "10");
        click(withdraw, R.id.btn_withdraw);
        payPassword("123456");
        assertEquals("请选择提现账户", ShadowToast.getTextOfLatestToast());
        assertEquals(1280.5, me().get("cashaccount").getAsDouble(), 0.001);
    }

    @Test
    public void withdrawWaysPasswordAndAgreement() {
        signedIn();
        Activity withdraw = launch(WithdrawActivity.class, null);
        click(withdraw, R.id.rl_choose);
        settle(300);
        tap("提现到银行卡");
        // The bank card route only answers with the unavailable toast, and the choice dialog stays
        // open for the Alipay route.
        assertEquals("该功能暂不可用", ShadowToast.getTextOfLatestToast());
        tap("提现到支付宝");
        settle(500);
        tap("(张三)zhang@example.com");
        Activity alipay = settle(500);
        type(alipay, R.id.et_money, "10");
        click(alipay, R.id.btn_withdraw);
        // A wrong pay password keeps the screen open and the balance unchanged.
        payPassword("654321");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(alipay.isFinishing());
        assertEquals(1280.5, me().get("cashaccount").getAsDouble(), 0.001);
        // The tips text opens the agreement page, and its URL ends with agreement type 3.
        click(alipay, R.id.tv_tips);
        Activity web = settle(500);
        assertTrue(web instanceof WebActivity);
        assertTrue(web.getIntent().getStringExtra("url").endsWith("v1/info/agreement?type=3"));
    }

    @Test
    public void bindABankCardWithACodeThenUnbindIt() {
        signedIn();
        openFromMyTab("我的钱包");
        tap("银行卡");
        settle(500);
        tap("新增");
        Activity bind = settle(500);
        assertTrue(screen(), shows("张师傅"));
        type(bind, R.id.et_num, "6228480402564890018");
        // The card number is grouped in fours as it is typed: 19 digits become four groups of four
        // and one of three.
        assertEquals("6228 4804 0256 4890 018", ((TextView) bind.findViewById(R.id.et_num)).getText().toString());
        click(bind, R.id.ll_choose_bank);
        Activity banks = settle(500);
        tap("中国农业银行");
        settle(200);
        assertTrue(banks.isFinishing());
        // The bank list has finished; returnResult delivers its pick to the bind screen.
        returnResult(banks, top(), 200);
        // Without a bank address the next button stays disabled.
        assertFalse(bind.findViewById(R.id.btn_next).isEnabled());
        click(bind, R.id.ll_bank_address);
        ViewGroup wheels = ShadowDialog.getLatestDialog().findViewById(R.id.wheel_container);
        // The first wheel is moved to index 2 through NumberPicker's internal setter with
        // notifyChange true, so the dependent wheels refresh as on a swipe; that index is the
        // province asserted below.
        ReflectionHelpers.callInstanceMethod(wheels.getChildAt(0), "setValueInternal",
                ClassParameter.from(int.class, 2), ClassParameter.from(boolean.class, true));
        tap("确定");
        // Either the city or "all" may follow the province, depending on how the city wheel
        // resets.
        assertTrue(shows("天津市 天津市") || shows("天津市 全部"));
        click(bind, R.id.btn_next);
        Activity validate = settle(500);
        assertTrue(validate instanceof ValidatePhoneActivity);
        type(validate, R.id.edit_phone, PHONE);
        click(validate, R.id.btn_code);
        settle(300);
        type(validate, R.id.edit_code, server.lastCode(PHONE));
        click(validate, R.id.btn_next);
        settle(800);
        assertEquals("银行卡添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(validate.isFinishing() && bind.isFinishing());
        // The list masks the card to its last four digits.
        assertTrue(screen(), shows("中国农业银行") && shows("****  ****  ****  0018"));
        // The new card is the second in the list, after the seeded one, and keeps the unformatted
        // number and the holder shown on the bind screen.
        JsonObject card = me().getAsJsonArray("bankcards").get(1).getAsJsonObject();
        assertEquals("6228480402564890018", card.get("cardnumber").getAsString());
        assertEquals("天津市", card.get("province").getAsString());
        assertEquals("张师傅", card.get("cardholder").getAsString());

        tap("中国农业银行");
        settle(500);
        tap("解除绑定");
        payPassword("123456");
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen(), shows("0018"));
        // Unbinding needs the pay password and leaves only the seeded card.
        assertEquals(1, me().getAsJsonArray("bankcards").size());
    }

    @Test
    public void bankCardChecksAndWrongCode() {
        signedIn();
        Activity bind = launch(BindBankCardActivity.class, null);
        // Twelve digits are enough to enable the button, yet the click is refused for being under
        // sixteen.
        type(bind, R.id.et_num, "6228 4804 0256");
        click(bind, R.id.ll_choose_bank);
        Activity banks = settle(500);
        tap("中国银行");
        settle(200);
        assertTrue(banks.isFinishing());
        returnResult(banks, top(), 200);
        click(bind, R.id.ll_bank_address);
        // Confirming the address dialog without turning any wheel still counts as an address.
        tap("确定");
        assertTrue(bind.findViewById(R.id.btn_next).isEnabled());
        click(bind, R.id.btn_next);
        assertEquals("银行卡号至少16位", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_num, "6228480402564890018");
        click(bind, R.id.btn_next);
        Activity validate = settle(500);
        // A seven-digit phone fails the format check before any code is requested.
        type(validate, R.id.edit_phone, "1380000");
        click(validate, R.id.btn_code);
        assertEquals(validate.getString(R.string.phone_format_err), ShadowToast.getTextOfLatestToast());
        type(validate, R.id.edit_phone, PHONE);
        click(validate, R.id.btn_code);
        settle(300);
        // Picks whichever of two codes differs from the one issued, so the code is wrong whatever
        // the server sent.
        type(validate, R.id.edit_code, server.lastCode(PHONE).equals("0000") ? "1111" : "0000");
        click(validate, R.id.btn_next);
        settle(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code closes neither screen and adds no card.
        assertFalse(validate.isFinishing() || bind.isFinishing());
        assertEquals(1, me().getAsJsonArray("bankcards").size());
    }

    @Test
    public void noCardsNoAccounts() {
        startServer();
        // This seeded driver has no bank cards and no Alipay accounts.
        signIn("13800000004", "654321");
        Activity wallet = launch(MyWalletActivity.class, null);
        assertEquals("暂无", ((TextView) wallet.findViewById(R.id.tv_has_bank_card)).getText().toString());
        tap("银行卡");
        settle(500);
        assertTrue(screen(), shows("暂未绑定银行卡"));
        // The bank card list is closed so the wallet is on top again for the Alipay tap.
        top().finish();
        tap("支付宝");
        settle(500);
        assertTrue(screen(), shows("暂未绑定支付宝"));
    }

    @Test
    public void bindAnAlipayAccountClosesTheBindScreenThenUnbindIt() {
        signedIn();
        launch(MyWalletActivity.class, null);
        tap("支付宝");
        settle(500);
        tap("新增");
        Activity bind = settle(500);
        assertTrue(bind instanceof BindAlipayActivity);
        // The next button needs both the name and the account; the name alone keeps it disabled.
        assertFalse(bind.findViewById(R.id.btn_next).isEnabled());
        type(bind, R.id.et_name, "李四");
        assertFalse(bind.findViewById(R.id.btn_next).isEnabled());
        type(bind, R.id.et_num, "li4@example.com");
        click(bind, R.id.btn_next);
        Activity validate = settle(500);
        type(validate, R.id.edit_phone, PHONE);
        click(validate, R.id.btn_code);
        settle(300);
        type(validate, R.id.edit_code, server.lastCode(PHONE));
        click(validate, R.id.btn_next);
        settle(800);
        assertEquals("支付宝添加成功", ShadowToast.getTextOfLatestToast());
        // Unlike the bank card flow, only the bind screen is asserted closed here.
        assertTrue("the bind screen closes", bind.isFinishing());
        assertTrue(screen(), shows("姓名：李四") && shows("支付宝账户：li4@example.com"));

        tap("支付宝账户：li4@example.com");
        settle(500);
        tap("解除绑定");
        payPassword("111111");
        assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
        // The seeded account plus the new one make two, and the wrong password removes neither.
        assertEquals(2, me().getAsJsonArray("alipaycards").size());
        tap("解除绑定");
        payPassword("123456");
        assertFalse(screen(), shows("li4@example.com"));
        assertEquals(1, me().getAsJsonArray("alipaycards").size());
    }

    /** The driver with twelve bills, two pages. */
    private static void twelveBills() {
        // Adds ten deep copies of the first seeded bill, described 3 to 12, on top of the seeded
        // bills. Copies are needed because adding the same JsonObject again would share one
        // object.
        serverWith(PHONE, "123456", seed -> {
            JsonArray bills = driver(seed, PHONE).getAsJsonArray("bills");
            for (int i = 3; i <= 12; i++) {
                JsonObject bill = bills.get(0).getAsJsonObject().deepCopy();
                bill.addProperty("description", "运费收入 " + i);
                bills.add(bill);
            }
        });
    }

    @Test
    public void accountBillPagesAndSigns() throws Exception {
        twelveBills();
        launch(MyAccountActivity.class, null);
        tap("明细");
        Activity bill = settle(600);
        assertTrue(bill instanceof AccountBillActivity);
        // Income shows with a plus sign and spending with a minus, and no amount gets a doubled
        // minus.
        assertTrue(screen(), shows("+1000.00") && shows("-2000.00") && !shows("--"));
        // The list is scrolled to its end until the last bill loads, then until the no-more footer
        // appears.
        assertTrue(screen(), scrollUntilShown(bill, "运费收入 12") && scrollUntilShown(bill, "没有更多了"));
    }

    @Test
    public void accountBillsPageTwoFailingOfflineKeepsPageOne() {
        twelveBills();
        Activity bill = launch(AccountBillActivity.class, null);
        ConnectivityManager cm = (ConnectivityManager) bill.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported missing and the server is stopped, so the page-two request fails
        // when the end is reached.
        shadowOf(cm).setActiveNetworkInfo(null);
        server.stop();
        RecyclerView list = bill.findViewById(R.id.recycleView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle(800);
        assertEquals(bill.getString(R.string.no_net_work), ShadowToast.getTextOfLatestToast());
        // The failure is told by toast while the list of page one stays visible.
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void accountBillEmpty() {
        startServer();
        signIn("13800000004", "654321");
        launch(AccountBillActivity.class, null);
        // A driver with no bills gets the empty-bill text.
        assertTrue(screen(), shows("暂无任何收支明细"));
    }
}
