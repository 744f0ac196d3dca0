/*
 * Shows one order, fetched by the id in the launching intent, and lets the driver move it forward,
 * upload load and unload receipts and submit a mail tracking number. onLayoutInit binds the views
 * and styles the step view. initToolBar and initListeners use those views, so they rely on it
 * running first. getOrderDetail posts the id and hands the returned Order to initData, which fills
 * every view and rebinds all click handlers around that Order. A successful status change or
 * tracking submission, and any ORDER_STATUS_CHANGED bus event, fetch the order again; onDestroy
 * ends the bus subscription.
 */
package com.zalnerio.carowner.module.home.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Order;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.activity.AbnormalReportActivity;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.InputExpressNumDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.stepview.HorizontalStepView;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderDetailActivity extends BaseActivity {
    private ScrollView scrollView;
    private Button btnStatus;
    private CommonTitle toolBar;
    private HorizontalStepView stepView;
    private TextView tvFrom, tvTo, tvGoodsInfo, tvCarNum, tvCarInfo, tvServiceMoney, tvMoney,
            tvOrderType, tvOrderNum, tvSignTime, tvPayType, tvLoadType, tvStatusTime, tvTime, tvSupplyName, tvSupplyNum, tvManagerName,
            tvManagerNum, tvLoadReceiptStatus, tvUnloadReceiptStatus, tvRemark, tvProtocol, tvExpressNum;
    /**
     * Taken from the "id" intent extra; each network method below does nothing while it is null or
     * empty.
     */
    private String orderId;
    private LinearLayout llServiceMoney, llMoney, llContact, llRemark, llExpressNum, llLoadReceipt, llUnloadReceipt;
    private ImageView ivLocation, loadTake, unloadTake;
    /**
     * Copied from the loaded order in initData and handed to the abnormal report screen, so it
     * stays null until the first successful load.
     */
    private String supplyPhone;
    private TextView tvLoadDate, tvUnloadDate;

    @Override
    public void onLayoutInit() {
        // If the extra is missing, the layout still inflates, but getOrderDetail,
        // changeOrderStatus and expressReceipt all skip their requests.
        orderId = getIntent().getStringExtra("id");
        setContentView(R.layout.activity_order_detail);
        scrollView = findViewById(R.id.scrollView);
        btnStatus = findViewById(R.id.btn_status);
        toolBar = findViewById(R.id.toolBar);
        stepView = findViewById(R.id.step_view);
        tvFrom = findViewById(R.id.tv_from);
        tvTo = findViewById(R.id.tv_to);
        tvGoodsInfo = findViewById(R.id.tv_goods_info);
        tvCarNum = findViewById(R.id.tv_car_num);
        tvCarInfo = findViewById(R.id.tv_car_info);
        llServiceMoney = findViewById(R.id.ll_service_money);
        llMoney = findViewById(R.id.ll_money);
        tvServiceMoney = findViewById(R.id.tv_service_money);
        tvMoney = findViewById(R.id.tv_money);
        tvOrderType = findViewById(R.id.tv_order_type);
        tvOrderNum = findViewById(R.id.tv_order_num);
        tvSignTime = findViewById(R.id.tv_sign_time);
        tvPayType = findViewById(R.id.tv_pay_type);
        tvLoadType = findViewById(R.id.tv_load_type);
        ivLocation = findViewById(R.id.iv_location);
        tvStatusTime = findViewById(R.id.tv_status_time);
        tvTime = findViewById(R.id.tv_time);
        tvSupplyName = findViewById(R.id.tv_supply_name);
        tvSupplyNum = findViewById(R.id.tv_supply_num);
        tvManagerName = findViewById(R.id.tv_manager_name);
        tvManagerNum = findViewById(R.id.tv_manager_num);
        tvLoadReceiptStatus = findViewById(R.id.tv_load_return_status);
        tvUnloadReceiptStatus = findViewById(R.id.tv_unload_return_status);
        tvRemark = findViewById(R.id.tv_remark);
        llRemark = findViewById(R.id.ll_remark);
        llContact = findViewById(R.id.ll_contact);
        tvProtocol = findViewById(R.id.tv_protocol);
        tvExpressNum = findViewById(R.id.tv_ex_num);
        llExpressNum = findViewById(R.id.ll_express_num);
        llLoadReceipt = findViewById(R.id.ll_load_receipt);
        llUnloadReceipt = findViewById(R.id.ll_unload_receipt);
        loadTake = findViewById(R.id.iv_select_pic);
        unloadTake = findViewById(R.id.iv_select_pic1);
        tvLoadDate = findViewById(R.id.load_data);
        tvUnloadDate = findViewById(R.id.unload_data);
        // Has to follow the findViewById calls because it styles stepView; the step labels are
        // only set later, in initData.
        initStepView();
    }

    @Override
    public void initToolBar() {
        // The right-hand icon opens the popup menu anchored to the tapped view.
        toolBar.init("运单详情", true, R.drawable.ic_detail_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });
    }

    @Override
    public void initListeners() {
        // The first load passes show=true to BaseObserver, unlike the bus-triggered refresh.
        getOrderDetail(true);
        // Registered once here; onDestroy is the only place the bus subscription is released.
        registerRxBus();
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, WebActivity.class);
                // The page address is ORDER_PROTOCOL with "orderid=" and the id appended directly,
                // with no separator added here.
                intent.putExtra("url", URL.ORDER_PROTOCOL + "orderid=" + orderId);
                JumpUtils.activitySideIn(OrderDetailActivity.this, intent);
            }
        });
    }

    public void initStepView() {
        // Completed steps use the primary colour and yellow circle, pending ones the line colour
        // and plain circle, and the current step the yellow track icon.
        stepView.setTextSize(12)
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.colorPrimary))
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.line_color))
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.ic_circle_yellow))
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.ic_circle))
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.ic_track_yellow));
    }

    /**
     * Sends {"orderid": id} as a JSON body; show is forwarded to BaseObserver, true for screen
     * loads and false for bus refreshes. Binding to DESTROY disposes the call if the activity is
     * destroyed first, so initData is never reached on a dead screen. On error only the server
     * message is toasted, and the views keep the last data shown.
     */
    public void getOrderDetail(boolean show) {
        if (!TextUtils.isEmpty(orderId)) {
            Map<String, String> params = new HashMap<>();
            params.put("orderid", orderId);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
            RetrofitFactory.getInstance().getOrderDetail("v1/order/getOrderDetail", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<Order>(this, show) {
                        @Override
                        protected void onHandleSuccess(Order order) {
                            initData(order);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(OrderDetailActivity.this, msg).show();
                        }
                    });
        }
    }

    /**
     * Runs on every successful fetch; because setOnClickListener replaces the previous listener,
     * each handler below always captures the most recently loaded Order rather than a stale one.
     */
    public void initData(final Order item) {
        scrollView.setVisibility(View.VISIBLE);
        //stepView
        stepView.setStepViewTexts(CommonUtils.getStepData(item.getOrderstatus()));
        LogUtils.debug("item:6593482:1:"+btnStatus);
        LogUtils.debug("item:6593482:2:"+item.getAbnormalstatus());
        LogUtils.debug("item:6593482:3:"+item.getOrderstatus());
        LogUtils.debug("item:6593482:4:"+item.isNeedreceipt());
        LogUtils.debug("item:6593482:5:"+item.getTrackingnumber());
        //btn
        CommonUtils.setOrderBtnStatus(btnStatus, item.getAbnormalstatus(),item.getOrderstatus(), item.isNeedreceipt(),item.getTrackingnumber());
        //time
        CommonUtils.setOrderTime(tvStatusTime, tvTime, item);
        //tvFrom tvTo
        tvFrom.setText(item.getLoadprovince() + item.getLoadcity() + item.getLoaddistrict() + item.getLoadaddress());
        // Province, city, district and street are joined with no separator, both for the load
        // address and the unload address.
        tvTo.setText(item.getUnloadprovince()+item.getUnloadcity()+item.getUnloaddistrict()+item.getUnloadaddress());
        ivLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //for 6.0继续请求权限
                RxPermissions rxPermissions = new RxPermissions(OrderDetailActivity.this);
                // Permissions are requested on each tap; RxPermissions emits true only when all
                // three are granted, otherwise nothing happens.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    int type;
                                    // Map mode follows status: 1 to 3 give type 1, exactly 4 gives
                                    // 2, anything above 4 gives 3; for example status 5 opens the
                                    // map with type 3.
                                    if (item.getOrderstatus() < 4) {
                                        type = 1;
                                    } else if (item.getOrderstatus() == 4) {
                                        type = 2;
                                    } else {
                                        type = 3;
                                    }
                                    Intent intent = new Intent(OrderDetailActivity.this, MapActivity.class);
                                    intent.putExtra("type", type);
                                    intent.putExtra("id", item.getId());
                                    intent.putExtra("stLong", item.getLoadlongitude());
                                    intent.putExtra("stLat", item.getLoadlatitude());
                                    intent.putExtra("enLong", item.getUnloadlongitude());
                                    intent.putExtra("enLat", item.getUnloadlatitude());
                                    JumpUtils.activitySideIn(OrderDetailActivity.this, intent);
                                }

                            }
                        });
            }
        });
        //tvGoodsInfo
        tvGoodsInfo.setText(item.getGoodstypename()+"/"+item.getGoodsname()+"/"+item.getGoodsCount()+"/"+item.getGoodspack());
        //tvCarNum
        tvCarNum.setText(item.getPlateno());
        //tvCarInfo
        tvCarInfo.setText(item.getVehiclemodel()+"/"+item.getVehiclelength() + "米");
        //装货时间
        tvLoadDate.setText(item.getLoaddate());
        tvUnloadDate.setText(item.getUnloaddate());
        //money&service_money
        if (item.getCurrentstatus() == 1) {
            tvProtocol.setVisibility(View.GONE);
            llMoney.setVisibility(View.GONE);
        } else {
            tvProtocol.setVisibility(View.VISIBLE);
            llMoney.setVisibility(View.VISIBLE);
            if (item.getServicefee() == 0) {
                llServiceMoney.setVisibility(View.GONE);
            } else {
                llServiceMoney.setVisibility(View.GONE);
            }
            tvMoney.setText(String.valueOf(item.getDriverFreightquote() + "元"));
        }
        //useType
        tvOrderType.setText(CommonUtils.getUseType(item.getUsetype()));
        //ordercode
        tvOrderNum.setText(item.getOrdercode());
        //signTime
        tvSignTime.setText(item.getSigntime());
        //payType
        tvPayType.setText(CommonUtils.getPayType(item.getPaymentmethod(), item.getPaymenttype()) +" "+ (item.getPaymentmethod() == 1 ? CommonUtils.getPayWay(item.getPayer(),item.getUnloadtype()) : item.getCurrentstatus() == 1 ? "" :"("+item.getFirstpayment()+item.getArrivalpayment()+item.getTailpayment()+" "+item.getOilcardpayment()+")"));
        //loadTag
        tvLoadType.setText(item.getLoadtag());
        //shipperName&shipperPhone
        tvSupplyName.setText(item.getShipper());
        tvSupplyNum.setText(item.getShipperphone());
        // Saved for the popup's abnormal report entry.
        supplyPhone = item.getShipperphone();
        //contact
        if (TextUtils.isEmpty(item.getContact())) {
            llContact.setVisibility(View.GONE);
        } else {
            llContact.setVisibility(View.VISIBLE);
            tvManagerName.setText(item.getContact());
            tvManagerNum.setText(item.getContactphone());
        }
        //remarks
        if (TextUtils.isEmpty(item.getRemarks())) {
            llRemark.setVisibility(View.GONE);
        } else {
            llRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(item.getRemarks());
        }
        //回执区域只在 paymentmethod 为 0 时显示
        if (item.getPaymentmethod() != 0) {
            llLoadReceipt.setVisibility(View.GONE);
            llUnloadReceipt.setVisibility(View.GONE);
            llExpressNum.setVisibility(View.GONE);
        } else {
            llLoadReceipt.setVisibility(View.VISIBLE);
            llUnloadReceipt.setVisibility(View.VISIBLE);
            llExpressNum.setVisibility(View.VISIBLE);
        }
        //运单号
        if (TextUtils.isEmpty(item.getTrackingnumber())) {
            llExpressNum.setVisibility(View.GONE);
        } else {
            llExpressNum.setVisibility(View.VISIBLE);
            tvExpressNum.setText(item.getTrackingnumber());
        }
        // Both receipt status codes are turned into labels by the same CommonUtils mapping.
        tvLoadReceiptStatus.setText(CommonUtils.getReceiptStatus(item.getLoadingreceiptstatus()));
        tvUnloadReceiptStatus.setText(CommonUtils.getReceiptStatus(item.getArrivalreceiptstatus()));
        // The load camera icon turns active once the status passes 2, and the unload icon once it
        // passes 3 (the stage whose leaving needs that receipt). Below that they stay grey.
        if (item.getOrderstatus() > 2) {
            loadTake.setImageResource(R.drawable.ic_take_photo);
        } else {
            loadTake.setImageResource(R.drawable.ic_take_photo_gray);
        }
        if (item.getOrderstatus() > 3) {
            unloadTake.setImageResource(R.drawable.ic_take_photo);
        } else {
            unloadTake.setImageResource(R.drawable.ic_take_photo_gray);
        }
        // Camera icons are hidden for receipt status 1 or 0 and shown for any other value;
        // combined with the status checks above, an icon can be visible but grey.
        if (item.getLoadingreceiptstatus() == 1 || item.getLoadingreceiptstatus() == 0) {
            loadTake.setVisibility(View.GONE);
        } else {
            loadTake.setVisibility(View.VISIBLE);
        }
        if (item.getArrivalreceiptstatus() == 1 || item.getArrivalreceiptstatus() == 0) {
            unloadTake.setVisibility(View.GONE);
        } else {
            unloadTake.setVisibility(View.VISIBLE);
        }
        llLoadReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the upload screen only when the load icon would be active and visible:
                // status above 2 and a receipt status other than 0 or 1. An abnormal status of 1
                // gives a toast instead; any other case does nothing.
                if (item.getOrderstatus() > 2 && (item.getLoadingreceiptstatus() != 1 && item.getLoadingreceiptstatus() != 0)) {
                    if ((item.getAbnormalstatus() != 1)) {
                        Intent intent = new Intent(OrderDetailActivity.this, UploadReceiptActivity.class);
                        intent.putExtra("id", orderId);
                        // Type 1 marks the load receipt, 2 the unload receipt, for
                        // UploadReceiptActivity.
                        intent.putExtra("type", 1);
                        JumpUtils.activitySideIn(OrderDetailActivity.this, intent);
                    } else {
                        Toasty.normal(OrderDetailActivity.this, "运单异常").show();
                    }
                }
            }
        });
        llUnloadReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same gate as the load receipt, but for the unload stage: status must be above 3.
                if (item.getOrderstatus() > 3 && (item.getArrivalreceiptstatus() != 1 && item.getArrivalreceiptstatus() != 0)) {
                    if ((item.getAbnormalstatus() != 1)) {
                        Intent intent = new Intent(OrderDetailActivity.this, UploadReceiptActivity.class);
                        intent.putExtra("id", orderId);
                        intent.putExtra("type", 2);
                        JumpUtils.activitySideIn(OrderDetailActivity.this, intent);
                    } else {
                        Toasty.normal(OrderDetailActivity.this, "运单异常").show();
                    }
                }
            }
        });
        //button
        btnStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 6 opens the tracking number dialog instead of changing status. For
                // paymentmethod 0, statuses 3 and 4 advance only once the matching receipt status
                // is 0 or 1; for example status 3 with loading receipt status 2 shows the upload
                // prompt and sends nothing. Any other paymentmethod advances directly.
                if (item.getOrderstatus() != 6) {
                    if (item.getPaymentmethod() != 0) {
                        changeOrderStatus(item.getOrderstatus());
                    } else {
                        if (item.getOrderstatus() == 3) {
                            if (item.getLoadingreceiptstatus() == 1 || item.getLoadingreceiptstatus() == 0) {
                                changeOrderStatus(item.getOrderstatus());
                            } else {
                                Toasty.normal(OrderDetailActivity.this, "请先上传装货回执").show();
                            }
                        } else if (item.getOrderstatus() == 4) {
                            if (item.getArrivalreceiptstatus() == 1 || item.getArrivalreceiptstatus() == 0) {
                                changeOrderStatus(item.getOrderstatus());
                            } else {
                                Toasty.normal(OrderDetailActivity.this, "请先上传卸货回执").show();
                            }
                        } else {
                            changeOrderStatus(item.getOrderstatus());
                        }
                    }
                } else {
                    expressReceipt();
                }
            }
        });
        // Opens the tracking number dialog unless the abnormal status is 1.
        llExpressNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getAbnormalstatus() != 1) {
                    expressReceipt();
                } else {
                    Toasty.normal(OrderDetailActivity.this, "运单异常").show();
                }
            }
        });
    }

    /**
     * Computes the next status from the current one and posts it along with the device location
     * and address held by MyApplication, then reloads the order on success.
     */
    public void changeOrderStatus(int oldStatus) {
        int newStatus = 0;
        // Statuses 1 to 4 move to the next number, for example 3 becomes 4; any other input leaves
        // newStatus at 0, and that value is what gets sent.
        switch (oldStatus) {
            case 1:
                newStatus = 2;
                break;
            case 2:
                newStatus = 3;
                break;
            case 3:
                newStatus = 4;
                break;
            case 4:
                newStatus = 5;
                break;
        }
        if (!TextUtils.isEmpty(orderId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("orderid", orderId);
            params.put("orderstatus", newStatus);
            // Longitude, latitude and address are read from the application object at tap time and
            // sent exactly as held there.
            params.put("longitude", MyApplication.getInstance().getCurLong());
            params.put("latitude", MyApplication.getInstance().getCurLat());
            params.put("address", MyApplication.getInstance().getAddress());
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
            RetrofitFactory.getInstance().changeOrderStatus("v1/order/changeOrderStatus", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<DefaultData>(this, true) {
                        @Override
                        protected void onHandleSuccess(DefaultData defaultData) {
                            // A reload with progress shown refreshes the button, steps and receipt
                            // areas for the new status.
                            getOrderDetail(true);
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(OrderDetailActivity.this,msg).show();
                        }
                    });
        }

    }

    /**
     * Builds a new dialog on each call; when input is confirmed it posts the order id and entered
     * tracking number to the mail receipt endpoint, then reloads the order on success.
     */
    public void expressReceipt() {
        InputExpressNumDialog dialog = new InputExpressNumDialog(OrderDetailActivity.this);
        dialog.setOnCompleteListener(new InputExpressNumDialog.ConfirmListener() {
            @Override
            public void onComplete(String trackingNumber) {
                // An empty order id skips the request entirely, so nothing is sent and no reload
                // happens.
                if (!TextUtils.isEmpty(orderId)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("orderid", orderId);
                    params.put("trackingnumber", trackingNumber);
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
                    RetrofitFactory.getInstance().expressReceipt("v1/order/mailReceipt", body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<DefaultData>(OrderDetailActivity.this, true) {
                                @Override
                                protected void onHandleSuccess(DefaultData defaultData) {
                                    getOrderDetail(true);
                                }

                                @Override
                                protected void onHandleError(int code, String msg) {
                                    Toasty.normal(OrderDetailActivity.this,msg).show();
                                }
                            });
                }
            }
        });
        dialog.show();
    }

    public void registerRxBus() {
        // This subscription lives until onDestroy calls unSubscribe on the bus.
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only ORDER_STATUS_CHANGED is handled. It triggers a refresh without the flag used
                // for user-initiated loads.
                switch (rxBusEvent.msg) {
                    //刷新运单详情
                    case RxBusEvent.ORDER_STATUS_CHANGED:
                        getOrderDetail(false);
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

    /**
     * Inflates a fresh two-entry menu on each toolbar tap and shows it just below the anchor view.
     */
    public void showPopWindow(View v) {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_dial_service, null);
        TextView abnormal_report = view.findViewById(R.id.abnormal_report);
        TextView contact_custom = view.findViewById(R.id.contact_custom);
        abnormal_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OrderDetailActivity.this, AbnormalReportActivity.class);
                intent.putExtra("orderId", orderId);
                // supplyPhone is null if the order has not loaded yet.
                intent.putExtra("shipperPhone", supplyPhone);
                JumpUtils.activitySideIn(OrderDetailActivity.this, intent);
            }
        });
        contact_custom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.dial(OrderDetailActivity.this, null, null, R.color.text_black);
            }
        });
        // Passing true as the last argument makes the popup focusable, so it takes key and touch
        // focus while shown.
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置PopupWindow可触摸
        popupWindow.setTouchable(true);
        //不拦截触摸事件
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch go through the popup's normal handling.
                return false;
            }
        });
        //设置PopupWindow背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.loading_bg));
        //显示在锚点下方
        popupWindow.showAsDropDown(v);
    }
}
