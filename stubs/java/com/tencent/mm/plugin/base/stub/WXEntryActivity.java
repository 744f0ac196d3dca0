// Stand-in for WeChat's own entry screen (not the real app): WeChat is a payment host and is not
// rebuilt. The SDK's sendReq opens it in the WeChat package; it shows nothing and answers a pay
// request unpaid (cancelled), as WeChat does: it starts the asking app's .wxapi.WXPayEntryActivity
// with the SDK's own PayResp.
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayReq req = new PayReq();
        req.fromBundle(getIntent().getExtras());
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = getIntent().getStringExtra("_mmessage_appPackage");
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = answer;
        MMessageActV2.send(this, args);
        finish();
    }
}
