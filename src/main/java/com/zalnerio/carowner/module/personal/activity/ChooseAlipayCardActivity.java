/*
 * Loads the user's bound Alipay accounts once and lists them. initListeners calls initData, which
 * checks the network and then fetches the list from "v1/account/getAlipayCard". The result either
 * fills the adapter in the content view or switches to the empty view. With no network no request
 * is made and the error view is shown. Pull-to-refresh and load-more are both off, so the list
 * only changes when initData runs again.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.AlipayCard;
import com.zalnerio.carowner.bean.AlipayCardList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.ChooseAlipayCardAdapter;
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
 * Description:选择支付宝
 */
public class ChooseAlipayCardActivity extends BaseActivity {

    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * This starts empty and is handed to the adapter as its initial data. Later results go through
     * adapter.setNewData instead of being added here.
     */
    private List<AlipayCard> cardList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private ChooseAlipayCardAdapter adapter;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_changelist);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);

        // Refresh and load-more are disabled, so the only load is the one initData starts.
        refreshLayout.setCanRefresh(false);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseAlipayCardAdapter(this, R.layout.item_alipay, cardList);
        adapter.setEnableLoadMore(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("选择支付宝");
    }

    @Override
    public void initListeners() {
        // Loading starts from initListeners, after onLayoutInit has created the adapter and
        // refreshLayout that the callbacks use.
        initData();
    }

    /**
     * 获取数据
     */
    public void initData() {
        // The connection is checked before building the request.
        if (NetworkUtil.isNetConnect(this)) {
            // The request runs on IO and the result is handled on the main thread. It is tied to
            // DESTROY, so callbacks do not run after the screen is gone.
            RetrofitFactory.getInstance().getAlipayCardList("v1/account/getAlipayCard")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<AlipayCardList>(this, true) {
                        @Override
                        protected void onHandleSuccess(AlipayCardList alipayCardList) {
                            // A null list and an empty list are treated alike. Either one switches
                            // to the empty view with the "no Alipay bound" text.
                            if (alipayCardList.getList() != null && alipayCardList.getList().size() != 0) {
                                // Switches back to the content view before filling the adapter.
                                refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                                // setNewData gives the adapter the server's list in place of its
                                // current data.
                                adapter.setNewData(alipayCardList.getList());
                            } else {
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂未绑定支付宝");
                            }
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // An error only shows the server message. The view status is left as
                            // it was.
                            Toasty.normal(ChooseAlipayCardActivity.this, msg).show();
                        }
                    });
        } else {
            // Without a connection no request is made, and the error view is shown instead.
            refreshLayout.showView(ViewStatus.ERROR_STATUS);
        }
    }
}
