/*
 * Lists goods supply for one source type, fixed by the highSupplyType argument, as a
 * pull-to-refresh, paged list with a drop-down filter menu. One GoodsFilter carries all query
 * state: saved load and unload addresses seed it, a menu submit replaces it, and getFilterJson
 * stamps the current page and source type into it before serializing. Refresh, menu submit and bus
 * events reset page to 1, load-more increments it, and a failed later page steps it back. getList
 * posts the JSON, then sets the user type on the adapter and replaces rows, appends them or
 * switches to the empty view.
 */
package com.zalnerio.carowner.module.home.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.bean.GoodsFilter;
import com.zalnerio.carowner.bean.GoodsList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseFragment;
import com.zalnerio.carowner.module.home.adapter.GoodsAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.dropmenu.DropDownMenu;
import com.zalnerio.carowner.widget.pulltorefresh.BaseRefreshListener;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TabFindFragment extends BaseFragment {

    private DropDownMenu dropDownMenu;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private GoodsAdapter goodsAdapter;
    // 下拉菜单筛选数据
    private GoodsFilter filter = new GoodsFilter();
    /**
     * The default 1 is overwritten in onCreateView from the arguments; TabFindContainerFragment
     * supplies 1 or 2.
     */
    private int highSupplyType = 1;
    private int page = 1;
    private List<Goods> list = new ArrayList<>();
    /**
     * Container handed to the drop-down menu in initListener.
     */
    private FrameLayout menuContainer;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find, container, false);

        // Throws if the fragment has no arguments.
        highSupplyType = getArguments().getInt("highSupplyType");
        LogUtils.debug("highSupplyType:" + highSupplyType);
        // 选择了货源类型要在筛选的时候保持不变
        filter.setSourceType(highSupplyType);
        menuContainer = (FrameLayout) view.findViewById(R.id.container);
        dropDownMenu = (DropDownMenu) view.findViewById(R.id.drop_menu);
        refreshLayout = (PullToRefreshLayout)view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycleView);

        initToolBar();
        initListener();

        // Registered after the listeners, once per view creation, and paired with unSubscribe in
        // onDestroyView.
        registerRxBus();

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

        goodsAdapter = new GoodsAdapter(getActivity(), R.layout.item_goods, list);
        goodsAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(goodsAdapter);

        // 用已保存的选中地址初始化筛选条件
        GoodsFilter selectedGoodsFilter = SPUtils.getSelectedAddress(getActivity());
        if (selectedGoodsFilter != null) {
            filter.setLoadprovince(selectedGoodsFilter.getLoadprovince());
            filter.setLoadcity(selectedGoodsFilter.getLoadcity());
            filter.setLoaddistrict(selectedGoodsFilter.getLoaddistrict());

            filter.setUnloadprovince(selectedGoodsFilter.getUnloadprovince());
            filter.setUnloadcity(selectedGoodsFilter.getUnloadcity());
            filter.setUnloaddistrict(selectedGoodsFilter.getUnloaddistrict());

            // 选择了货源类型要在筛选的时候保持不变
            filter.setSourceType(highSupplyType);

        }
    }

    @Override
    public void initListener() {
        // 菜单筛选和确定事件监听
        dropDownMenu.setDropMenu(
                getActivity(), menuContainer, true, filter, new DropDownMenu.SubmitResultListener() {
                    @Override
                    public void onSubmit(GoodsFilter goodsFilter) {
                        // The submitted filter may lack the page and source type; getFilterJson
                        // restores both before the request is sent.
                        filter = goodsFilter;
                        page = 1;
                        // Only this call passes true as is_show; refresh, load-more and bus
                        // reloads pass false.
                        getList(true, getFilterJson());
                    }
                });

        // 下拉,上拉,加载更多,事件监听
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // page must be set before getFilterJson is evaluated, because it copies page into
                // the filter.
                page = 1;
                getList(false, getFilterJson());
            }
        });

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the JSON is built, so from page 2 the request carries page 3.
                page++;
                getList(false, getFilterJson());
            }
        }, recyclerView);

        // Started after all listeners exist, so the first load goes through the refresh listener
        // with page 1.
        refreshLayout.autoRefresh();
    }

    /**
     * 筛选和上拉下拉使用的json
     */
    public String getFilterJson() {
        // Copies the current page into the shared filter, so callers must update page first; e.g.
        // after a load-more from page 2 the JSON carries page 3.
        filter.setPage(page);
        filter.setSourceType(highSupplyType);
        return JSONUtils.toJson(filter);
    }

    /**
     * 获取列表
     */
    public void getList(boolean is_show, String filterJson) {
        // Debug logs of the source type, the filter and the JSON being sent.
        LogUtils.debug("TabFindFragment:highSupplyType:" + highSupplyType);
        LogUtils.debug("TabFindFragment:" + JSONUtils.toJson(filter));
        LogUtils.debug("TabFindFragment:filterJson:" + filterJson);
        // The body is built from the caller's JSON string, so any filter change made after
        // getFilterJson returned is not sent.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), filterJson);
        RetrofitFactory.getInstance().searchGoods("v1/supply/searchSupply", body).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new BaseObserver<GoodsList>(getActivity(), is_show) {
                    @Override
                    protected void onHandleSuccess(GoodsList goodsList) {
                        // 设置adapter根据当前用户身份显示不同的货源列表列表
                        goodsAdapter.setUserType(goodsList.getCurrentstatus());
                        refreshLayout.finishRefresh();
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        if (page == 1) {
                            // An empty or null first page switches to the empty view with the empty
                            // text. The adapter's existing rows are not replaced.
                            if (goodsList.getList() != null && goodsList.getList().size() != 0) {
                                goodsAdapter.setNewData(goodsList.getList());
                            } else {
                                // Comes after the CONTENT_STATUS switch above, so an empty first
                                // page ends on the empty view.
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂无符合条件的货源");
                            }
                        } else {
                            // Later pages append whatever list the response holds.
                            goodsAdapter.addData(goodsList.getList());
                        }

                        // False shows the end-of-list state and stops further load-more requests.
                        if (goodsList.isNextPage()) {
                            goodsAdapter.loadMoreComplete();
                        } else {
                            goodsAdapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {

                        refreshLayout.finishRefresh();
                        // Resets the load-more footer so the user can retry.
                        goodsAdapter.loadMoreFail();

                        // Captured before the decrement, so the NO_NET check sees the page that
                        // failed; e.g. a failed page 3 leaves firstPage false and page at 2.
                        boolean firstPage = page == 1;
                        if (page != 1) {
                            page --;
                        }
                        switch (code) {
                            // NO_NET switches the layout to the error view only on the first page;
                            // later pages just get the toast.
                            case BaseObserver.NO_NET:
                                if (firstPage) {
                                    refreshLayout.showView(ViewStatus.ERROR_STATUS);
                                }
                                break;
                            default:
                                break;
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
                    // USER_INFO_CHANGED and ORDER_STATUS_CHANGED reload from page 1 with the
                    // current filter.
                    case RxBusEvent.USER_INFO_CHANGED:
                    case RxBusEvent.ORDER_STATUS_CHANGED:
                        page = 1;
                        // Keeps the current filter, including any menu selections, with the page
                        // reset to 1.
                        getList(false, getFilterJson());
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
        // Runs on every view teardown, pairing with registerRxBus in onCreateView.
        RxBus.getInstance().unSubscribe();
    }
}
