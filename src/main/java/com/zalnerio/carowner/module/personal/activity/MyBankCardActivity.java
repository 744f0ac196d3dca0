/*
 * Lists the bank cards returned by "v1/account/getBankCard", in the same shape as the Alipay list.
 * Pull-to-refresh and load-more are off, so the list loads once from initListeners and again on
 * RxBus events for a card added or removed. The toolbar's "新增" action opens BindBankCardActivity,
 * and onDestroy ends the RxBus subscription made in onLayoutInit.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.BankCard;
import com.zalnerio.carowner.bean.BankCardList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.BankCardAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 银行卡列表
 */

public class MyBankCardActivity extends BaseActivity {

    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private BankCardAdapter adapter;
    /**
     * Starts empty and only seeds the adapter; fetched cards reach the adapter through setNewData.
     */
    private List<BankCard> bankCardList = new ArrayList<BankCard>();

    @Override
    public void onLayoutInit() {
        // The activity_changelist layout is shared with the Alipay screen, so the ids used below
        // must exist in it.
        setContentView(R.layout.activity_changelist);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Refresh is off here and load-more is off below, so data changes only through initData.
        refreshLayout.setCanRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BankCardAdapter(this, R.layout.item_bank_card, bankCardList);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
        // Registering during layout setup lets an ADD_BANK_CARD event sent while this screen is
        // open reach it.
        registerRxBus();

    }

    @Override
    public void initToolBar() {
        toolBar.init("银行卡", true, "新增", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activitySideIn(MyBankCardActivity.this, BindBankCardActivity.class);
            }
        });
    }

    @Override
    public void initListeners() {
        // The first load passes true for show; reloads from RxBus events pass false. BaseObserver
        // gets the flag as is.
        initData(true);
    }

    public void initData(boolean show) {
        // Without a connection no request is made, and the error view is shown instead.
        if (NetworkUtil.isNetConnect(MyBankCardActivity.this)) {
            // The call runs on an io thread, is observed on the main thread and is disposed at
            // DESTROY, which keeps its callbacks away from destroyed views.
            RetrofitFactory.getInstance().getBankCardList("v1/account/getBankCard")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<BankCardList>(MyBankCardActivity.this, show) {
                        @Override
                        protected void onHandleSuccess(BankCardList cardList) {
                            // A null list is treated like an empty one: the empty view is shown
                            // with the "not bound" text.
                            if (cardList.getList() == null || cardList.getList().size() == 0) {
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂未绑定银行卡");
                            } else {
                                refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                                // All rows are replaced at once; the empty branch above does not
                                // clear the adapter and only changes which view is shown.
                                adapter.setNewData(cardList.getList());
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // A failed load only shows msg as a toast; whatever view was showing
                            // stays.
                            Toasty.normal(MyBankCardActivity.this, msg).show();
                        }
                    });
        } else {
            // Nothing retries from here; only another initData call loads again.
            refreshLayout.showView(ViewStatus.ERROR_STATUS);
        }
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Events ADD_BANK_CARD and REMOVE_BANK_CARD both trigger a reload with show set to
                // false. Other msg values are ignored. MyAccountActivity also handles
                // ADD_BANK_CARD.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.ADD_BANK_CARD:
                        initData(false);
                        break;
                    case RxBusEvent.REMOVE_BANK_CARD:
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

}
