/*
 * Shows one supply's details, fetched from the server by the "id" Intent extra, and offers the
 * carry and pay actions that its status allows. onLayoutInit binds the views, starts the first
 * load and subscribes to RxBus. initData posts the id as JSON and, on success, fills the views and
 * decides from the item's status fields whether the take button shows and what it does. Confirming
 * a carry calls takeOrder, which reloads the page, broadcasts ORDER_STATUS_CHANGED, then opens the
 * service-fee payment screen or shows a toast. The id field is shared by the load, the carry and
 * the payment screen, and the bus subscription ends in onDestroy.
 */
package com.zalnerio.carowner.module.home.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Goods;
import com.zalnerio.carowner.bean.NeedPayServicefee;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoHelper;
import com.zalnerio.carowner.imageloader.frescoview.FrescoImageView;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.activity.ProfileActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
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

/**
 * @Function 货源详情
 */
public class GoodsDetailActivity extends BaseActivity {

    /**
     * Supply id read from the launching Intent; when it is null or empty initData sends no
     * request, and it is the id forwarded to the payment screen.
     */
    private String id;
    private CommonTitle toolBar;
    private TextView from;
    private TextView to;
    private ScrollView content;
    private TextView loadTime;
    private TextView unloadTime;
    private TextView time, tv_pay_info, tv_pay_type;
    private TextView tv_money;
    private TextView goodsType;
    private ImageView location;
    private LinearLayout llRemark;
    private TextView goodsCount;
    private TextView goodsName;
    private TextView goodsPack;
    private TextView carLength;
    private TextView carType;
    private TextView useType;
    private TextView remark;
    private FrescoImageView avatar;
    private TextView username;
    private TextView supplyNums;
    /**
     * Phone link whose visibility and click handler are set per response: hidden while
     * supplystatus is 0.
     */
    private TextView call;
    /**
     * Action button whose visibility, text and click handler are all decided per response inside
     * initData; the RxBus handler can also hide it.
     */
    private Button take;
    private TextView goodSupply;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_goods_details);
        // A missing extra leaves id null, which initData's isEmpty check treats like an empty
        // string.
        id = getIntent().getStringExtra("id");
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        from = (TextView) findViewById(R.id.tv_from);
        to = (TextView) findViewById(R.id.tv_to);
        content = (ScrollView) findViewById(R.id.content);
        loadTime = (TextView) findViewById(R.id.tv_load_time);
        unloadTime = (TextView) findViewById(R.id.tv_unload_time);
        time = (TextView) findViewById(R.id.tv_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_pay_info = (TextView) findViewById(R.id.tv_pay_info);
        goodsType = (TextView) findViewById(R.id.tv_goods_type);
        location = (ImageView) findViewById(R.id.iv_location);
        llRemark = (LinearLayout) findViewById(R.id.ll_remark);
        goodsCount = (TextView) findViewById(R.id.tv_good_count);
        goodsName = (TextView) findViewById(R.id.tv_goods_name);
        goodsPack = (TextView) findViewById(R.id.tv_goods_pack);

        carLength = (TextView) findViewById(R.id.tv_car_length);
        carType = (TextView) findViewById(R.id.tv_car_type);
        useType = (TextView) findViewById(R.id.tv_use_type);
        remark = (TextView) findViewById(R.id.tv_remark);
        avatar = (FrescoImageView) findViewById(R.id.iv_user);
        username = (TextView) findViewById(R.id.tv_user_name);
        supplyNums = (TextView) findViewById(R.id.tv_goods_num);
        goodSupply = (TextView) findViewById(R.id.tv_good);
        call = (TextView) findViewById(R.id.tv_call);
        take = (Button) findViewById(R.id.btn_take);
        // The first load starts only after every view is bound, because the success callback
        // writes to all of them; true is BaseObserver's second argument here.
        initData(true);
        // Subscribed after take is bound, since the bus handler hides it; paired with unSubscribe
        // in onDestroy.
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("货源详情");
    }

    /**
     * Left empty because every click handler needs the loaded item and is attached inside
     * initData's success callback instead.
     */
    @Override
    public void initListeners() {

    }

    /**
     * 初始化数据
     */
    public void initData(boolean isShow) {
        // With a null or empty id nothing is requested and the page keeps its layout state.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> params = new HashMap<>();
            params.put("supplyId", id);
            // The body is a JSON object with the single key supplyId, for example
            // {"supplyId":"123"} when id is "123".
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
            RetrofitFactory.getInstance()
                    .getGoodsDetail("v1/supply/getSupplyDetail", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<Goods>(this, isShow) {
                        @Override
                        protected void onHandleSuccess(final Goods item) {
                            // The button starts hidden on every load and only the status branches
                            // below can show it again, so a reload after a status change drops a
                            // stale action; each setOnClickListener also replaces the previous
                            // handler.
                            take.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            // goodSupply is only ever made visible, never hidden again by this
                            // class.
                            if (item.isHighSupply()) {
                                goodSupply.setVisibility(View.VISIBLE);
                            }

                            String payType;
                            // A nonzero payment method appends payer and unload-order labels,
                            // giving "<getPayType text>-<payer>-<unload order>"; method 0 uses the
                            // getPayType text alone. Payer 0 or unloadtype 0 picks the first label
                            // of its pair, any other value the second.
                            if (item.getPaymentmethod() != 0) {
                                String pay;
                                if (item.getPayer() == 0) {
                                    pay = "货主支付";
                                } else {
                                    pay = "收货方支付";
                                }

                                String unload;
                                if (item.getUnloadtype() == 0) {
                                    unload = "先付款后卸货";
                                } else {
                                    unload = "先卸货后付款";
                                }
                                payType = CommonUtils.getPayType(item.getPaymentmethod(), item.getPaymenttype()) + "-" + pay + "-" + unload;
                            } else {
                                payType = CommonUtils.getPayType(item.getPaymentmethod(), item.getPaymenttype());
                            }

                            // Province, city and district are joined with no separator.
                            from.setText(item.getLoadprovince() + item.getLoadcity() + item.getLoaddistrict());
                            to.setText(item.getUnloadprovince() + item.getUnloadcity() + item.getUnloaddistrict());

                            loadTime.setText("装货时间: " + item.getLoadtime());
                            unloadTime.setText("卸货时间: " + item.getUnloadtime());
                            time.setText(item.getReleasetime());
                            // When both statuses equal 1 the freight and payment-detail lines are
                            // hidden; their texts are still set below, just not shown.
                            if (item.getCurrentstatus() == 1 && item.getSupplystatus() == 1) {
                                tv_money.setVisibility(View.GONE);
                                tv_pay_info.setVisibility(View.GONE);
                            }
                            goodsPack.setText(item.getGoodspack());
                            tv_money.setText("运费 " + item.getDriverFreightquote() + "元");
                            tv_pay_type.setText(payType);
                            tv_pay_info.setText(item.getFirstpayment() + item.getArrivalpayment() + item.getTailpayment() + " " + item.getOilcardpayment());
                            // Type and name are only overwritten when non-empty, so an empty value
                            // keeps the text the layout or an earlier load left there.
                            if (!TextUtils.isEmpty(item.getGoodstypename())) {
                                goodsType.setText(item.getGoodstypename());
                            }
                            if (!TextUtils.isEmpty(item.getGoodsname())) {
                                goodsName.setText(item.getGoodsname());
                            }
                            goodsCount.setText(item.getGoodsCount());
                            // The "不限" value is shown unchanged, any other length gets a metre
                            // suffix, so "9.6" becomes "9.6米 "; both forms end with a space.
                            carLength.setText(item.getVehiclelength().equals("不限") ? item.getVehiclelength() + " " : item.getVehiclelength() + "米 ");
                            carType.setText(item.getVehiclemodel());
                            useType.setText(CommonUtils.getUseType(item.getUsetype()));
                            FrescoHelper.loadFrescoImageCircle(avatar, item.getHeadportrait(), R.drawable.default_cover_user_gray, false);
                            username.setText(item.getName());
                            // Without remarks the whole row is hidden; with remarks only the text
                            // is set and the row's visibility is left as it was.
                            if (TextUtils.isEmpty(item.getRemarks())) {
                                llRemark.setVisibility(View.GONE);
                            } else {
                                remark.setText(item.getRemarks());
                            }

                            LogUtils.debug("item.getCurrentstatus():" + item.getCurrentstatus());
                            LogUtils.debug("item.getSupplystatus():" + item.getSupplystatus());
                            LogUtils.debug("item.isOwnsupply():" + item.isOwnsupply());
                            LogUtils.debug("item.getDriverpaystatus():" + item.getDriverpaystatus());

                            // Only currentstatus 0 can bring the button back; any other value
                            // leaves it hidden from the top of this callback. Supplystatus 1 shows
                            // it only for the user's own supply with driverpaystatus 0 and
                            // paymenttype 1, as a pay action. Any other supplystatus attaches the
                            // carry handler and shows the button unless the status is 2 or 3.
                            // Example: statuses 0 and 0 give a visible carry button, while 0 and 1
                            // on someone else's supply keep it hidden.
                            if (item.getCurrentstatus() == 0) {
                                if (item.getSupplystatus() == 1) {
                                    if (item.isOwnsupply()) {
                                        if (item.getDriverpaystatus() == 0 && item.getPaymenttype() == 1) {
                                            take.setVisibility(View.VISIBLE);
                                            take.setText("去支付");
                                            take.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // Payment opens only when both User status checks
                                                    // read 0; otherwise a toast states the requirement
                                                    // and the profile screen opens instead.
                                                    if (User.getVehicleStatus() == 0 && User.getInfoStatus() == 0) {
                                                        Intent intent = new Intent(GoodsDetailActivity.this, PayServicefeeActivity.class);
                                                        intent.putExtra("id", id);
                                                        JumpUtils.activitySideIn(GoodsDetailActivity.this, intent);
                                                    } else {
                                                        Toasty.normal(GoodsDetailActivity.this, "实名认证与车辆信息认证完成后可接货").show();
                                                        Intent intent = new Intent(GoodsDetailActivity.this, ProfileActivity.class);
                                                        JumpUtils.activitySideIn(GoodsDetailActivity.this, intent);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // Status 2 or 3 hides the button, but the carry handler below
                                    // is still attached.
                                    if (item.getSupplystatus() == 2 || item.getSupplystatus() == 3) {
                                        take.setVisibility(View.GONE);
                                    } else {
                                        take.setVisibility(View.VISIBLE);
                                    }
                                    take.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (User.getVehicleStatus() == 0 && User.getInfoStatus() == 0) {
                                                // A carry needs explicit confirmation in a dialog;
                                                // cancel only closes the dialog.
                                                final MaterialDialog dialog = new MaterialDialog(GoodsDetailActivity.this);
                                                dialog.setMessage("确实承运", R.color.text_black);
                                                dialog.setPositiveButton("确定", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        // The dialog is dismissed before the request, which
                                                        // uses the field id and the payment type captured
                                                        // from this response.
                                                        takeOrder(id, item.getPaymenttype());
                                                    }
                                                });
                                                dialog.setNegativeButton("取消", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                            } else {
                                                Toasty.normal(GoodsDetailActivity.this, "实名认证与车辆信息认证完成后可接货").show();
                                                Intent intent = new Intent(GoodsDetailActivity.this, ProfileActivity.class);
                                                JumpUtils.activitySideIn(GoodsDetailActivity.this, intent);
                                            }
                                        }
                                    });
                                }
                            }

                            supplyNums.setText("发货数: " + String.valueOf(item.getShiptimes()));

                            // The handler below is attached whatever the status, and it does
                            // nothing when the phone number is empty.
                            if (item.getSupplystatus() == 0) {
                                call.setVisibility(View.GONE);
                            } else {
                                call.setVisibility(View.VISIBLE);
                            }
                            call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!TextUtils.isEmpty(item.getPhone())) {
                                        CommonUtils.call(GoodsDetailActivity.this, item.getPhone());
                                    }
                                }
                            });
                            location.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // All three permissions are requested together; RxPermissions
                                    // emits true only when every one is granted. Only then does
                                    // the map open, with type 4 and the unload coordinates, and a
                                    // refusal does nothing.
                                    RxPermissions rxPermissions = new RxPermissions(GoodsDetailActivity.this);
                                    rxPermissions
                                            .request(
                                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                                    Manifest.permission.READ_PHONE_STATE
                                            )
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean aBoolean) throws Exception {
                                                    if (aBoolean) {
                                                        Intent intent = new Intent(GoodsDetailActivity.this, MapActivity.class);
                                                        intent.putExtra("type", 4);
                                                        intent.putExtra("enLong", item.getUnloadlongitude());
                                                        intent.putExtra("enLat", item.getUnloadlatitude());
                                                        JumpUtils.activitySideIn(GoodsDetailActivity.this, intent);
                                                    }
                                                }
                                            });
                                }
                            });
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // Load failures only show the server message; views and button keep
                            // their previous state.
                            Toasty.normal(GoodsDetailActivity.this, msg).show();
                        }
                    });
        }
    }

    /**
     * Listens on the shared RxBus; event code 278 hides the take button and every other code is
     * ignored. It is called once from onLayoutInit.
     */
    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent o) throws Exception {
                switch (o.msg) {
                    case 278:
                        take.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bus subscription is dropped after the base teardown; network requests end separately
        // through bindUntilEvent.
        RxBus.getInstance().unSubscribe();
    }

    /**
     * 决定承运货源
     *
     * @param supplyId
     */
    public void takeOrder(String supplyId, final int paymenttype) {
        // Sends the carry request as the same single-key supplyId JSON body that initData builds;
        // paymenttype is the value from the item on screen when the user confirmed.
        Map<String, String> params = new HashMap<>();
        params.put("supplyId", supplyId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .takeGoodsCarry("v1/supply/carrySupply", body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<NeedPayServicefee>(this, true) {
                    @Override
                    protected void onHandleSuccess(NeedPayServicefee needPayServicefee) {
                        // After a carry succeeds, the page is reloaded without the isShow flag so
                        // the button state follows the new status, and ORDER_STATUS_CHANGED is
                        // posted to other RxBus subscribers before deciding whether to open the
                        // payment screen.
                        initData(false);
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ORDER_STATUS_CHANGED));
                        // The payment screen opens only when the server reports a fee is due and
                        // the payment type is 1; otherwise a success toast is shown.
                        if (needPayServicefee.isPayfee() && paymenttype == 1) {
                            // 去支付
                            Intent intent = new Intent(GoodsDetailActivity.this, PayServicefeeActivity.class);
                            // The field id is forwarded here, which matches supplyId in the only
                            // call, from the confirm dialog.
                            intent.putExtra("id", id);
                            JumpUtils.activitySideIn(GoodsDetailActivity.this, intent);
                        } else {
                            Toasty.normal(GoodsDetailActivity.this, "承运成功").show();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // On failure nothing is reloaded or broadcast; only the server message is
                        // shown.
                        Toasty.normal(GoodsDetailActivity.this, msg).show();
                    }
                });
    }
}
