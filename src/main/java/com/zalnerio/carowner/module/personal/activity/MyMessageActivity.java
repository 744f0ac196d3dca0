/*
 * Shows the user's messages a page at a time from "v1/person/msgCore". The page field drives
 * paging: pull-to-refresh resets it to 1, load-more increments it, and getList posts it as JSON. A
 * success replaces the rows for page 1 and appends them for later pages, and isNextPage decides
 * whether load-more keeps firing. The toolbar's "全部已读" action sends USER_INFO_CHANGED on RxBus and
 * then asks for confirmation; once confirmed, "v1/person/msgRead" is posted and a refresh reloads
 * the list. This screen sends on RxBus but does not subscribe.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Message;
import com.zalnerio.carowner.bean.MessageList;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.adapter.MessageAdapter;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.MaterialDialog;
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
 * 消息列表
 */

public class MyMessageActivity extends BaseActivity {

    private CommonTitle toolBar;
    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private MessageAdapter adapter;
    private List<Message> list = new ArrayList<Message>();
    /**
     * Holds the page of the latest request. The callbacks in getList read this field when the
     * response arrives, not the value that was sent, so refresh and load-more must set it before
     * calling getList.
     */
    private int page = 1;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_message);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        // Unlike the card lists, both pull-to-refresh and load-more are on here.
        refreshLayout.setCanRefresh(true);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MessageAdapter(this, R.layout.item_message, list);
        adapter.setEnableLoadMore(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initToolBar() {
        toolBar.init("消息", true, "全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Event USER_INFO_CHANGED is sent as soon as the button is tapped, before the
                // dialog is answered.
                RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                allMessageRead();
            }
        });
    }

    @Override
    public void initListeners() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Resetting to 1 makes the success callback replace the rows instead of appending
                // them.
                page = 1;
                getList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request: after page 2 has loaded, the next scroll to the
                // end requests page 3.
                page++;
                getList();
            }
        }, recyclerView);
        // The first load goes through the refresh layout rather than a direct getList call.
        refreshLayout.autoRefresh();
    }

    public void getList() {
        Map<String, String> params = new HashMap<String, String>();
        // The page goes in as a string; for page 3 the map holds the key "page" with the value
        // "3", which JSONUtils turns into the request body.
        params.put("page", "" + page);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        RetrofitFactory.getInstance().getMessageList("v1/person/msgCore", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(MyMessageActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<MessageList>(MyMessageActivity.this, false) {
                    @Override
                    protected void onHandleSuccess(MessageList messageList) {
                        // finishRefresh runs in both callbacks, so the refresh state ends whether
                        // the request succeeds or fails.
                        refreshLayout.finishRefresh();
                        // The content view is shown first. It is replaced by the empty view only
                        // when page 1 comes back empty.
                        refreshLayout.showView(ViewStatus.CONTENT_STATUS);
                        if (page == 1) {
                            if (messageList.getList() == null || messageList.getList().size() == 0) {
                                refreshLayout.showView(ViewStatus.EMPTY_STATUS);
                                refreshLayout.setEmptyText("暂无任何消息");
                            } else {
                                adapter.setNewData(messageList.getList());
                            }
                        } else {
                            // Later pages are appended after the rows already shown.
                            adapter.addData(messageList.getList());
                        }
                        // loadMoreComplete lets the next scroll to the end request again;
                        // loadMoreEnd stops further load-more requests.
                        if (messageList.isNextPage()) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        refreshLayout.finishRefresh();
                        // loadMoreFail is called on every error, including a failed page 1.
                        adapter.loadMoreFail();
                        // This undoes the bump from onLoadMoreRequested so the next attempt asks
                        // for the same page. For example, a failed page 3 leaves page at 2, and
                        // the retry requests 3 again. Page 1 is never decremented.
                        // 失败的请求是否为第一页
                        boolean firstPage = page == 1;
                        if (page != 1) {
                            page--;
                        }
                        // Only a failed first page reaches the error view; a failed later page
                        // keeps the loaded rows.
                        switch (code) {
                            case BaseObserver.NO_NET:
                                if (firstPage) {
                                    refreshLayout.showView(ViewStatus.ERROR_STATUS);
                                }
                                break;
                        }
                        // Every error code, NO_NET included, ends with msg shown as a toast.
                        Toasty.normal(MyMessageActivity.this, msg).show();
                    }
                });
    }

    /**
     * Asks for confirmation before marking everything read. Cancel only dismisses; confirm
     * dismisses and posts to "v1/person/msgRead". The local dialog is used inside both listeners,
     * so it must stay effectively final.
     */
    public void allMessageRead() {
        MaterialDialog dialog = new MaterialDialog(this);
        dialog.setMessage("确定标记所有信息为已读", R.color.text_black);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before the request starts; this call passes true for
                // show and is disposed at DESTROY.
                RetrofitFactory.getInstance().allMessageRead("v1/person/msgRead")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(MyMessageActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new BaseObserver<DefaultData>(MyMessageActivity.this, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData defaultData) {
                                // After a success a refresh is started, so the list loads again
                                // the same way as on first open.
                                refreshLayout.autoRefresh();
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                // On failure only msg is shown; the list is not reloaded.
                                Toasty.normal(MyMessageActivity.this, msg).show();
                            }
                        });
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
