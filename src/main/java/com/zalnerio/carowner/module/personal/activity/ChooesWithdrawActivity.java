/*
 * Shows the choice of withdrawal method. Tapping the bank-card row only shows a "该功能暂不可用" toast
 * and stays on this screen. Tapping the Alipay row opens ChooseAlipayCardActivity. No data is
 * loaded here.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;

/**
 * Description:选择提现方式
 */
public class ChooesWithdrawActivity extends BaseActivity {

    private CommonTitle toolBar;
    private LinearLayout llBankCard, llAliPay;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_chooes_withdraw);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llBankCard = (LinearLayout) findViewById(R.id.ll_bank);
        llAliPay = (LinearLayout) findViewById(R.id.ll_alipay);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("选择提现方式");
    }

    @Override
    public void initListeners() {
        // The bank-card option has no navigation and only shows the toast.
        llBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toasty.normal(ChooesWithdrawActivity.this,"该功能暂不可用").show();
            }
        });
        llAliPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay row is the only option here that leaves this screen.
                JumpUtils.activitySideIn(ChooesWithdrawActivity.this, ChooseAlipayCardActivity.class);
            }
        });
    }
}
