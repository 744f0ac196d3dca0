/*
 * Lets the user enter an oil card number and sends it to the v1/account/bindOilCard endpoint as a
 * JSON request body. The toolbar's save action checks the input, then goes through bindOilCard to
 * bindRequest, which runs the request on an IO thread and delivers the result on the main thread.
 * On success it shows a toast, posts a BIND_OIL_CARD event on RxBus and closes the screen. On
 * failure it shows the server's message and leaves the screen open.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 绑定油卡
 */
public class BindOilCardActivity extends BaseActivity {

    private CommonTitle toolBar;

    private EditText etNum;

    @Override
    public void onLayoutInit() {
        // The layout must be set before the findViewById lookups below, or they would return null.
        setContentView(R.layout.activity_bind_oil_card);

        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        etNum = (EditText) findViewById(R.id.et_num);
    }

    @Override
    public void initToolBar() {
        // TextUtils.isEmpty is true only for null or zero length, so a number of only spaces
        // passes this check and is sent as it is.
        toolBar.init("油卡", true, "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cardNum = etNum.getText().toString();
                if (!TextUtils.isEmpty(cardNum)) {
                    bindOilCard(cardNum);
                } else {
                    Toasty.normal(BindOilCardActivity.this, "输入卡号不能为空").show();
                }
            }
        });
    }

    @Override
    public void initListeners() {

    }

    /**
     * Delegates straight to bindRequest with no checks of its own, so a caller outside the save
     * button must check the number itself.
     */
    public void bindOilCard(String cardNum) {
        bindRequest(cardNum);
    }

    public void bindRequest(String cardNum) {
        Map<String, String> params = new HashMap<>();
        params.put("cardnumber", cardNum);

        // The one-entry map under the key "cardnumber" is turned into text by JSONUtils.toJson and
        // sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // The request runs on the IO scheduler so the network call stays off the UI thread, and
        // results are observed on the main thread because both callbacks show toasts and the
        // success path calls finish().
        RetrofitFactory.getInstance().bindOilCard("v1/account/bindOilCard", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<DefaultData>(this, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(BindOilCardActivity.this, "绑定成功").show();
                        // Event BIND_OIL_CARD goes out on RxBus before finish(), so subscribers
                        // hear of the new binding while this screen is still alive.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.BIND_OIL_CARD));
                        finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // The screen stays open with the typed number still in the field, so the
                        // user can correct it and save again.
                        Toasty.normal(BindOilCardActivity.this, msg).show();
                    }
                });
    }
}
