/*
 * Collects a six-digit payment password in two passes of the same activity. An instance started
 * without a "pwd" extra takes the first entry and starts a new instance that carries it. That
 * second instance compares its own entry with the carried one and posts the new password to the
 * server. On success it sends RESET_PASSWORD on the RxBus, which closes the first instance below
 * it, and then finishes itself. Whether an instance is the first pass or the confirm pass depends
 * only on whether password is empty.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SoftInputUtil;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.PassWordEditText;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 功  能：设置支付密码
 */

public class SetPayPassWordActivity extends BaseActivity {
    private CommonTitle toolBar;
    private PassWordEditText passWordEditText;
    private Button nextStep;
    /**
     * Mirrors the field's current text on every change; it stays null until the first edit.
     */
    private String inputPwd;
    /**
     * Holds the first entry when this is the confirm instance, and is null on a first-pass
     * instance.
     */
    private String password;
    /**
     * Affects only the title of a first-pass instance. It defaults to true, which gives the change
     * title. SettingsActivity passes false when no pay password exists yet.
     */
    private boolean isSet = true;

    @Override
    public void onLayoutInit() {
        password = getIntent().getStringExtra("pwd");
        isSet = getIntent().getBooleanExtra("isSet", true);
        setContentView(R.layout.activity_set_pay_pwd);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        passWordEditText = (PassWordEditText) findViewById(R.id.et_pwd);
        nextStep = (Button) findViewById(R.id.btn_next);
    }

    @Override
    public void initToolBar() {
        // The title follows the pass. Without a first entry it is the change or the set title,
        // chosen by isSet. With a first entry it is the confirm title, whatever isSet holds.
        if (TextUtils.isEmpty(password)) {
            if (isSet) {
                toolBar.setTitle("修改支付密码");
            } else {
                toolBar.setTitle("设置支付密码");
            }
        } else {
            toolBar.setTitle("确认支付密码");
        }
    }

    @Override
    public void initListeners() {
        // Subscribing here lets a first-pass instance close when the confirm instance above it
        // reports success.
        registerRxBus();
        //修改键盘的模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        SoftInputUtil.showSoftInput(this, passWordEditText);  //弹出键盘
        passWordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String pwd = editable.toString();
                inputPwd = pwd;
                // Next is enabled only at exactly six characters. Any other length, including
                // after a digit is deleted, disables it.
                if (pwd.length() == 6) {
                    nextStep.setEnabled(true);
                } else {
                    nextStep.setEnabled(false);
                }
            }
        });

        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Length is checked again on click, and the toast covers any tap made with a
                // length other than six.
                if (inputPwd.length() == 6) {
                    if (!TextUtils.isEmpty(password)) {
                        //去设置密码
                        setPayPassword();
                    } else {
                        // The first entry travels in the "pwd" extra. isSet is not copied, which
                        // has no effect because a non-empty password always gives the confirm
                        // title.
                        Intent intent = new Intent(SetPayPassWordActivity.this, SetPayPassWordActivity.class);
                        intent.putExtra("pwd", inputPwd);
                        JumpUtils.activitySideIn(SetPayPassWordActivity.this, intent);
                    }
                } else {
                    Toasty.normal(SetPayPassWordActivity.this, "支付密码不能少于六位").show();
                }
            }
        });
    }

    public void setPayPassword() {
        // Returns silently unless both entries exist, so on a first-pass instance this method does
        // nothing.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(inputPwd)) return;
        // A mismatch only shows a toast and keeps the confirm screen open for another try, with
        // the first-pass instance still below it.
        if (password.equals(inputPwd)) {
            Map<String, Object> map = new HashMap<>();
            map.put("newPwd", inputPwd);
            // Only the confirmed value is sent, as the JSON object {"newPwd": ...}.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(map));
            RetrofitFactory.getInstance()
                    .setPayPassword("v1/person/setPayPwd", requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<DefaultData>(this, true) {
                        @Override
                        protected void onHandleSuccess(DefaultData defaultData) {
                            // Event RESET_PASSWORD tells the first-pass instance to close itself,
                            // since it still sits below this one. SettingsActivity also reloads its
                            // data on the same event.
                            RxBus.getInstance().send(new RxBusEvent(RxBusEvent.RESET_PASSWORD));
                            Toasty.normal(SetPayPassWordActivity.this, "支付密码设置成功").show();
                            SetPayPassWordActivity.this.finish();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(SetPayPassWordActivity.this, msg).show();
                        }
                    });
        } else {
            Toasty.normal(SetPayPassWordActivity.this, "两次输入密码不一致").show();
        }
    }

    private void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent event) throws Exception {
                switch (event.msg) {
                    case RxBusEvent.RESET_PASSWORD: {
                        // Only the first-pass instance, which has no password, finishes on
                        // RESET_PASSWORD. The confirm instance finishes itself after success.
                        if (TextUtils.isEmpty(password)) {
                            finish();
                        }
                        break;
                    }
                    default:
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
}
