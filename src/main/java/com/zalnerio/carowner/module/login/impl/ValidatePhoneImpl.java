/*
 * Serves several SMS verification flows from one screen, chosen by the integer type set through
 * setType, with values 0 to 6 labelled in the switch comments. The type picks the SMS endpoint and
 * code type in sendCodeRequest. It also picks the verification endpoint and extra fields in
 * nextRequest, and the screen that follows success. Types 3, 5 and 6 use the typed phone; the
 * others prefer the phone saved under USER_PHONE and fall back to the typed one only when none is
 * saved. The send-code button, countdown and field handlers share countingDown and phoneContent to
 * keep the code button locked during a countdown.
 */
package com.zalnerio.carowner.module.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.login.activity.ResetPasswordActivity;
import com.zalnerio.carowner.module.personal.activity.SetPayPassWordActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.RxTimerUtil;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ValidatePhoneImpl {

    /**
     * Defaults to 0 until setType is called, so sendCode and nextStep run the forgot-password
     * branch unless a type is set first.
     */
    private int type;
    private boolean countingDown = false;
    private String phoneContent = "";
    /**
     * Extra fields for the add-card flows; nextRequest merges them into the body only for types 5
     * and 6, and skips the merge when the map is null.
     */
    private Map<String, Object> bankParams;

    public void setType(int type) {
        this.type = type;
    }

    public void setParams(Map<String, Object> params) {
        bankParams = params;
    }

    /**
     * 去重置密码页
     */
    public void toResetPassword(Activity context, String phone) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        intent.putExtra("phone", phone);
        JumpUtils.activitySideIn(context, intent);
    }

    /**
     * 去验证手机
     */
    public void nextStep(RxAppCompatActivity context, String phonestr, String code) {
        String phone;
        // Example: with type 1 and a phone saved under USER_PHONE, the typed text is ignored and
        // the saved number is checked; with type 3 the typed text is used even if a number is
        // saved.
        if (type == 3 || type == 5 || type == 6){
            phone = phonestr;
        } else {
            if (TextUtils.isEmpty((String) SPUtils.get(context, "USER_PHONE", ""))){
                phone = phonestr;
            } else {
                phone = (String) SPUtils.get(context, "USER_PHONE", "");
            }
        }
        // Same gate as sign-up: a valid number and a code of exactly four characters, with an
        // invalid number reported ahead of a short code.
        if (CommonUtils.isMobileNO(phone) && code.length() == 4) {
            nextRequest(context, phone, code);
        } else if (!CommonUtils.isMobileNO(phone)) {
            Toasty.normal(context, context.getString(R.string.phone_format_err)).show();
        } else if (code.length() < 4) {
            Toasty.normal(context, context.getString(R.string.code_err)).show();
        }
    }

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged1(String phone, Button btnNext, Button btnCode, String code) {
        // Stored for the countdown's end handlers, which re-enable the code button only if this
        // text is non-empty.
        phoneContent = phone;
        if (phone.length() > 0) {
            // Leaves the code button disabled while a countdown is running; the timer's end
            // handlers re-enable it.
            if (!countingDown) {
                btnCode.setEnabled(true);
            }
            if (!TextUtils.isEmpty(code)) {
                btnNext.setEnabled(true);
            } else {
                btnNext.setEnabled(false);
            }
        } else {
            btnCode.setEnabled(false);
            btnNext.setEnabled(false);
        }
    }

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged2(String code, Button button, String phone) {
        // Enables the next button only when both the code and the phone field have text; the code
        // button is not touched here.
        if (code.length() > 0 && !TextUtils.isEmpty(phone)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * 发送验证码之前判断
     */
    public void sendCode(RxAppCompatActivity context, Button button, String phonestr) {
        // Resolves the phone by the same rule as nextStep, so the format check applies to the
        // number that will be sent; sendCodeRequest repeats the resolution from the same inputs.
        String phone;
        if (type == 3 || type == 5 || type == 6){
            phone = phonestr;
        } else {
            if (TextUtils.isEmpty((String) SPUtils.get(context, "USER_PHONE", ""))){
                phone = phonestr;
            } else {
                phone = (String) SPUtils.get(context, "USER_PHONE", "");
            }
        }
        if (CommonUtils.isMobileNO(phone)) {
            sendCodeRequest(context, phone, button);
        } else if (TextUtils.isEmpty(phone)) {
            Toasty.normal(context, context.getString(R.string.phone_null_err)).show();
        } else {
            Toasty.normal(context, context.getString(R.string.phone_format_err)).show();
        }
    }

    /**
     * 验证码倒计时！
     */
    public void countDown(RxAppCompatActivity context, Button button) {
        // Counts with 60 and a step of 1 through RxTimerUtil: each tick locks the button and shows
        // 60 - (number + 1), so a tick of 0 displays 59. Completion or error clears countingDown
        // and restores the resend label.
        RxTimerUtil.countDown(context, 60L, 1L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                countingDown = true;
                button.setEnabled(false);
                button.setText(context.getString(R.string.resend) + String.valueOf(60 - (number + 1)) + "s)");
            }

            @Override
            public void onComplete() {
                countingDown = false;
                if (!TextUtils.isEmpty(phoneContent)) {
                    button.setEnabled(true);
                }
                button.setText(context.getString(R.string.resend_verification_code));
            }

            @Override
            public void onError() {
                // An error is treated like completion so the button can be used again.
                countingDown = false;
                if (!TextUtils.isEmpty(phoneContent)) {
                    button.setEnabled(true);
                }
                button.setText(context.getString(R.string.resend_verification_code));
            }
        });
    }

    /**
     * 发送验证码请求
     */
    public void sendCodeRequest(RxAppCompatActivity activity, String phonestr, Button btnSend) {
        String url = null;
        Map<String, Object> params = new HashMap<>();
        String phone;
        if (type == 3 || type == 5 || type == 6){
            phone = phonestr;
        } else {
            if (TextUtils.isEmpty((String) SPUtils.get(activity, "USER_PHONE", ""))){
                phone = phonestr;
            } else {
                phone = (String) SPUtils.get(activity, "USER_PHONE", "");
            }
        }
        params.put("phone", phone);
        // Type 0 uses the user SMS endpoint and every other listed type uses the person SMS
        // endpoint, each with its own server code type.
        switch (type) {
            case 0: //忘记密码点击验证码
                url = "v1/user/smsCode";
                params.put("type", 1); //1为忘记密码验证码
                break;
            case 1: //设置支付密码点击验证码
                url = "v1/person/smsCode";
                params.put("type", 4); //4为变更支付密码
                break;
            case 2: //忘记支付密码点击验证码
                url = "v1/person/smsCode";
                params.put("type", 7); //7为忘记支付密码验证码
                break;
            case 3: //修改手机号点击验证码
                url = "v1/person/smsCode";
                params.put("type", 3); //3为修改账号手机号
                break;
            case 4: //修改支付密码点击验证码
                url = "v1/person/smsCode";
                params.put("type", 5); //5为修改支付密码
                break;
            case 5: //添加银行卡
                url = "v1/person/smsCode";
                params.put("type", 6); //6为添加银行卡关联验证码
                break;
            case 6: //添加支付宝
                url = "v1/person/smsCode";
                params.put("type", 8); //8为支付宝操作验证码
                break;
        }
        // The map, holding phone and type, is turned into a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .sendCode(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(activity, true) {
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button usable.
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(activity, activity.getString(R.string.send_code_success)).show();
                        countDown(activity, btnSend);
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // Every failure shows the server's message; no error code gets special
                        // handling here.
                        Toasty.normal(activity, msg).show();
                    }
                });
    }

    /**
     * 验证手机请求
     */
    public void nextRequest(RxAppCompatActivity activity, String phone, String code) {
        // Parameters are built per type first and phone and code are put last, so they replace any
        // phone or code key that came in through bankParams.
        Map<String, Object> params = new HashMap<>();
        String url = null;
        switch (type) {
            // Types 0 and 3 send only phone and code, with no type field.
            case 0: //忘记密码验证手机
                url = "v1/user/forgetPwd";
                break;
            case 1: //设置支付密码验证手机
                url = "v1/person/checkSmsCode";
                params.put("type", 4); //4为变更支付密码
                break;
            case 2: //忘记支付密码验证手机
                url = "v1/person/checkSmsCode";
                params.put("type", 7); //7为忘记支付密码验证码
                break;
            case 3: //更换手机号验证修改
                url = "v1/person/changePhone";
                break;
            case 4: //修改支付密码验证手机
                url = "v1/person/checkSmsCode";
                params.put("type", 5); //5为修改支付密码
                break;
            case 5: //添加银行卡
                url = "v1/account/addBankcard";
                // putAll copies the caller's entries into this request's own map, so the later
                // puts do not change bankParams.
                if (bankParams != null){
                    params.putAll(bankParams);
                }
                break;
            case 6: //添加支付宝
                url = "v1/account/addAlipaycard";
                if (bankParams != null){
                    params.putAll(bankParams);
                }
                break;
        }
        params.put("phone", phone);
        params.put("code", code);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // Runs on the IO scheduler, answers on the main thread, and is dropped when the activity
        // is destroyed.
        RetrofitFactory.getInstance()
                .verifyPhone(url, requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(activity, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        // Types 0, 1, 2 and 4 open the next screen and keep this one. Types 3, 5
                        // and 6 finish this screen.
                        switch (type) {
                            case 0:
                                // The verified phone is handed to ResetPasswordActivity as the
                                // "phone" extra.
                                toResetPassword(activity, phone);
                                Toasty.normal(activity, activity.getString(R.string.phone_verify_success)).show();
                                break;
                            case 1:
                            case 2:
                                JumpUtils.activitySideIn(activity, SetPayPassWordActivity.class);
                                Toasty.normal(activity, activity.getString(R.string.phone_verify_success)).show();
                                break;
                            case 3:
                                Toasty.normal(activity, "手机号码修改成功").show();
                                // After a phone change the saved token is removed and the JPush
                                // tags are cleared before login opens, so the old token is no
                                // longer stored.
                                SPUtils.remove(activity, "USER_TOKEN");
                                JPushInterface.cleanTags(activity, 0); //清空登陆标识
                                JumpUtils.activitySideIn(activity, LoginActivity.class);
                                activity.finish();
                                break;
                            case 4:
                                JumpUtils.activitySideIn(activity, SetPayPassWordActivity.class);
                                Toasty.normal(activity, activity.getString(R.string.phone_verify_success)).show();
                                break;
                            case 5:
                                Toasty.normal(activity, "银行卡添加成功").show();
                                // The event is sent before finish. Types 5 and 6 use different
                                // event codes, ADD_BANK_CARD and ADD_ALIPAY_CARD.
                                RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ADD_BANK_CARD));
                                activity.finish();
                                break;
                            case 6:
                                Toasty.normal(activity, "支付宝添加成功").show();
                                RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ADD_ALIPAY_CARD));
                                activity.finish();
                                break;
                        }
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // Any failure shows the server's message and leaves this screen open for
                        // another attempt.
                        Toasty.normal(activity, msg).show();
                    }
                });
    }
}
