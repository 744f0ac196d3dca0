/*
 * Runs the password login screen and keeps no fields of its own. Both text handlers enable the
 * login button only when phone and password are filled. login checks for a password of at least 6
 * characters and a valid phone, and loginRequest then posts a type-1 login. On success it
 * registers the phone with JPush, saves the token, phone and login flag, sends SIGN_IN then
 * USER_INFO_CHANGED on the bus, and opens the main screen. It also masks or shows the password,
 * routes to forgot-password, registration and a goods-owner app, and maps server error 2003 to a
 * register prompt.
 */
package com.zalnerio.carowner.module.login.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Token;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.home.activity.MainActivity;
import com.zalnerio.carowner.module.login.activity.RegisterActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.NetworkUtil;
import com.zalnerio.carowner.utils.PhoneInfo;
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

public class PasswordLoginImpl {

    //进入主页
    public void toMain(Activity a) {
        JumpUtils.activitySideIn(a, MainActivity.class);
    }

    //进入注册
    public void toRegister(Activity a) {
        JumpUtils.activitySideIn(a, RegisterActivity.class);
    }

    //忘记密码
    public void forgetPassword(Activity a) {
        Intent intent = new Intent(a, ValidatePhoneActivity.class);
        // The forgot-password flow opens ValidatePhoneActivity with no extras, so the typed phone
        // is not passed along.
        JumpUtils.activitySideIn(a, intent);
    }

    //切换登录方式
    public void otherLogin(Activity a) {
        // Switching back only finishes this activity, which returns to whatever activity sits
        // below it in the back stack.
        a.finish();
    }

    //联系客服
    public void contactService(final RxAppCompatActivity a) {
        CommonUtils.dial(a, null, null, R.color.text_black);
    }

    //货主入口，跳转到货主APP
    public void iamGoodsOwner(final RxAppCompatActivity activity) {
        // Starts the other app by its custom action only when the package check passes. Otherwise
        // it shows a dialog where either button, or a touch outside, just closes it.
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

    //显示隐藏密码
    public void isPasswordVisible(CheckBox checkBox, EditText editPassword) {
        // This reads the box's current state, so it must run after the check has changed. Only the
        // display transformation is swapped, and the typed text stays as it is.
        if (!checkBox.isChecked()) {//隐藏密码
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {//显示密码
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    public void onTextChanged1(String content, Button button, String content2) {
        // Both text handlers share one rule: the button is enabled only when the changed field and
        // the other field are both non-empty, so it doesn't matter which field changes last.
        // content must not be null, because length() is called on it directly.
        if (content.length() > 0 && !TextUtils.isEmpty(content2)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    public void onTextChanged2(String content, Button button, String content2) {
        // This rule is the same as in onTextChanged1, with the roles of the two fields swapped by
        // the caller.
        if (content.length() > 0 && !TextUtils.isEmpty(content2)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    //登录
    public void login(RxAppCompatActivity a, String phone, String pwd) {
        // A password needs at least 6 characters (length > 5). The error branch checks the
        // password before the phone: pwd "12345" shows the length error even when the phone is
        // also bad. Phone "123" with pwd "abcdef" shows the phone error.
        if (CommonUtils.isMobileNO(phone) && pwd.length() > 5) {
            loginRequest(a, phone, pwd);
        } else {
            if (pwd.length() < 6) {
                Toasty.normal(a, a.getString(R.string.pwd_length_err)).show();
            } else if (!CommonUtils.isMobileNO(phone)) {
                Toasty.normal(a, a.getString(R.string.phone_format_err)).show();
            }
        }
    }

    /**
     * 登录请求
     */
    public void loginRequest(final RxAppCompatActivity activity, final String phone, final String certificate) {
        // The fields are the same as in code login, except that type is 1 and certificate holds
        // the password instead of an SMS code.
        PhoneInfo info = new PhoneInfo(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("certificate", certificate);
        params.put("type", 1);//type 1:密码登陆 2:验证码登陆
        params.put("apptype", 1);//apptype 1:车主app
        params.put("eqpversion", info.getSystemVersion());//eqpversion 手机系统版本
        try {
            // getIMEI can throw SecurityException when the phone-state permission is missing. The
            // uuid then falls back to the literal "Android".
            params.put("uuid", info.getIMEI());//uuid 硬件ID
        } catch (SecurityException e) {
            params.put("uuid", "Android");
        }
        params.put("ip", NetworkUtil.getIPAddress(activity));
        params.put("brand", Build.BRAND);
        params.put("model", Build.MODEL);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // The call runs on the io scheduler with results on the main thread, and it is
        // unsubscribed when the activity is destroyed.
        RetrofitFactory.getInstance().login("v1/user/login", requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<Token>(activity, true) {
                    @Override
                    protected void onHandleSuccess(Token t) {
                        Toasty.normal(activity, activity.getString(R.string.login_success)).show();

                        // This passes JPush sequence number 2 where code login passes 1, and JPush
                        // echoes the number in its result callbacks. The alias is the phone
                        // number, and the single tag comes from the server's token response.
                        JPushInterface.setAlias(activity, 2, phone);
                        Set<String> tags = new HashSet<>();
                        tags.add(t.getTag());
                        JPushInterface.addTags(activity, 2, tags);

                        // The token, phone and logged-in flag are saved before either bus event is
                        // sent, so listeners reacting to those events can read them.
                        SPUtils.put(activity, "USER_TOKEN", t.getToken());
                        SPUtils.put(activity, "USER_PHONE", phone);
                        SPUtils.put(activity, "IS_LOGIN", true);
                        // Sends SIGN_IN in addition to the USER_INFO_CHANGED that code login also
                        // sends, before MainActivity starts.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.SIGN_IN));
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.USER_INFO_CHANGED));
                        // MainActivity is started, and then this screen finishes. Any screen below
                        // it, such as the one otherLogin returns to, is not finished here.
                        toMain(activity);
                        activity.finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Server code 2003 opens the not-registered dialog, and any other code
                        // shows the server's message as a toast.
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
