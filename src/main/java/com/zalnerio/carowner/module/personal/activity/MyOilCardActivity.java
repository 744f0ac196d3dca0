/*
 * Shows the user's oil cards in a paged pull-to-refresh list and lets them add a new card from the
 * toolbar. Pull-to-refresh, load-more and bus events all go through getList, which posts the
 * shared page number and then either replaces the list (page 1) or appends to it (later pages).
 * The page field is raised before a load-more request and lowered again if that request fails.
 * hasOilCard is set from the first card on page 1 and decides whether the add button asks for
 * confirmation first. Bind and unbind events from the bus restart the list at page 1.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.OilCard;
import com.zalnerio.carowner.bean.OilCardList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.OilCardAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.BaseRefreshListener;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Des:我的油卡
 */

public class MyOilCardActivity extends BaseActivity {
    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OilCardAdapter adapter;
    /**
     * Empty list given to the adapter at construction; loaded cards reach the adapter through
     * setNewData and addData, not through this field.
     */
    private List<OilCard> oilCards = new ArrayList<>();
    /**
     * Starts true, so tapping add before any successful page-1 load shows the confirmation dialog;
     * page-1 results set it true only when the first card's binding status is 0.
     */
    private boolean hasOilCard = true;
    /**
     * One-based page that getList asks for. Refresh and bus events set it to 1, load-more raises
     * it, and a failed request lowers it unless it is already 1.
     */
    private int page = 1;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_changelist);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Allows the pull gesture that reaches the refresh listener attached in initListeners.
        refreshLayout.setCanRefresh(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new OilCardAdapter(this, R.layout.item_oil_card, oilCards);
        // Load-more requests reach the listener attached in initListeners, which moves page
        // forward before fetching.
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
        // The bus subscription made here is released by unSubscribe in onDestroy.
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.init("我的油卡", true, "新增", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a card is already bound, the user must confirm, because a new card replaces
                // the current one; otherwise the binding screen opens straight away.
                if (hasOilCard) {
                    final MaterialDialog dialog = new MaterialDialog(MyOilCardActivity.this);
                    dialog.setTitle("确定要新增油卡");
                    dialog.setMessage("新增油卡后会自动替换现在油卡，是否确定要新增油卡？", R.color.text_gray);
                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            JumpUtils.activitySideIn(MyOilCardActivity.this, BindOilCardActivity.class);
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    JumpUtils.activitySideIn(MyOilCardActivity.this, BindOilCardActivity.class);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        // Uses the adapter and refresh layout, so it needs the fields set in onLayoutInit.
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to page 1 makes the success handler replace the list instead of
                // appending to it.
                page = 1;
                getList(false);
            }

        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raised before the request so getList asks for the next page; onHandleError
                // lowers it again if the request fails.
                page++;
                getList(false);
            }
        }, recyclerView);
        refreshLayout.autoRefresh();
    }

    /**
     * showLoading is passed to BaseObserver, and every caller here passes false. The map holds the
     * page as a string, so page 2 is sent as the value "2" under "page" in a JSON body.
     */
    public void getList(boolean showLoading) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(map));
        // The request runs on the io scheduler, results arrive on the main thread, and the
        // subscription is disposed when the activity is destroyed.
        RetrofitFactory.getInstance()
                .getOilCardList("v1/account/getMyOilCard", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<OilCardList>(this, showLoading) {

                    @Override
                    protected void onHandleSuccess(OilCardList oilCardList) {
                        // Both success and error end the pull-to-refresh state, so the indicator
                        // stops whatever the outcome.
                        refreshLayout.finishRefresh();
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        // Page 1 replaces the adapter data and recomputes hasOilCard; any other
                        // page only appends.
                        if (page == 1) {
                            if (oilCardList.getList() != null && oilCardList.getList().size() != 0) {
                                adapter.setNewData(oilCardList.getList());
                                OilCard oilCard = oilCardList.getList().get(0);
                                // Only the first card decides: status 0 makes adding ask for
                                // confirmation, and any other value lets adding jump straight to
                                // binding.
                                if (oilCard.getBindingstatus() == 0) {
                                    hasOilCard = true;
                                } else {
                                    hasOilCard = false;
                                }
                            } else {
                                // A null or empty first page shows the empty view and clears
                                // hasOilCard, so adding no longer asks for confirmation.
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂时没有任何油卡");
                                hasOilCard = false;
                            }
                        } else {
                            adapter.addData(oilCardList.getList());
                        }
                        // isNextPage decides the load-more footer: true keeps further loading
                        // open, false marks the end of the list.
                        if (oilCardList.isNextPage()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        refreshLayout.finishRefresh();
                        // Marks the pending load-more as failed.
                        adapter.loadMoreFail();
                        // This rolls back the load-more increment so a retry asks for the same
                        // page. For example, page 3 fails, page goes back to 2, and the next
                        // load-more requests 3 again. Page 1 is never lowered to 0.
                        // 失败的请求是否为第一页
                        boolean firstPage = page == 1;
                        if (page != 1) {
                            page--;
                        }
                        // Only a no-network failure on the first page swaps in the error view;
                        // other failures leave the list as it was.
                        switch (code) {
                            case BaseObserver.NO_NET:
                                if (firstPage) {
                                    refreshLayout.showView(ViewStatus.ERROR_STATUS);
                                }
                                break;
                        }
                        // Every failure also shows the server or observer message as a toast.
                        Toasty.normal(MyOilCardActivity.this, msg).show();
                    }
                });
    }

    public void registerRxBus() {
        // Listens for every RxBusEvent on the shared bus; registered once from onLayoutInit.
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Events BIND_OIL_CARD and UNBIND_OIL_CARD reload the list from page 1 without the
                // loading indicator.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.BIND_OIL_CARD:
                    case RxBusEvent.UNBIND_OIL_CARD:
                        page = 1;
                        getList(false);
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, ending the subscription made by registerRxBus.
        RxBus.getInstance().unSubscribe();
    }
}
