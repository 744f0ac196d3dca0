/*
 * Shows one type of order as a pull-to-refresh, paged list. The type comes from the fragment
 * arguments, and page is shared state: refresh and bus events reset it to 1, load-more increments
 * it, and a failed later page steps it back so the next attempt asks for the same page again. Each
 * change ends in getList, which posts page and type as JSON and, on the main thread, replaces or
 * appends adapter rows and sets the load-more state from isNextPage. Setup runs in order: views,
 * then the adapter and bus in initToolBar, then listeners and the first refresh.
 */
package com.zalnerio.carowner.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Order;
import com.zalnerio.carowner.bean.OrderList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseFragment;
import com.zalnerio.carowner.module.home.adapter.OrderAdapter;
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

public class OrderListFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private OrderAdapter orderAdapter;
    /**
     * One-based page of the latest request; 1 means the success handler replaces rows, above 1
     * means it appends.
     */
    private int page = 1;
    /**
     * Starts empty; the adapter is built over it in initToolBar.
     */
    private List<Order> list = new ArrayList<>();
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);

        // Throws if no arguments were set; TabHomeFragment supplies 1, 2 or 3, and the value is
        // sent with every request.
        type = getArguments().getInt("type");

        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);

        // initToolBar must come before initListener, which attaches the load-more listener to the
        // adapter created there.
        initToolBar();
        initListener();

        return view;
    }

    @Override
    public void initToolBar() {
        // 显示刷新
        refreshLayout.setCanRefresh(true);

        // 设置列表
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        orderAdapter = new OrderAdapter(getActivity(), R.layout.item_order, list);

        // Inflated with no parent and handed to the adapter, which shows it while the list has no
        // rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_empty, null);
        orderAdapter.setEmptyView(emptyView);

        orderAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(orderAdapter);
        // Registered once per view creation and paired with the unSubscribe call in onDestroyView.
        registerRxBus();
    }

    @Override
    public void initListener() {
        // 下拉,上拉,加载更多,事件监听
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Reset before the request so getList sends page 1 and the success handler
                // replaces rows rather than appending them.
                page = 1;
                getList();
            }
        });

        orderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented first, so from page 2 the request asks for page 3; if that fails,
                // onHandleError steps it back to 2.
                page++;
                getList();
            }
        }, recyclerView);

        // Called after both listeners are set, so the initial load goes through the refresh
        // listener with page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 获取列表
     */
    public void getList() {
        Map<String, String> params = new HashMap<>();
        // Both values are sent as strings, e.g. page 2 and type 3 become "2" and "3".
        params.put("page", page + "");
        params.put("type", type + "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        RetrofitFactory.getInstance().getOrderList("v1/order/getOrderList", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<OrderList>(getActivity(), false) {
                    @Override
                    protected void onHandleSuccess(OrderList orderList) {
                        refreshLayout.finishRefresh();
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        // Page 1 replaces the adapter data, but a null list keeps the current
                        // rows. Later pages append, a null list adding none.
                        if (page == 1) {
                            if (orderList.getList() != null) {
                                orderAdapter.setNewData(orderList.getList());
                            }
                        } else if (orderList.getList() != null) {
                            orderAdapter.addData(orderList.getList());
                        }
                        // True keeps load-more armed; false shows the end-of-list state so no
                        // further page is requested.
                        if (orderList.isNextPage()) {
                            orderAdapter.loadMoreComplete();
                        } else {
                            orderAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {

                        refreshLayout.finishRefresh();
                        // Resets the load-more footer so the user can try again.
                        orderAdapter.loadMoreFail();

                        switch (code) {
                            // NO_NET switches the layout to the error view only on the first page;
                            // later pages just get the toast.
                            case BaseObserver.NO_NET:
                                if (page == 1) {
                                    refreshLayout.showView(ViewStatus.ERROR_STATUS);
                                }
                                break;
                            default:
                                break;
                        }
                        // Runs after the switch, which therefore still sees the failed page; e.g.
                        // a failed page 3 reverts to 2 and the next load-more asks for 3 again.
                        if (page != 1) {
                            page --;
                        }
                        Toasty.normal(getActivity(), msg).show();
                    }
                });
    }

    /**
     * rxJava
     */
    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent o) throws Exception {
                switch (o.msg) {
                    // USER_INFO_CHANGED and ORDER_STATUS_CHANGED reload the list from page 1.
                    case RxBusEvent.USER_INFO_CHANGED:
                    case RxBusEvent.ORDER_STATUS_CHANGED:
                        page = 1;
                        getList();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every view teardown, matching the registration made in initToolBar.
        RxBus.getInstance().unSubscribe();
    }
}
