/*
 * Shows a paged list of oil card orders, filtered by a card status passed in the arguments.
 * Pull-to-refresh and the adapter's load-more both set the shared page counter and call getList.
 * getList posts the page and status as JSON, then replaces the rows for page 1 or appends later
 * pages. A failed request rolls the page back, so the same page is asked for again. A bus event
 * also reloads from page 1.
 */
package com.zalnerio.carowner.module.personal.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.OilCardOrder;
import com.zalnerio.carowner.bean.OilCardOrderList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseFragment;
import com.zalnerio.carowner.module.personal.adapter.OrderOilCardAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.BaseRefreshListener;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OilCardListFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private OrderOilCardAdapter orderAdapter;
    /**
     * Created in the constructor and handed to the adapter; after that, setNewData and addData
     * change the rows through the adapter.
     */
    private List<OilCardOrder> list;
    private RecyclerView recyclerView;
    /**
     * Starts at 1. Load-more adds one, refresh and the bus event reset it to 1, and a failed later
     * page takes one back off.
     */
    private int page = 1;
    /**
     * Card status read from the arguments and sent as cardstatus on every request.
     */
    private int type;

    public OilCardListFragment() {
        list = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // The fragment must be created with an arguments Bundle; if the "type" key is missing,
        // getInt reads it as 0.
        type = getArguments().getInt("type");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);
        // Must run before initListener, which sets a load-more listener on the adapter created
        // here.
        initToolBar();
        initListener();
        return view;
    }

    @Override
    public void initToolBar() {
        refreshLayout.setCanRefresh(true);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        orderAdapter = new OrderOilCardAdapter(getActivity(), R.layout.item_order_oil_card, list);
        orderAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(orderAdapter);
        registerRxBus();
    }

    @Override
    public void initListener() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                page = 1;
                getList();
            }
        });
        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getList();
            }
        }, recyclerView);

        // Called last, once the refresh and load-more listeners are in place.
        refreshLayout.autoRefresh();
    }

    public void getList() {
        Map<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("cardstatus", type + "");
        // Both values go into the JSON as strings, e.g. page "2" and cardstatus "1".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // Binding to DESTROY_VIEW drops the response once the view is gone, so the callbacks never
        // touch refreshLayout or the adapter after that.
        RetrofitFactory.getInstance().getOrderOilCardList("v1/account/getOrderOilCard", body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new BaseObserver<OilCardOrderList>(getActivity(), false) {
            @Override
            protected void onHandleSuccess(OilCardOrderList orderList) {
                refreshLayout.finishRefresh();
                refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                // Page 1 replaces the rows. An empty or missing list switches the content status
                // just shown over to the empty view with its text.
                if (page == 1) {
                    if (orderList.getList() != null && orderList.getList().size() != 0) {
                        orderAdapter.setNewData(orderList.getList());

                    } else {
                        refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                        refreshLayout.setEmptyText("暂时没有任何油卡记录");
                    }
                } else {
                    // Later pages are appended after the rows already shown.
                    orderAdapter.addData(orderList.getList());
                }
                // loadMoreComplete lets the next scroll to the bottom fire onLoadMoreRequested
                // again; loadMoreEnd stops load-more until the data is replaced.
                if (orderList.isNextPage()) {
                    orderAdapter.loadMoreComplete();
                } else {
                    orderAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                refreshLayout.finishRefresh();
                // Called for every failure, including a failed first page.
                orderAdapter.loadMoreFail();
                // Undoes the page++ from load-more. A failed page 3 sets it back to 2, so the next
                // load-more asks for 3 again.
                // 失败的请求是否为第一页
                boolean firstPage = page == 1;
                if (page != 1) {
                    page--;
                }
                switch (code) {
                    case BaseObserver.NO_NET:
                        // Only a failed first page is replaced by the error view; a failed later
                        // page keeps the loaded rows.
                        if (firstPage) {
                            refreshLayout.showView(ViewStatus.ERROR_STATUS);
                        }
                        break;
                }
                // The server or network message is toasted for every error code, NO_NET included.
                Toasty.normal(getActivity(), msg).show();
            }
        });

    }

    public void registerRxBus() {
        // Any RxBusEvent reaches this consumer; only the msg values matched below have an effect.
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent event) throws Exception {
                switch (event.msg) {
                    // Event OIL_CARD_CHARGED reloads the list from the first page.
                    case RxBusEvent.OIL_CARD_CHARGED:
                        page = 1;
                        getList();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the subscribe made in registerRxBus.
        RxBus.getInstance().unSubscribe();
    }
}
