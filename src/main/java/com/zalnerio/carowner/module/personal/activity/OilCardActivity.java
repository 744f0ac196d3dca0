/*
 * Shows the oil card account balance above two tabbed pages of OilCardListFragment, with a toolbar
 * action that opens MyOilCardActivity. The two fragments differ only in their "type" argument, 0
 * and 1. initData fetches the balance off the main thread and shows it on the main thread. An
 * OIL_CARD_CHARGED event on the bus fetches it again without the loading indicator.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.OilCardAccount;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.adapter.MyPagerAdapter;
import com.zalnerio.carowner.module.personal.fragment.OilCardListFragment;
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

import java.util.ArrayList;

/**
 * Des:油卡
 */
public class OilCardActivity extends BaseActivity {
    private CommonTitle toolBar;
    private TextView tvMoney;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Fixed order: index 0 holds the type-0 fragment and index 1 the type-1 fragment, and the tabs
     * follow that order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_oil_card);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        OilCardListFragment oilCardListFragment1 = new OilCardListFragment();
        Bundle bundle1 = new Bundle();
        // The two fragments are built the same way; this argument value is the only thing that
        // sets them apart.
        bundle1.putInt("type", 0);
        oilCardListFragment1.setArguments(bundle1);
        OilCardListFragment oilCardListFragment2 = new OilCardListFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        oilCardListFragment2.setArguments(bundle2);
        // Explicit indexes keep the type-0 page first and the type-1 page second in the pager.
        fragments.add(0, oilCardListFragment1);
        fragments.add(1, oilCardListFragment2);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, 1));
        // Called after the adapter is set, so the tabs are created from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.init("油卡", true, "我的油卡", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activitySideIn(OilCardActivity.this, MyOilCardActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {
        // The first balance load shows the loading indicator; bus-triggered reloads pass false.
        initData(true);
    }

    public void initData(boolean showLoading) {
        RetrofitFactory.getInstance()
                .getOilCardAccount("v1/account/getOilCardAccount")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OilCardAccount>(this, showLoading) {

                    @Override
                    protected void onHandleSuccess(OilCardAccount oilCardAccount) {
                        // The balance is shown as "¥ " followed by the two-decimal value from
                        // getTwoDecimal.
                        tvMoney.setText("¥ " + CommonUtils.getTwoDecimal(oilCardAccount.getOilcardaccount()));
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // On failure only a toast appears, and the previous balance text stays.
                        Toasty.normal(OilCardActivity.this, msg).show();
                    }
                });
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only event OIL_CARD_CHARGED refreshes the balance, without the loading indicator.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.OIL_CARD_CHARGED:
                        initData(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the subscription made by registerRxBus in onLayoutInit.
        RxBus.getInstance().unSubscribe();
    }
}
