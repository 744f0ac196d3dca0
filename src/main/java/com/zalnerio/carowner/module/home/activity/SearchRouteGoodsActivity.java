/*
 * Lists goods for a route passed in the intent, with paging and a drop-down filter. onLayoutInit
 * reads the "route" and "road" extras. initToolBar copies the route into the shared GoodsFilter,
 * wires the drop-down menu and creates goodsAdapter, so initListeners depends on it having run
 * first. Every request goes through getList, which posts the whole filter with the current page.
 * That page field is shared state: a refresh or a filter submit resets it to 1, load-more
 * increments it and a failed later page steps it back.
 */
package com.zalnerio.carowner.module.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.bean.GoodsFilter;
import com.zalnerio.carowner.bean.GoodsList;
import com.zalnerio.carowner.bean.Route;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.home.adapter.GoodsAdapter;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.dropmenu.DropDownMenu;
import com.zalnerio.carowner.widget.pulltorefresh.BaseRefreshListener;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SearchRouteGoodsActivity extends BaseActivity {

    private CommonTitle toolBar;
    private DropDownMenu dropDownMenu;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FrameLayout menuContainer;
    private LinearLayoutManager layoutManager;

    private GoodsAdapter goodsAdapter;

    /**
     * Request body for getList: the criteria from the route or the drop-down, plus the page number
     * written on each call.
     */
    private GoodsFilter filter=new GoodsFilter();
    /**
     * Page last requested. At 1 the reply replaces the list, and higher pages append to it.
     */
    private int page=1;
    private Route route=null;

    private String road="";
    /**
     * Backing list given to goodsAdapter when it is created; setNewData and addData change it
     * later.
     */
    private List<Goods> list=new ArrayList<>();

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_goods_by_route);

        // Both extras may be absent. A null route skips filter seeding and the drop-down setup, so
        // requests carry GoodsFilter's own defaults.
        route = (Route) getIntent().getSerializableExtra("route");
        road=getIntent().getStringExtra("road");

        toolBar = (CommonTitle) findViewById(R.id.toolbar);
        menuContainer = (FrameLayout) findViewById(R.id.container);
        dropDownMenu = (DropDownMenu) findViewById(R.id.drop_menu);
        refreshLayout=(PullToRefreshLayout)findViewById(R.id.refresh_layout);
        recyclerView=(RecyclerView)findViewById(R.id.recycleView);
    }

    @Override
    public void initToolBar() {
        if(route!=null){
            if(!TextUtils.isEmpty(road)){
                toolBar.setTitle(road);
            }
            String loadProvince=route.getDepartureprovince();
            String loadCity=route.getDeparturecity();
            String loadCounty= route.getDeparturedistrict();
            String unloadProvince=route.getDestinationprovince();
            String unloadCity=route.getDestinationcity();
            String unloadCounty=route.getDestinationdistrict();
            String carType = route.getVehiclemodel();
            String carLength = route.getVehiclelength();
            // Only non-empty route fields are copied, so an empty field keeps the value
            // GoodsFilter already holds.
            if(!TextUtils.isEmpty(loadProvince)){
                filter.setLoadprovince(loadProvince);
            }
            if(!TextUtils.isEmpty(loadCity)){
                filter.setLoadcity(loadCity);
            }
            if(!TextUtils.isEmpty(loadCounty)){
                filter.setLoaddistrict(loadCounty);
            }
            if(!TextUtils.isEmpty(unloadProvince)){
                filter.setUnloadprovince(unloadProvince);
            }
            if(!TextUtils.isEmpty(unloadCity)){
                filter.setUnloadcity(unloadCity);
            }
            if(!TextUtils.isEmpty(unloadCounty)){
                filter.setUnloaddistrict(unloadCounty);
            }
            if(!TextUtils.isEmpty(carType)){
                // Model and length go into lists, so the filter can hold several of each. The same
                // single values are also passed to setDropMenu.
                filter.getVehiclemodels().add(carType);
            }
            if(!TextUtils.isEmpty(carLength)){
                filter.getVehiclelengths().add(carLength);
            }

            dropDownMenu.setDropMenu(this, menuContainer, false, filter, carType, carLength,new DropDownMenu.SubmitResultListener() {
                @Override
                public void onSubmit(GoodsFilter model) {
                    // The submitted model replaces the whole filter, so route fields survive only
                    // if the menu returns them. Resetting page to 1 makes the reply replace the
                    // list.
                    filter=model;
                    page=1;
                    getList(true);
                }
            });
        }
        refreshLayout.setCanRefresh(true);
        layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more is enabled here, but the listener that advances the page is attached in
        // initListeners.
        goodsAdapter=new GoodsAdapter(this,R.layout.item_goods,list);
        goodsAdapter.setEnableLoadMore(true);
        recyclerView.setAdapter(goodsAdapter);
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshListener(new  BaseRefreshListener() {
            @Override
            public void refresh() {
                page=1;
                getList(false);
            }
        });

        goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                getList(false);
            }
        }, recyclerView);

        // Nothing else in this class calls getList on start, so the first page depends on this
        // autoRefresh.
        refreshLayout.autoRefresh();
    }

    public void getList(boolean isShow){
        // Example: after two load-mores from page 1 the filter is sent with page 3.
        filter.setPage(page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSONUtils.toJson(filter));
        RetrofitFactory.getInstance().searchGoods("v1/supply/searchSupply",body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<GoodsList>(this,isShow ) {
            @Override
            protected void onHandleSuccess(GoodsList goodsList) {
                // The user type is taken from every reply, including later pages.
                goodsAdapter.setUserType(goodsList.getCurrentstatus());
                refreshLayout.finishRefresh();
                // The content view is shown first and replaced by the empty view below when page 1
                // comes back empty.
                refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                // Example: page 1 with a null or empty list shows the empty text, while page 2
                // with results appends them below the rows already shown.
                if(page==1){
                    if(goodsList.getList()==null||goodsList.getList().size()==0){
                        refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                        refreshLayout.setEmptyText("暂无符合条件的货源");
                    }else{
                        goodsAdapter.setNewData(goodsList.getList());
                    }
                }else{
                    goodsAdapter.addData(goodsList.getList());
                }
                // Without a next page, loadMoreEnd stops further load-more calls until a page-1
                // reply comes in. This check also runs when page 1 was empty.
                if(goodsList.isNextPage()){
                    goodsAdapter.loadMoreComplete();
                }else{
                    goodsAdapter.loadMoreEnd();
                }
            }

            @Override
            protected void onHandleError(int code, String msg) {
                refreshLayout.finishRefresh();
                goodsAdapter.loadMoreFail();
                // 失败的请求是否为第一页
                boolean firstPage = page==1;
                // Stepping back means the next load-more asks for the same page again. For
                // example, a failure on page 3 resets page to 2, and the retry increments it back
                // to 3.
                if(page!=1){
                    page--;
                }
                switch (code){
                    case BaseObserver.NO_NET://网络错误
                        // A network error replaces the list with the error view only when the first
                        // page failed. On later pages the loaded rows stay and only the toast
                        // shows.
                        if(firstPage){
                            refreshLayout.showView(ViewStatus.ERROR_STATUS);
                        }
                        break;
                }
                Toasty.normal(SearchRouteGoodsActivity.this, msg).show();
            }
        });
    }

}
