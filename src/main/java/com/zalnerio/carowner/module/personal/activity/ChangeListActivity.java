/*
 * Lists change records of either vehicles or drivers, chosen by the "type" extra. Type 0 loads
 * vehicle records. Type 1 loads main-driver or copilot records depending on user_type. The layout
 * sets up a vertical RecyclerView with pull-to-refresh turned off, so the data is loaded once,
 * when initListeners calls initData. Each request is bound to the activity's DESTROY event, so
 * results that arrive after the screen is destroyed are dropped. An empty result shows the empty
 * view, and having no network shows the error view.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarChangelist;
import com.zalnerio.carowner.bean.CopilotChangeInfo;
import com.zalnerio.carowner.bean.CopilotChangelist;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.CarChangeListAdapter;
import com.zalnerio.carowner.module.personal.adapter.CopilotChangeListAdapter;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.pulltorefresh.PullToRefreshLayout;
import com.zalnerio.carowner.widget.pulltorefresh.ViewStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 *  车辆和司机变更记录
 */
public class ChangeListActivity extends BaseActivity {
    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * 0 selects vehicle records and 1 selects driver records. Any other value matches no case, so
     * nothing is loaded.
     */
    private int type = 0;
    /**
     * 1 selects the main-driver endpoint, and the same value is stamped onto every driver record.
     */
    private int user_type = 0;
    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_changelist);
        type = getIntent().getIntExtra("type", 0);
        user_type = getIntent().getIntExtra("user_type",0);

        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        // Refresh is disabled, so initData is the only load the list gets.
        refreshLayout.setCanRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle(getString(R.string.changelist));
    }

    @Override
    public void initListeners() {
        // Loading starts here, so the list is fetched at the point the base activity sets up
        // listeners.
        initData();
    }


    public void initData() {
        if(NetworkUtil.isNetConnect(this)) {
            switch (type) {
                // vehicle change records
                case 0:
                    // The adapter is attached empty before the request, and records are added to
                    // its item list only on success.
                    final CarChangeListAdapter adapter = new CarChangeListAdapter(this);
                    recyclerView.setAdapter(adapter);
                    RetrofitFactory.getInstance().getCarChangeList(
                            "v1/person/vehicleRecord")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<CarChangelist>(this, true) {
                                @Override
                                protected void onHandleSuccess(CarChangelist list) {
                                    // An empty result switches the layout to the empty view with
                                    // the empty text, and the adapter gets no items.
                                    if(list.getList().size() == 0) {
                                        refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                        refreshLayout.setEmptyText("暂无更换记录");
                                    } else {
                                        adapter.getItems().addAll(list.getList());
                                    }
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    Toasty.normal(ChangeListActivity.this, msg).show();
                                }
                            });
                    break;
                // driver / copilot change records
                case 1:
                    final CopilotChangeListAdapter copilotAdapter = new CopilotChangeListAdapter(this);
                    recyclerView.setAdapter(copilotAdapter);

                    // For example, user_type 1 fetches v1/person/mainRecord, and 0 or any other
                    // value fetches v1/person/copilotRecord.
                    String url = "";
                    if(user_type == 1) {
                        url = "v1/person/mainRecord";
                    } else {
                        url = "v1/person/copilotRecord";
                    }
                    RetrofitFactory.getInstance().getCopilotChangeList(url)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<CopilotChangelist>(this,true) {
                                @Override
                                protected void onHandleSuccess(CopilotChangelist list) {
                                    // A null list is treated the same as an empty one and shows
                                    // the empty view.
                                    if(list.getList() == null || list.getList().size() == 0) {
                                        refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                        refreshLayout.setEmptyText("暂无更换记录");
                                    } else {
                                        // Each record gets the screen's user_type through
                                        // setUseType before it is added, so every item carries the
                                        // same value.
                                        for(CopilotChangeInfo info:list.getList()){
                                            info.setUseType(user_type);
                                        }

                                        copilotAdapter.getItems().addAll(list.getList());
                                    }
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    Toasty.normal(ChangeListActivity.this, msg).show();
                                }
                            });
                    break;
            }
        } else {
            // When offline, no request is made and the layout shows the error view.
            refreshLayout.showView(ViewStatus.ERROR_STATUS);
        }
    }
}
