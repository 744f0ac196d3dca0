/*
 * Shows the wallet balance and whether a bank card is bound, with three rows that open the
 * account, bank card and Alipay screens. initData fetches the wallet info on a background thread
 * and writes it to two text views on the main thread. The first load shows a loading indicator;
 * reloads triggered by bank-card or withdrawal events on the bus do not. The bus subscription is
 * made in onLayoutInit and ends in onDestroy.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.view.View;
import android.widget.LinearLayout;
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
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 *  Des:我的钱包
 */

public class MyWalletActivity extends BaseActivity {
    private CommonTitle toolBar;
    /**
     * Each row only opens its own screen; none of them changes data here.
     */
    private LinearLayout llAccount, llBankCard, llAliPay;
    /**
     * tvMoney holds the formatted cash balance; tvHasBankCard shows placeholder text only when no
     * card is bound.
     */
    private TextView tvMoney, tvHasBankCard;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_wallet);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llAccount = (LinearLayout) findViewById(R.id.ll_account);
        llBankCard = (LinearLayout) findViewById(R.id.ll_bank);
        llAliPay = (LinearLayout) findViewById(R.id.ll_alipay);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvHasBankCard = (TextView) findViewById(R.id.tv_has_bank_card);

        // The bus subscription is made once here and released with unSubscribe in onDestroy.
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("钱包");
    }

    @Override
    public void initListeners() {
        llAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activitySideIn(MyWalletActivity.this, MyAccountActivity.class);
            }
        });
        llBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activitySideIn(MyWalletActivity.this, MyBankCardActivity.class);
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activitySideIn(MyWalletActivity.this, MyAliPayActivity.class);
            }
        });
        // The first load runs after the click listeners are set and shows the loading indicator.
        initData(true);
    }

    /**
     * showLoading is passed to BaseObserver; it is true only for the first load from
     * initListeners.
     */
    public void initData(boolean showLoading) {
        RetrofitFactory.getInstance()
                .getWalletInfo("v1/account/getWalletInfo")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<WalletInfo>(this, showLoading) {

                    @Override
                    protected void onHandleSuccess(WalletInfo walletInfo) {
                        // A bound card clears the label, and no card shows "暂无" (none yet). The
                        // text is set in both cases, so a reload after a card is removed updates
                        // it.
                        if (walletInfo.isBindBankcard()) {
                            tvHasBankCard.setText("");
                        } else {
                            tvHasBankCard.setText("暂无");
                        }
                        // The cash account value is formatted by getTwoDecimal and followed by
                        // "元", so a formatted value of "12.50" reads "12.50元".
                        tvMoney.setText(CommonUtils.getTwoDecimal(walletInfo.getCashaccount()) + "元");
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // A failed load only shows a toast; the balance and card label keep their
                        // previous text.
                        Toasty.normal(MyWalletActivity.this, msg).show();
                    }
                });
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Events ADD_BANK_CARD, REMOVE_BANK_CARD and WITHDRAW all reload the wallet
                // silently.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.ADD_BANK_CARD:
                    case RxBusEvent.REMOVE_BANK_CARD:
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
        // Ends the bus subscription after the base class has handled destruction.
        RxBus.getInstance().unSubscribe();
    }
}
