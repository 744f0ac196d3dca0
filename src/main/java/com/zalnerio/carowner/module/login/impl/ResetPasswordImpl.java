/*
 * Backs the set-new-password screen. The text-change handlers enable the submit button only when
 * both password fields have text, and the checkbox handlers switch each field between masked and
 * plain text. nextStep checks that the two entries match and are at least six characters before
 * resetPwdRequest posts the phone and new password. On success the screen broadcasts
 * RESET_PASSWORD, opens login and closes itself.
 */
package com.zalnerio.carowner.module.login.impl;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ResetPasswordImpl {

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged1(String newPwd, Button button, String again) {
        // Called for the first field, with the second field's text passed in as again, so the
        // button is enabled only when both are non-empty.
        if (newPwd.length() > 0 && !TextUtils.isEmpty(again)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * 输入框改变时，按钮交互状态改变
     */
    public void onTextChanged2(String again, Button button, String newPwd) {
        // Same rule as onTextChanged1 with the roles swapped, so a change in either field keeps
        // the button state consistent.
        if (again.length() > 0 && !TextUtils.isEmpty(newPwd)) {
            button.setEnabled(true);
        } else {
            button.setEnabled(false);
        }
    }

    /**
     * 是否显示密码1
     */
    public void isPasswordVisible1(CheckBox checkBox, EditText editPassword) {
        // Checked shows the password as plain text through HideReturnsTransformationMethod;
        // unchecked masks it with PasswordTransformationMethod.
        if (!checkBox.isChecked()) { //返回的checked状态,如果选中,true
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 是否显示密码2
     */
    public void isPasswordVisible2(CheckBox checkBox, EditText editPassword) {
        // Same logic as isPasswordVisible1, applied to the second checkbox and field.
        if (!checkBox.isChecked()) { //返回的checked状态,如果选中,true
            editPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            editPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * 下一步
     */
    public void nextStep(RxAppCompatActivity activity, String phone, String newPwd, String againPwd) {
        // Match is checked before length: "12345" twice gives the length message, while "123456"
        // and "123457" give the mismatch message even though both are long enough.
        if (newPwd.equals(againPwd)) {
            if (newPwd.length() < 6) {
                Toasty.normal(activity, activity.getString(R.string.pwd_length_err)).show();
            } else {
                resetPwdRequest(activity, phone, newPwd);
            }
        } else {
            Toasty.normal(activity, activity.getString(R.string.pwd_mismatch)).show();
        }
    }

    /**
     * 重置密码请求
     */
    public void resetPwdRequest(RxAppCompatActivity activity, String phone, String pwd) {
        // The body carries only phone and pwd; phone is whatever number the caller passes in, not
        // read from storage here.
        Map<String, Object> params = new HashMap<>();
        params.put("phone", phone);
        params.put("pwd", pwd);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
        // Runs on the IO scheduler, reports on the main thread and is dropped when the activity is
        // destroyed.
        RetrofitFactory.getInstance()
                .resetPassword("v1/user/resetPwd", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(activity, true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        // RESET_PASSWORD is sent before moving to login. This screen then finishes,
                        // so back does not return to it.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.RESET_PASSWORD));
                        Toasty.normal(activity, activity.getString(R.string.reset_pwd_success)).show();
                        JumpUtils.activitySideIn(activity, LoginActivity.class);
                        activity.finish();
                    }

                    @Override
                    protected void onHandleError(int errorCode, String msg) {
                        // Every failure, whatever its code, shows the server's message and keeps
                        // the user on this screen.
                        Toasty.normal(activity, msg).show();
                    }
                });
    }
}
