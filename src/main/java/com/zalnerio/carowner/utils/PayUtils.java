package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zalnerio.carowner.wxapi.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the server's signed order string to the Alipay or WeChat SDK.
 */
public class PayUtils {
    /** Message.what that carries the Alipay result string in obj. */
    private static final int SDK_PAY_FLAG = 200;

    /**
     * Runs Alipay's PayTask on a worker thread (it blocks until the payment ends) and posts its
     * result, "resultStatus={9000};memo={...};result={...}", to the handler as message 200.
     */
    public static void alipay(final Activity activity, final Handler handler, final String orderInfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                Message msg = handler.obtainMessage(SDK_PAY_FLAG, result);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Sends a WeChat pay request built from the server's JSON (appid, partnerid, prepayid, package,
     * noncestr, timestamp, sign). The answer comes back to the WeChat pay result activity.
     */
    public static void wechatPay(Activity activity, String payInfo) {
        try {
            JSONObject json = new JSONObject(payInfo);
            PayReq req = new PayReq();
            req.appId = json.optString("appid", Constants.APP_ID);
            req.partnerId = json.optString("partnerid");
            req.prepayId = json.optString("prepayid");
            req.packageValue = json.optString("package");
            req.nonceStr = json.optString("noncestr");
            req.timeStamp = json.optString("timestamp");
            req.sign = json.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(activity, req.appId);
            api.registerApp(req.appId);
            api.sendReq(req);
        } catch (JSONException e) {
            Log.e("PayUtils", "bad WeChat pay info", e);
        }
    }
}
