/*
 * Shows the wallet cash balance loaded from "v1/account/getWalletInfo", with a toolbar link to the
 * bill list and a withdraw entry. onLayoutInit subscribes to the shared RxBus so that bank card
 * and withdraw events reload the balance, and onDestroy unsubscribes. Each load runs on an io
 * thread, returns on the main thread and is disposed when the activity reaches DESTROY, so its
 * callbacks do not touch views after that.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.view.View;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.WalletInfo;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 个人中心 我的 账户
 */

public class MyAccountActivity extends BaseActivity {

    private CommonTitle toolBar;
    private TextView tvMoney;
    private TextView tvWithdraw;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_my_account);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvWithdraw = (TextView) findViewById(R.id.tv_withdraw);
        // Subscribing here, before the first load, means events sent while this screen is open
        // reach it.
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.init("我的账户", true, "明细", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activitySideIn(MyAccountActivity.this, AccountBillActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {
        // The first load passes true for show; loads started by RxBus events pass false.
        // BaseObserver receives the flag unchanged.
        initData(true);
    }

    public void initData(boolean show) {
        RetrofitFactory.getInstance().getWalletInfo("v1/account/getWalletInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WalletInfo>(MyAccountActivity.this, show) {
                    @Override
                    protected void onHandleSuccess(WalletInfo walletInfo) {
                        tvMoney.setText("¥ " + CommonUtils.getTwoDecimal(walletInfo.getCashaccount()));
                        // The withdraw listener is attached only after a successful load, so until
                        // then this class gives tv_withdraw no click action; each later success
                        // replaces it with an identical one.
                        tvWithdraw.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                JumpUtils.activitySideIn(MyAccountActivity.this, WithdrawActivity.class);

                            }
                        });
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // On failure msg is shown as a toast and the balance text keeps its
                        // previous value.
                        Toasty.normal(MyAccountActivity.this, msg).show();
                    }
                });
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Event ADD_BANK_CARD reloads and then opens the withdraw screen. Event WITHDRAW
                // only reloads. Any other msg is ignored. MyBankCardActivity also handles
                // ADD_BANK_CARD.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.ADD_BANK_CARD:
                        initData(false);
                        // initData only starts the request, so the withdraw screen opens without
                        // waiting for the new balance.
                        JumpUtils.activitySideIn(MyAccountActivity.this, WithdrawActivity.class);
                        break;
                    case RxBusEvent.WITHDRAW:
                        initData(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unSubscribe is called on the shared RxBus instance with no argument, after the base
        // teardown.
        RxBus.getInstance().unSubscribe();
    }

    /**
     * Offers a choice between cancel, which only dismisses, and binding a card, which dismisses
     * and then opens BindBankCardActivity. The local dialog is referenced from both listeners, so
     * it must stay effectively final.
     */
    public void showBindBankCardDialog() {
        MaterialDialog dialog = new MaterialDialog(MyAccountActivity.this);
        dialog.setMessage("请绑定银行卡", R.color.text_black);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("绑卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                JumpUtils.activitySideIn(MyAccountActivity.this, BindBankCardActivity.class);
            }
        });
        dialog.show();
    }
}
