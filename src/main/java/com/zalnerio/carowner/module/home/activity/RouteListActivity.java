package com.zalnerio.carowner.module.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Route;
import com.zalnerio.carowner.bean.RouteList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.adapter.RouteAdapter;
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
 * Shows the driver's subscribed routes. The list reloads when the RxBus event ADD_ROUTE arrives,
 * and the title's "添加" button opens AddRouteActivity.
 */
public class RouteListActivity extends BaseActivity{

    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_route_list);

        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        // Pull to refresh is turned off. The list reloads only on ADD_ROUTE or when the screen is
        // opened again.
        refreshLayout.setCanRefresh(false);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.init("订阅路线", true, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.activitySideIn(RouteListActivity.this,AddRouteActivity.class);
            }
        });
    }

    public void registerRxBus(){
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                switch (rxBusEvent.msg){
                    case RxBusEvent.ADD_ROUTE://刷新列表
                        // Passes false as BaseObserver's second argument, while the first load in
                        // initListeners passes true.
                        initData(false);
                        break;
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubscribe();
    }


    @Override
    public void initListeners() {
        initData(true);
    }

    /**
     * 数据初始化
     */
    public void initData(boolean isLoading) {
        if(NetworkUtil.isNetConnect(RouteListActivity.this)){
            // Every call builds a fresh list and adapter and attaches them when the reply arrives,
            // so an error keeps the rows shown.
            final List<Route> routeList = new ArrayList<>();
            final RouteAdapter adapter =new RouteAdapter(RouteListActivity.this,R.layout.item_route,routeList);
            RetrofitFactory.getInstance().getRouteList("v1/supply/getDriverLine").subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<RouteList>(this,isLoading) {
                @Override
                protected void onHandleSuccess(RouteList routes) {
                    recyclerView.setAdapter(adapter);
                    // An empty list switches the layout to the empty view with the empty text.
                    if(routes.getList().size()==0){
                        refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                        refreshLayout.setEmptyText("暂无订阅路线");
                    }else{
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        adapter.setNewData(routes.getList());
                    }
                }

                @Override
                protected void onHandleError(int code, String msg) {
                    Toasty.normal(RouteListActivity.this, msg).show();
                }
            });
        }else {
            // When offline no request is sent and the error view is shown instead.
            refreshLayout.showView(ViewStatus.ERROR_STATUS);
        }
    }
}
