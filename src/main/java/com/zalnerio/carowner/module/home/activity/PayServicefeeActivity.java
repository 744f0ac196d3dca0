/*
 * Pays the service fee for one supply, identified by the "id" intent extra. onLayoutInit hides the
 * three payment rows and requests the fee. The reply shows the rows the server offers, picks a
 * default method and displays the amount. The pay button posts supplyId and the chosen payWay,
 * then hands the returned pay info to Alipay (given mHandler), WeChat or UnionPay. Results come
 * back through mHandler, RxBus event 290 or onActivityResult, and every success ends in
 * paySuccess, which sends event 278 and closes the screen.
 */
package com.zalnerio.carowner.module.home.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.PayInfo;
import com.zalnerio.carowner.bean.PayResult;
import com.zalnerio.carowner.bean.PayType;
import com.zalnerio.carowner.bean.Servicefee;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PayUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.unionpay.UPPayAssistEx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PayServicefeeActivity extends BaseActivity implements View.OnClickListener{

    private CommonTitle toolBar;
    private TextView money;
    private TextView protocol;
    private TextView tvPay;
    private Button btnPay;
    private LinearLayout llWechat;
    private LinearLayout llAlipay;
    private LinearLayout llUnionPay;
    private CheckBox cbWechat;
    private CheckBox cbAlipay;
    private CheckBox cbUnionPay;

    /**
     * Supply id from the intent, sent as supplyId in both the fee request and the pay request.
     */
    private String id;
    /**
     * Fee from the last successful fee reply. It stays 0 until one arrives and is only displayed;
     * the pay request does not send it.
     */
    private double payment;
//    0=支付宝，1=微信支付，2=银联，
    private int payWay=1;

    @Override
    public void onLayoutInit() {
        // Read before the layout is set, so getServicefee at the end of this method already has
        // the id.
        id=getIntent().getStringExtra("id");
        setContentView(R.layout.activity_searvicefee);

        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        money = (TextView) findViewById(R.id.tv_money);
        protocol = (TextView) findViewById(R.id.tv_protocol);
        tvPay = (TextView) findViewById(R.id.tv_pay);
        btnPay = (Button) findViewById(R.id.btn_pay);
        llWechat=(LinearLayout)findViewById(R.id.ll_weChat_pay);
        llAlipay=(LinearLayout)findViewById(R.id.ll_alipay);
        llUnionPay = (LinearLayout) findViewById(R.id.ll_unnion_pay);
        cbWechat=(CheckBox)findViewById(R.id.cb_wechat);
        cbAlipay=(CheckBox)findViewById(R.id.cb_alipay);
        cbUnionPay=(CheckBox)findViewById(R.id.cb_union);

        // All three method rows start hidden, and only the fee reply makes the offered ones
        // visible. With an empty id no row is ever shown.
        llUnionPay.setVisibility(View.GONE);
        llWechat.setVisibility(View.GONE);
        llAlipay.setVisibility(View.GONE);

        getServicefee();

        registerRxBus();
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("我要承运");
    }

    @Override
    public void initListeners() {
        protocol.setOnClickListener(this);
        btnPay.setOnClickListener(this);

        // switchPayWay attaches the row listeners. The default-method performClick in the fee
        // reply changes payWay only once these listeners are attached.
        switchPayWay();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_protocol:
                Intent intent=new Intent(this, WebActivity.class);
                intent.putExtra("url",URL.DEAL_PROTOCOL);
                JumpUtils.activitySideIn(this,intent);
                break;
            case R.id.btn_pay:
                // Uses whatever payWay holds at the moment of the click: 1 unless a row click or
                // the default selection changed it.
                pay(payWay);
                break;
        }
    }

    /*
     * 获取服务费
     */
    public void getServicefee() {
        // With a null or empty id no request is sent, so the rows stay hidden and no amount is
        // shown.
        if (!TextUtils.isEmpty(id)) {
            Map<String, String> params = new HashMap<>();
            params.put("supplyId",id);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSONUtils.toJson(params));
            RetrofitFactory.getInstance().getServicefee("v1/supply/getServiceFee",body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<Servicefee>(this, true) {
                @Override
                protected void onHandleSuccess(Servicefee servicefee) {
                    // Ids other than 0, 1 and 2 are ignored, and a repeated id only makes the same
                    // row visible again. If no listed id matches, the default step below clicks
                    // the hidden llUnionPay, and its listener still sets payWay to 2.
                    for(PayType pay:servicefee.getList()){
                        if(pay.getId()==0){//支付宝
                            llAlipay.setVisibility(View.VISIBLE);
                        }else if(pay.getId()==1){//微信
                            llWechat.setVisibility(View.VISIBLE);
                        }else if(pay.getId()==2){//银联
                            llUnionPay.setVisibility(View.VISIBLE);
                        }
                    }
                    // WeChat is the default; without it, the first method offered is chosen.
                    if (llWechat.getVisibility() != View.VISIBLE) {
                        (llAlipay.getVisibility() == View.VISIBLE ? llAlipay : llUnionPay).performClick();
                    }
                    payment=servicefee.getServiceFee();
                    // Example: a fee of 50 is shown as the yuan sign, four spaces and
                    // CommonUtils.getTwoDecimal(50). The next line reuses the same value between
                    // "应付: " and "元".
                    money.setText("\u00A5    "+ CommonUtils.getTwoDecimal(payment));
                    tvPay.setText("应付: "+ CommonUtils.getTwoDecimal(payment)+"元");
                }
                @Override
                protected void onHandleError(int code, String msg) {
                    Toasty.normal(PayServicefeeActivity.this, msg).show();
                }
            });
        }
    }


    /*
     *支付
     */
    public void pay(int type) {
        Map<String, String> params = new HashMap<>();
        params.put("supplyId",id);
        // paymenttype is the method number sent as text, e.g. payWay 2 goes out as "2".
        params.put("paymenttype",type+"");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSONUtils.toJson(params));
        RetrofitFactory.getInstance().payServicefee("v1/supply/payServicefee",body).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseObserver<PayInfo>(PayServicefeeActivity.this, true) {
            @Override
            protected void onHandleSuccess(PayInfo payInfo) {
                // Branches on the type captured when the request was sent, so a row click while
                // the request is in flight does not change the channel. Any type other than 0 or 1
                // goes to UnionPay.
                if(type==0){//支付宝
                    PayUtils.alipay(PayServicefeeActivity.this,mHandler,payInfo.getPayinfo());

                }else if(type==1){//微信
                    // WeChat is started only when its app is installed. Otherwise a toast is shown
                    // and no payment is started.
                    if(WXAPIFactory.createWXAPI(PayServicefeeActivity.this,"YOUR_WECHAT_APP_ID").isWXAppInstalled()){
                        PayUtils.wechatPay(PayServicefeeActivity.this,payInfo.getPayinfo());
                    }else{
                        Toasty.normal(PayServicefeeActivity.this,"您还未安装微信").show();
                    }
                }else{//银联
                    // The UnionPay outcome is read in onActivityResult below from the "pay_result"
                    // extra.
                    UPPayAssistEx.startPay(PayServicefeeActivity.this, null, null, payInfo.getPayinfo(), "00");
                }
            }
            @Override
            protected void onHandleError(int code, String msg) {
                Toasty.normal(PayServicefeeActivity.this, msg).show();
            }
        });
    }


    /**
     * 支付方式切换
     */
    public void switchPayWay(){
        llWechat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                payWay=1;
                cbWechat.setChecked(true);
                cbAlipay.setChecked(false);
                cbUnionPay.setChecked(false);
            }
        });
        llAlipay.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                payWay=0;
                cbWechat.setChecked(false);
                cbAlipay.setChecked(true);
                cbUnionPay.setChecked(false);
            }
        });
        llUnionPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                payWay=2;
                cbWechat.setChecked(false);
                cbAlipay.setChecked(false);
                cbUnionPay.setChecked(true);
            }
        } );
    }


    /**
     * Created with the activity on the main thread, so handleMessage runs on the UI thread. Only
     * what 200 is handled, and its obj must be the result string that PayResult parses.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (resultStatus.equals("9000")) {
                        Toasty.normal(PayServicefeeActivity.this,"支付成功").show();
                        paySuccess();
                    } else if(resultStatus.equals("6001")){
                       // 用户中途取消:6001
                        Toasty.normal(PayServicefeeActivity.this,"您已取消支付").show();

                    }else {
                        Toasty.normal(PayServicefeeActivity.this,"支付失败").show();
                    }
                    break;
                default:
                    break;
            }
        };
    };

    /**
     * 支付成功
     */
    public void paySuccess(){
        // All three success paths end here: Alipay status 9000, RxBus event 290 and UnionPay
        // "success". Event 278 goes out to RxBus subscribers, then the screen closes.
        RxBus.getInstance().send(new RxBusEvent(278));
        finish();
    }

    public void registerRxBus(){
        // Subscribed in onLayoutInit and released through unSubscribe in onDestroy.
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only 290 is acted on, so the 278 that paySuccess sends from this screen matches
                // no case here.
                switch (rxBusEvent.msg){
                    case 290://微信支付成功
                        paySuccess();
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
     * 用户付款反馈
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent returns silently, without a toast.
        if (data == null) { return;}

        String msg = "";
        /*
        * 支付控件返回字符串:
        * success、fail、cancel
        */
        String result = data.getExtras().getString("pay_result");
        // Matched case-insensitively. Any other value leaves msg empty, so the toast below shows
        // an empty text.
        if (result.equalsIgnoreCase("success")) {
            msg = "支付成功";
            paySuccess();
        } else if (result.equalsIgnoreCase("fail")) {
            msg = "支付失败";
        } else if (result.equalsIgnoreCase("cancel")) {
            msg = "用户取消";
        }
        Toasty.normal(PayServicefeeActivity.this,msg).show();
    }

}
