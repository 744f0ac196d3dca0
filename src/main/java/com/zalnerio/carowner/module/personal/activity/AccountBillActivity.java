/*
 * Shows the account's income and expense records as a paged list. Pull-to-refresh resets page to
 * 1, and the adapter's load-more callback advances it. Both then call getList, which posts the
 * page number and feeds the response to the adapter. Page 1 either replaces the list or shows an
 * empty view, later pages append, and the response's next-page flag decides whether load-more
 * stays open. The shared page field is the only paging state, so a failed request steps it back
 * and the next attempt asks for the same page.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.AccountBill;
import com.zalnerio.carowner.bean.AccountBillList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.AccountBillAdapter;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.BaseRefreshListener;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 账户收支明细
 */
public class AccountBillActivity extends BaseActivity {
    private CommonTitle toolBar;
    private RecyclerView recyclerView;

    private PullToRefreshLayout refreshLayout;
    private AccountBillAdapter adapter;

    /**
     * One-based page number sent to the server. Refresh sets it to 1, and each load-more adds one
     * before the request goes out.
     */
    private int page = 1;

    private LinearLayoutManager layoutManager;

    /**
     * Initial backing list handed to the adapter. setNewData later replaces the adapter's data
     * with the response list.
     */
    private List<AccountBill> list = new ArrayList<>();

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_message);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout.setCanRefresh(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter= new AccountBillAdapter(AccountBillActivity.this, R.layout.item_account_bill, list);
        // Lets the adapter call onLoadMoreRequested when the list is scrolled to its end.
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("收支明细");
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getList();
            }
        }, recyclerView);
        // Starts a refresh once the listeners are set. The refresh listener above is what requests
        // page 1.
        refreshLayout.autoRefresh();
    }

    public void getList() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string; page 3 becomes "3".
        params.put("page", page + "");
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .getAccountBillList("v1/account/getBalancePayment", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<AccountBillList>(this, false) {
                    @Override
                    protected void onHandleSuccess(AccountBillList billList) {
                        // The refresh indicator stops and the content view is shown before the
                        // empty check. A page-1 result with no records then switches to the empty
                        // view instead.
                        refreshLayout.finishRefresh();
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        if (page == 1) {
                            if (billList.getList() == null || billList.getList().size() == 0) {
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂无任何收支明细");
                            } else {
                                adapter.setNewData(billList.getList());
                            }
                        } else {
                            // Rows from later pages are appended after the rows already shown.
                            adapter.addData(billList.getList());
                        }

                        // A true flag completes this load and keeps load-more available. False
                        // ends it, so reaching the bottom requests no further pages. For example,
                        // page 1 with the flag true lets a scroll fetch page 2.
                        if (billList.isNextPage()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Both the refresh indicator and the load-more indicator are reset,
                        // whichever kind of request failed.
                        refreshLayout.finishRefresh();
                        adapter.loadMoreFail();
                        // Rolls back the increment from onLoadMoreRequested. The page never goes
                        // below 1.
                        // 失败的请求是否为第一页
                        boolean firstPage = page == 1;
                        if (page != 1) {
                            page--;
                        }
                        switch (code) {
                            // NO_NET switches the view only when the first page failed. Every
                            // error still shows its message.
                            case BaseObserver.NO_NET:
                                if (firstPage) {
                                    refreshLayout.showView(ViewStatus.ERROR_STATUS);
                                }
                                break;
                        }
                        Toasty.normal(AccountBillActivity.this, msg).show();
                    }
                });
    }
}
