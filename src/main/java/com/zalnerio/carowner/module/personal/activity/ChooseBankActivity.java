/*
 * Fetches the bank dictionary from "v1/account/getBankDict" once and lists it for selection.
 * initListeners calls initData, which checks the network before making the request. A non-empty
 * result goes into BankAdapter, and a null or empty one switches to the empty view. Refresh and
 * load-more are disabled, so nothing reloads on its own.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Bank;
import com.zalnerio.carowner.bean.BankList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.BankAdapter;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:选择银行
 */
public class ChooseBankActivity extends BaseActivity {

    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * This starts empty and is passed to BankAdapter as initial data. The success callback's
     * parameter of the same name is a different object, the server response.
     */
    private List<Bank> bankList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private BankAdapter adapter;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_changelist);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        // Refresh and load-more are off, so the list only comes from the single initData call.
        refreshLayout.setCanRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BankAdapter(this, R.layout.item_bank, bankList);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("选择银行");
    }

    @Override
    public void initListeners() {
        // The fetch is started here, after onLayoutInit has built the adapter and refreshLayout.
        initData();
    }

    /**
     * 获取数据
     */
    public void initData() {
        if (NetworkUtil.isNetConnect(this)) {
            // The result is handled on the main thread and dropped once the screen reaches
            // DESTROY.
            RetrofitFactory.getInstance().getBankList("v1/account/getBankDict")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<BankList>(this, true) {
                        @Override
                        protected void onHandleSuccess(BankList bankList) {
                            // bankList here is the callback parameter, not the field. Its list
                            // replaces the adapter's data through setNewData, and no showView call
                            // is made on this branch.
                            if (bankList.getList() != null && bankList.getList().size() != 0) {
                                adapter.setNewData(bankList.getList());
                            } else {
                                // A null or empty list shows the empty view with the "no bank to
                                // choose" text.
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂无可选择银行");
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // A failure only shows the server message, and the view status is not
                            // changed.
                            Toasty.normal(ChooseBankActivity.this, msg).show();
                        }
                    });
        } else {
            // Without a connection no request is made, and the error view is shown.
            refreshLayout.showView(ViewStatus.ERROR_STATUS);
        }
    }
}
