/*
 * Runs the SMS-code login screen. It keeps the send-code and login buttons enabled only when their
 * inputs allow it, checks the phone and code, posts the code and login requests, and opens the
 * main screen on success. A successful send-code request starts a countdown that rewrites the send
 * button on each tick. The countingDown and phoneContent fields link onTextChanged1 with the
 * countdown callbacks. Because of them, typing a phone cannot enable the send button
 * mid-countdown, and the button comes back at the end only if a phone is present. Server error
 * 2003 on either request leads to a register prompt.
 */
package com.zalnerio.carowner.module.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Token;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.PasswordLoginActivity;
import com.zalnerio.carowner.module.login.activity.RegisterActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.utils.PhoneInfo;
import com.zalnerio.carowner.utils.RxTimerUtil;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 登录
 */

public class LoginImpl {
    /**
     * Each countdown tick sets this to true, and the completion and error callbacks set it back to
     * false. While it is true, onTextChanged1 leaves the send-code button disabled even when the
     * phone field has text.
     */
    private boolean countingDown = false;
    /**
     * Holds the latest phone text seen by onTextChanged1, which the countdown's end callbacks
     * read. It starts as "", so a countdown that ends before any text change leaves the send
     * button disabled.
     */
    private String phoneContent = "";

    //进入主页
    public void toMain(Activity a) {
        JumpUtils.activitySideIn(a, MainActivity.class);
    }

    //进入注册
    public void toRegister(Activity a) {
        JumpUtils.activitySideIn(a, RegisterActivity.class);
    }

    //联系客服
    public void contactService(final RxAppCompatActivity a) {
        CommonUtils.dial(a, null, null, R.color.text_black);
    }

    //货主入口，跳转到货主APP
    public void iamGoodsOwner(final RxAppCompatActivity activity) {
        // Starts the other app through an implicit intent with a custom action only when the
        // package check passes. Otherwise it shows a dialog where either button, or a touch
        // outside, just closes it.
        if (CommonUtils.isApplicationAvailable(activity, "com.zalnerio.goodsowner")) {
            Intent goodsOwnerIntent = new Intent();
            goodsOwnerIntent.setAction("com.zalnerio.goodsowner.launch");
            activity.startActivity(goodsOwnerIntent);
        } else {
            final MaterialDialog dialog = new MaterialDialog(activity);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setMessage(activity.getString(R.string.notice_no_goods_owner), R.color.text_black);
            dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setPositiveButton(R.string.download_goods_owner, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    //切换密码登录
    public void otherLogin(Activity a, String phone) {
        Intent intent = new Intent(a, PasswordLoginActivity.class);
        // Hands over the current phone text under the extra key "phone", and the receiving
        // activity must read that same key.
        intent.putExtra("phone", phone);
        JumpUtils.activitySideIn(a, intent);
    }

    public void onTextChanged1(String str, Button btnLogin, Button btnCode, String code) {
        // The phone text is stored before any check so the countdown callbacks see the latest
        // value. With phone "138" and code "", the send button is enabled unless a countdown is
        // running, and login stays disabled. Clearing the phone disables both buttons whatever the
        // countdown state.
        phoneContent = str;
        if (str.length() > 0) {
            if (!countingDown) {
                btnCode.setEnabled(true);
            }
            if (!TextUtils.isEmpty(code)) {
                btnLogin.setEnabled(true);
            } else {
                btnLogin.setEnabled(false);
            }
        } else {
            btnCode.setEnabled(false);
            btnLogin.setEnabled(false);
        }
    }

    public void onTextChanged2(String str, Button btn, String phone) {
        // Code-field handler: login is enabled only when both the code text and the phone passed
        // in are non-empty. It never changes the send-code button.
        if (str.length() > 0 && !TextUtils.isEmpty(phone)) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }

    public void sendCode(RxAppCompatActivity a, Button btnSend, String phone) {
        // The mobile-format check runs first, so the empty-phone message only appears for text
        // that fails it. Any non-empty text that fails gets the format message, and no request is
        // sent.
        if (CommonUtils.isMobileNO(phone)) {
            sendCodeRequest(a, phone, btnSend);
        } else if (TextUtils.isEmpty(phone)) {
            Toasty.normal(a, a.getString(R.string.phone_null_err)).show();
        } else {
            Toasty.normal(a, a.getString(R.string.phone_format_err)).show();
        }
    }

    public void countDown(final RxAppCompatActivity a, final Button btnSend) {
        // The tick label is 60 - (number + 1), so tick 0 shows "59s)" and tick 58 shows "1s)".
        // Each tick sets countingDown and disables the button, so typing in the phone field during
        // the countdown cannot enable it.
        RxTimerUtil.countDown(a, 60, 1, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                countingDown = true;
                btnSend.setEnabled(false);
                btnSend.setText(a.getString(R.string.resend) + String.valueOf(60 - (number + 1)) + "s)");
            }

            @Override
            public void onComplete() {
                // Completion and error reset in the same way. They clear the flag, re-enable the
                // button only if the phone field is non-empty, and switch the label to the resend
                // text.
                countingDown = false;
                if (!TextUtils.isEmpty(phoneContent)) {
                    btnSend.setEnabled(true);
                }
                btnSend.setText(a.getString(R.string.resend_verification_code));
            }

            @Override
            public void onError() {
                countingDown = false;
                if (!TextUtils.isEmpty(phoneContent)) {
                    btnSend.setEnabled(true);
                }
                btnSend.setText(a.getString(R.string.resend_verification_code));
            }
        });
    }

    public void login(final RxAppCompatActivity a, String phone, String code) {
        // Login needs a phone that passes the mobile check and a code of exactly 4 characters.
        // When both are bad, only the phone message shows, because the phone is checked first.
        if (CommonUtils.isMobileNO(phone) && code.length() == 4) {
            loginRequest(a, phone, code);
        } else {
            if (!CommonUtils.isMobileNO(phone)) {
                Toasty.normal(a, a.getString(R.string.phone_format_err)).show();
            } else if (code.length() < 4) {
                Toasty.normal(a, a.getString(R.string.code_err)).show();
            }
        }
    }

    /**
     * 发送验证码请求
     */
    public void sendCodeRequest(final RxAppCompatActivity activity, final String phone, final Button btnSend) {
        LogUtils.debug("sendCodeRequest:" + phone);

        // The request body is the JSON object {"phone": phone, "type": 0}, posted to
        // v1/user/smsCode.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 0);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // The call runs on the io scheduler and delivers results on the main thread.
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks don't run against a destroyed activity.
        RetrofitFactory.getInstance().sendCode("v1/user/smsCode", requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(activity, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData s) {
                        Toasty.normal(activity, activity.getString(R.string.send_code_success)).show();
                        // The countdown starts only after the server accepts the send, so a failed
                        // request leaves the send button as it was.
                        countDown(activity, btnSend);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Server code 2003 opens the not-registered dialog that offers
                        // registration. Any other code shows the server's message as a toast, and
                        // loginRequest uses the same mapping.
                        switch (code) {
                            case 2003:
                                showToRegisterDialog(activity);
                                break;
                            default:
                                Toasty.normal(activity, msg).show();
                                break;
                        }
                    }
                });
    }

    /**
     * 登录请求
     */
    public void loginRequest(final RxAppCompatActivity activity, final String phone, final String certificate) {
        // PhoneInfo supplies the OS version and the hardware id that go with the login request.
        PhoneInfo info = new PhoneInfo(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("certificate", certificate);
        params.put("type", 2);//type 1:密码登陆 2:验证码登陆
        params.put("apptype", 1);//apptype 1:车主app
        params.put("eqpversion", info.getSystemVersion());//eqpversion 手机系统版本
        try {
            // getIMEI can throw SecurityException when the phone-state permission is missing. In
            // that case the request carries the literal "Android" as uuid instead of failing.
            params.put("uuid", info.getIMEI());//uuid 硬件ID
        } catch (SecurityException e) {
            params.put("uuid", "Android");
        }
        params.put("ip", NetworkUtil.getIPAddress(activity));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        RetrofitFactory.getInstance().login("v1/user/login", requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Token>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Token t) {
                        Toasty.normal(activity, activity.getString(R.string.login_success)).show();

                        // The int argument is JPush's sequence number, which JPush echoes in its
                        // result callbacks. This class passes 1 to both the alias and the tag
                        // call, and the alias is the phone number.
                        JPushInterface.setAlias(activity, 1, phone);
                        Set<String> tags = new HashSet<>();
                        tags.add(t.getTag());
                        JPushInterface.addTags(activity, 1, tags);

                        // Token, phone and login flag are written before USER_INFO_CHANGED is sent
                        // and MainActivity starts.
                        SPUtils.put(activity, "USER_TOKEN", t.getToken());
                        SPUtils.put(activity, "USER_PHONE", phone);
                        SPUtils.put(activity, "IS_LOGIN", true);
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                        // MainActivity is started first, and then finish removes the login screen
                        // so Back does not return to it.
                        toMain(activity);
                        activity.finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        switch (code) {
                            case 2003:
                                showToRegisterDialog(activity);
                                break;
                            default:
                                Toasty.normal(activity, msg).show();
                                break;
                        }
                    }
                });
    }

    public void showToRegisterDialog(final RxAppCompatActivity activity) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(activity.getString(R.string.phone_not_register));
        dialog.setMessage(R.string.phone_not_register_content, R.color.text_gray);
        // Register closes the dialog and opens RegisterActivity. Cancel or a touch outside only
        // closes it.
        dialog.setPositiveButton(R.string.register, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                toRegister(activity);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
