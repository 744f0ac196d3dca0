/*
 * Drives the sign-up screen: it checks the phone number and the four-character code, posts JSON
 * bodies through the shared Retrofit service, and reacts to the server's answers. sendCode leads
 * to sendCodeRequest, whose success starts countDown. register leads to registerRequest, whose
 * success stores the token, phone and login flag, tags the device with JPush, broadcasts on RxBus
 * and opens the main screen. The two onTextChanged methods and the countdown share countingDown
 * and phoneContent. Together they keep the send-code button disabled while a countdown runs and
 * re-enable it afterwards only if a phone is still typed.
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
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.web.WebActivity;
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

public class RegisterImpl {

    /**
     * True from the first countdown tick until the timer completes or fails; while true,
     * onTextChanged1 leaves the send-code button disabled even when a phone is typed.
     */
    private boolean countingDown = false;
    /**
     * Last phone text passed to onTextChanged1; the countdown's end handlers read it to decide
     * whether to re-enable the send-code button, so the phone field's text watcher must keep
     * feeding it.
     */
    private String phoneContent = "";

    /**
     * 去私策协议
     */
    public void toPrivateProtocol(Activity activity) {
        // WebActivity receives the page to load through the "url" extra, and
        // JumpUtils.activitySideIn starts it from the given activity.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", URL.REGISTER_PROTOCOL);
        JumpUtils.activitySideIn(activity, intent);
    }

    /**
     * 去服务协议
     */
    public void toServiceProtocol(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", URL.REGISTER_PROTOCOL);
        JumpUtils.activitySideIn(activity, intent);
    }

    /**
     * 去车辆定位协议
     */
    public void toCarPositionProtocol(Activity activity) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", URL.CAR_POSITION_PROTOCOL);
        JumpUtils.activitySideIn(activity, intent);
    }

    /**
     * 去主页
     */
    public void toMain(Activity context) {
        JumpUtils.activitySideIn(context, MainActivity.class);
    }

    /**
     * 联系客服
     */
    public void contactService(RxAppCompatActivity context) {
        CommonUtils.dial(context, null, null, R.color.text_black);
    }

    /**
     * 去登录
     */
    public void toLogin(Activity context) {
        JumpUtils.activitySideIn(context, LoginActivity.class);
    }

    /**
     * 注册
     */
    public void register(RxAppCompatActivity context, String phone, String code) {
        // The request goes out only for a valid mobile number with a code of exactly four
        // characters; the phone check comes before the code check, so a bad phone and a short code
        // show only the phone message.
        if (CommonUtils.isMobileNO(phone) && code.length() == 4) {
            registerRequest(context, phone, code);
        } else if (!CommonUtils.isMobileNO(phone)) {
            Toasty.normal(context, context.getString(R.string.phone_format_err)).show();
        } else if (code.length() < 4) {
            Toasty.normal(context, context.getString(R.string.code_err)).show();
        }
    }

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged1(String phone, Button btnRegister, Button btnCode, String code) {
        // Saved before any checks so the countdown's end handlers see whether the field is empty
        // at the moment the timer stops.
        phoneContent = phone;
        if (phone.length() > 0) {
            // During a countdown this method must not re-enable the code button; countDown's own
            // end handlers do that when the timer stops.
            if (!countingDown) {
                btnCode.setEnabled(true);
            }
            if (!TextUtils.isEmpty(code)) {
                btnRegister.setEnabled(true);
            } else {
                btnRegister.setEnabled(false);
            }
        } else {
            // An empty phone disables both buttons, even mid-countdown; the timer's end handlers
            // then keep the code button disabled because phoneContent is empty.
            btnCode.setEnabled(false);
            btnRegister.setEnabled(false);
        }
    }

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged2(String code, Button button, String phone) {
        // Counterpart of onTextChanged1 for the code field: the register button is enabled only
        // when both fields have text, and the send-code button is left untouched.
        if (code.length() > 0 && !TextUtils.isEmpty(phone)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * 发送验证码之前判断
     */
    public void sendCode(RxAppCompatActivity context, Button button, String phone) {
        // A valid number goes straight to the request; an invalid one gets the empty-field message
        // when blank and the format message otherwise.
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
        // Counts with 60 and a step of 1 through RxTimerUtil, tied to the given activity; each
        // tick sets countingDown and disables the button, and both completion and error restore
        // the label and clear the flag.
        RxTimerUtil.countDown(context, 60L, 1L, new RxTimerUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                countingDown = true;
                button.setEnabled(false);
                // Shows 60 - (number + 1) seconds: a tick carrying 0 displays 59, and a tick
                // carrying 59 displays 0.
                button.setText(context.getString(R.string.resend) + String.valueOf(60 - (number + 1)) + "s)");
            }

            @Override
            public void onComplete() {
                countingDown = false;
                // Re-enabled only when the phone field still holds text; an empty field keeps the
                // button disabled, matching what onTextChanged1 would do.
                if (!TextUtils.isEmpty(phoneContent)) {
                    button.setEnabled(true);
                }
                button.setText(context.getString(R.string.resend_verification_code));
            }

            @Override
            public void onError() {
                // A timer error is handled like completion, so the button does not stay locked in
                // the counting state.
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
    public void sendCodeRequest(RxAppCompatActivity activity, String phone, Button btnSend) {
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("type", 2); //2为率先注册发送验证码
        // JSONUtils turns the map into the JSON string sent as the request body with a UTF-8 JSON
        // content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // The call runs on the IO scheduler and delivers results on the main thread, so the
        // callbacks can touch views and show toasts; it is disposed when the activity is
        // destroyed, so no callback runs after that.
        RetrofitFactory.getInstance()
                .sendCode("v1/user/smsCode", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(activity, true) {
                    // The countdown starts only after the server confirms the send, so a failed
                    // send leaves the button usable for another try.
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(activity, activity.getString(R.string.send_code_success)).show();
                        countDown(activity, btnSend);
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // Code 2004 opens the dialog offering to log in instead; any other error
                        // shows the server's message as is.
                        switch (errorCode) {
                            case 2004:
                                showToLoginDialog(activity);
                                break;
                            default:
                                Toasty.normal(activity, msg).show();
                                break;
                        }
                    }
                });
    }

    /**
     * 注册请求
     */
    public void registerRequest(RxAppCompatActivity activity, String phone, String code) {
        // PhoneInfo supplies the system version and IMEI that go into the registration body,
        // together with the network address, device brand and model.
        PhoneInfo phoneInfo = new PhoneInfo(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("code", code);
        params.put("apptype", 1); //安卓
        params.put("eqpversion", phoneInfo.getSystemVersion());
        // If reading the IMEI throws SecurityException, the fixed string "Android" is sent as uuid
        // so registration still proceeds.
        try {
            params.put("uuid", phoneInfo.getIMEI());
        } catch (SecurityException e) {
            params.put("uuid", "Android");
        }
        params.put("ip", NetworkUtil.getIPAddress(activity));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .register("v1/user/register", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Token>(activity, true) {
                    // On success the device is bound to JPush by alias and by the server-supplied
                    // tag, and the token, phone and login flag are saved before the RxBus events
                    // are sent.
                    @Override
                    protected void onHandleSuccess(Token data) {
                        Toasty.normal(activity, activity.getString(R.string.register_success)).show();
                        JPushInterface.setAlias(activity, 3, phone); //注册成功标识 （类型为别名，int序列，别名）
                        Set<String> set = new HashSet<>();
                        // The set holds the single tag returned by the server, added under
                        // sequence 3 like the alias.
                        set.add(data.getTag());
                        JPushInterface.addTags(activity, 3, set);
                        SPUtils.put(activity, "USER_TOKEN", data.getToken());
                        SPUtils.put(activity, "USER_PHONE", phone);
                        SPUtils.put(activity, "IS_LOGIN", true);
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.SIGN_UP)); //登陆成功廣播
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                        // The main screen is opened before this screen finishes, so back from main
                        // does not return to sign-up.
                        toMain(activity);
                        activity.finish();
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // 2004 shows the login dialog and lets the user choose, while 2007 goes
                        // straight to the login screen without finishing this one; other codes
                        // just show the message.
                        switch (errorCode) {
                            case 2004:
                                showToLoginDialog(activity);
                                break;
                            case 2007:
                                toLogin(activity);
                                break;
                            default:
                                Toasty.normal(activity, msg).show();
                                break;
                        }
                    }
                });
    }

    /**
     * 手机号已经注册dialog
     */
    public void showToLoginDialog(RxAppCompatActivity activity) {
        final MaterialDialog dialog = new MaterialDialog(activity);
        // Touching outside dismisses the dialog with the same effect as Cancel: the user stays on
        // the sign-up screen.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(activity.getString(R.string.phone_exist_err));
        dialog.setMessage(R.string.phone_exist_err_content, R.color.text_gray);
        // Login dismisses the dialog before opening the login screen; this screen itself is not
        // finished.
        dialog.setPositiveButton(R.string.login, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                toLogin(activity);
            }
        });
        dialog.setNegativeButton(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
