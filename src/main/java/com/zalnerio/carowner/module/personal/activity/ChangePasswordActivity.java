/*
 * Lets the user either set a first login password or change an existing one, then sends it to the
 * server and sends the user back to login on success. The boolean extra "setPwd" picks the mode:
 * when it is true, the old-password row is shown and the old password is required and sent. When
 * it is false, that row is hidden and only the new password is used. Three text watchers keep the
 * submit button's enabled state in step with the fields. changePassword checks lengths and that
 * the two new entries match before posting JSON. On success it clears the stored token and JPush
 * tags, opens LoginActivity, and posts RESET_PASSWORD on RxBus, which this screen's own subscriber
 * answers by finishing.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.MaterialDialog;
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
 * Description:添加、修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

    private CommonTitle toolBar;
    private EditText etOrigin, etPwd, etAgain;
    private CheckBox cbOrigin, cbPwd, cbAgain;
    private Button next;
    /**
     * Comes from the "setPwd" intent extra and defaults to false. True means change mode:
     * old-password row shown, title "修改登录密码", old password needed to enable the button and sent as
     * oldPwd. False means set mode, which uses only the two new-password fields.
     */
    private boolean isSetPwd;
    /**
     * Row holding the old-password field and its checkbox. It is hidden when isSetPwd is false.
     */
    private LinearLayout llOriginPassword;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_change_password);
        // isSetPwd is read here and used by initToolBar and every watcher, so this method must run
        // before them.
        isSetPwd = getIntent().getBooleanExtra("setPwd", false);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llOriginPassword = (LinearLayout) findViewById(R.id.ll_origin_password);
        etOrigin = (EditText) findViewById(R.id.edit_origin_password);
        etPwd = (EditText) findViewById(R.id.edit_password);
        etAgain = (EditText) findViewById(R.id.edit_again);
        cbOrigin = (CheckBox) findViewById(R.id.cb_origin_password);
        cbPwd = (CheckBox) findViewById(R.id.cb_password);
        cbAgain = (CheckBox) findViewById(R.id.cb_password_again);
        next = (Button) findViewById(R.id.btn_next);
        // Uses GONE, not INVISIBLE, so the hidden row takes no space in the layout. etOrigin still
        // exists and is simply left empty.
        if (!isSetPwd){
            llOriginPassword.setVisibility(View.GONE);
        }
    }

    @Override
    public void initToolBar() {
        if (isSetPwd){
            toolBar.setTitle("修改登录密码");
        }else {
            toolBar.setTitle("设置登录密码");
        }
    }

    @Override
    public void initListeners() {
        // Each of the three watchers recomputes next's enabled state from its own new text plus
        // the current text of the other fields. Typing in any field therefore refreshes the
        // button.
        etOrigin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pwd = etPwd.getText().toString();
                String again = etAgain.getText().toString();
                // This check requires all three fields non-empty and does not look at isSetPwd.
                // For example, with new "abc" and repeat "abc", typing "x" here enables the
                // button.
                if (s.length() > 0 && !TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(again)) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String origin = etOrigin.getText().toString();
                String again = etAgain.getText().toString();
                // Both new-password fields must be non-empty. In change mode the old password must
                // also be non-empty. If it is empty, the button keeps whatever state it had, since
                // no branch sets it.
                if (s.length() > 0 && !TextUtils.isEmpty(again)) {
                    if (isSetPwd) {
                        if (!TextUtils.isEmpty(origin)) {
                            next.setEnabled(true);
                        }
                    } else {
                        next.setEnabled(true);
                    }
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String origin = etOrigin.getText().toString();
                String pwd = etPwd.getText().toString();
                // This mirrors the etPwd watcher with the roles of the two new-password fields
                // swapped.
                if (s.length() > 0 && !TextUtils.isEmpty(pwd)) {
                    if (isSetPwd) {
                        if (!TextUtils.isEmpty(origin)){
                            next.setEnabled(true);
                        }
                    } else {
                        next.setEnabled(true);
                    }
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The three checkboxes and the button share this activity as their click listener, and
        // onClick tells them apart by view id.
        cbOrigin.setOnClickListener(this);
        cbAgain.setOnClickListener(this);
        cbPwd.setOnClickListener(this);
        next.setOnClickListener(this);
        // Paired with unSubscribe in onDestroy.
        registerRxBus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                // The raw field text is passed as is. Checks on length and matching happen in
                // changePassword, not in the watchers.
                changePassword(etOrigin.getText().toString(), etPwd.getText().toString(), etAgain.getText().toString());
                break;
            case R.id.cb_origin_password:
                // A CheckBox has already toggled when its click listener runs. Checked therefore
                // means "show": HideReturnsTransformationMethod shows plain text, and unchecked
                // masks the text again with PasswordTransformationMethod.
                if (!cbOrigin.isChecked()) {
                    etOrigin.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etOrigin.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_password:
                if (!cbPwd.isChecked()) {
                    etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.cb_password_again:
                if (!cbAgain.isChecked()) {
                    etAgain.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    etAgain.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
        }
    }

    /**
     * Checks run in this order: lengths, then equality, then the request. In change mode, old
     * "12345", new "abcdef", repeat "abcdef" stops at the length check (5 < 6) with the "at least
     * 6" toast, and no request is sent.
     */
    public void changePassword(String origin, String pwd, String again) {
        Map<String, Object> params = new HashMap<>();
        // The map is filled before validation. If a check fails, the method returns and the map is
        // simply dropped.
        params.put("newPwd", pwd);
        if (isSetPwd) {
            params.put("oldPwd", origin);
            // In change mode all three entries must be at least 6 characters. In set mode only the
            // two new ones are checked, because etOrigin is hidden.
            if (origin.length() < 6 || pwd.length() < 6 || again.length() < 6) {
                Toasty.normal(this, "密码长度最少6位").show();
                return;
            }
        } else {
            if (pwd.length() < 6 || again.length() < 6) {
                Toasty.normal(this, "密码长度最少6位").show();
                return;
            }
        }
        // Only pwd goes to the server. The repeat entry is used just for this equality check, and
        // a mismatch shows "两次输入密码不一致" without any request.
        if (pwd.equals(again)) {
            // The JSON body holds newPwd and, in change mode only, oldPwd.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
            // The request runs on the IO scheduler and its result is handled on the main thread.
            // bindUntilEvent(DESTROY) drops the result if the screen is destroyed first.
            RetrofitFactory.getInstance().changePassword("v1/person/changePwd", requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<DefaultData>(this, true) {
                        @Override
                        protected void onHandleSuccess(DefaultData defaultData) {
                            // The success toast text follows the mode: change mode says
                            // "modified", set mode says "set".
                            if (isSetPwd) {
                                Toasty.normal(ChangePasswordActivity.this, "密码修改成功").show();
                            } else {
                                Toasty.normal(ChangePasswordActivity.this, "密码设置成功").show();
                            }
                            // Removing USER_TOKEN and clearing the JPush tags comes before the
                            // jump, so LoginActivity starts without the stored token.
                            SPUtils.remove(ChangePasswordActivity.this, "USER_TOKEN");
                            JPushInterface.cleanTags(ChangePasswordActivity.this, 0);
                            JumpUtils.activitySideIn(ChangePasswordActivity.this, LoginActivity.class);
                            // Sent after starting LoginActivity. This screen's own bus subscriber
                            // finishes it on RESET_PASSWORD.
                            RxBus.getInstance().send(new RxBusEvent(RxBusEvent.RESET_PASSWORD));
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            // Error code 2069 gets a confirm dialog instead of a toast. Every
                            // other code shows the server message.
                            switch (code) {
                                case 2069:
                                    final MaterialDialog dialog = new MaterialDialog(ChangePasswordActivity.this);
                                    dialog.setTitle("原密码错误次数已达上限");
                                    dialog.setMessage("是否找回密码", R.color.text_gray);
                                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // On confirm, ValidatePhoneActivity is opened with
                                            // extra "type" 0, and then the dialog is closed.
                                            // Cancel only closes the dialog.
                                            Intent intent = new Intent(ChangePasswordActivity.this, ValidatePhoneActivity.class);
                                            intent.putExtra("type", 0);
                                            JumpUtils.activitySideIn(ChangePasswordActivity.this, intent);
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    dialog.show();
                                    break;
                                default:
                                    Toasty.normal(ChangePasswordActivity.this, msg).show();
                                    break;
                            }
                        }
                    });
        } else {
            Toasty.normal(this, "两次输入密码不一致").show();
        }
    }

    /**
     * 注册RxBus发过来的事件
     */
    private void registerRxBus() {
        // Only RESET_PASSWORD is handled, by closing this screen. Any other event value is ignored.
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                switch (rxBusEvent.msg) {
                    case RxBusEvent.RESET_PASSWORD:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This clears the RxBus singleton's subscription that registerRxBus added. It runs after
        // super.onDestroy.
        RxBus.getInstance().unSubscribe();
    }
}
