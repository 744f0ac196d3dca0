package com.zalnerio.carowner.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.widget.Toasty;

/**
 * WeChat answers a pay request (PayUtils.wechatPay) by starting this activity. A paid answer goes to
 * the service-fee screen as RxBusEvent.WECHAT_PAY_SUCCESS; any other answer is shown as the other
 * pay methods' answers are. Then it closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, Constants.APP_ID).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().send(new RxBusEvent(RxBusEvent.WECHAT_PAY_SUCCESS));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toasty.normal(this, "您已取消支付").show();
        } else {
            Toasty.normal(this, "支付失败").show();
        }
    }
}
