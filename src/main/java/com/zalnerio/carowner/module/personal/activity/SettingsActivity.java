/*
 * Loads the account's settings from the server, shows them, and lets its rows open the screens for
 * phone, login password, pay password and about info. initListeners wires the rows, starts the
 * first load, then subscribes to the RxBus. Each successful load replaces settingsInfo, updates
 * every view and rewires the vehicle-publish switch, whose taps post the new publish state. The
 * password rows ignore taps until a load has succeeded. A RESET_PASSWORD event, such as the one
 * SetPayPassWordActivity sends after saving a pay password, triggers a quiet reload while a token
 * is stored. logout clears the stored token and phone once the server accepts the request.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.SettingsInfo;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.activity.LoginActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.PermissionUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.SwitchView;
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
 * 功  能：设置界面
 */

public class SettingsActivity extends BaseActivity {
    private Button btnLogout;
    private CommonTitle toolBar;
    private LinearLayout llPhone, llPassword, llPayPassword;
    private SwitchView publishCar;
    private TextView tvPhone, tvPwdTitle, tvPayPwdTitle, tvPwdStatus, tvPayPwdStatus, tvAboutUs;
    /**
     * Null until the first successful getSetting response, and replaced by each later reload, so
     * row taps act on the most recently loaded server state.
     */
    private SettingsInfo settingsInfo;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_settings);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llPhone = (LinearLayout) findViewById(R.id.ll_phone);
        llPassword = (LinearLayout) findViewById(R.id.ll_pwd);
        llPayPassword = (LinearLayout) findViewById(R.id.ll_pay_pwd);
        publishCar = (SwitchView) findViewById(R.id.sv_publish);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvPwdTitle = (TextView) findViewById(R.id.tv_pwd_title);
        tvPayPwdTitle = (TextView) findViewById(R.id.tv_pay_pwd_title);
        tvPwdStatus = (TextView) findViewById(R.id.tv_pwd_status);
        tvPayPwdStatus = (TextView) findViewById(R.id.tv_pay_pwd_status);
        tvAboutUs = (TextView) findViewById(R.id.tv_about_us);
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("设置");
    }

    @Override
    public void initListeners() {
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
        llPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, ValidatePhoneActivity.class);
                // The phone row and the change-pay-password path both open ValidatePhoneActivity.
                // They are told apart only by the type extra: 3 here, 1 in the pay password row.
                intent.putExtra("type", 3);
                JumpUtils.activitySideIn(SettingsActivity.this, intent);
            }
        });
        llPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before the first load completes, or after every load so far has failed,
                // does nothing.
                if (settingsInfo != null) {
                    Intent intent = new Intent(SettingsActivity.this, ChangePasswordActivity.class);
                    intent.putExtra("setPwd", settingsInfo.isSetPwd());
                    JumpUtils.activitySideIn(SettingsActivity.this, intent);
                }
            }
        });
        llPayPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (settingsInfo != null) {
                    // An existing pay password is changed only after phone validation. Without
                    // one, SetPayPassWordActivity opens directly with isSet false, which gives it
                    // the set title instead of the change title.
                    if (settingsInfo.isSetPayPwd()) {
                        //已设置支付密码，跳转验证手机界面
                        Intent intent = new Intent(SettingsActivity.this, ValidatePhoneActivity.class);
                        intent.putExtra("type", 1);
                        JumpUtils.activitySideIn(SettingsActivity.this, intent);
                    } else {
                        Intent intent = new Intent(SettingsActivity.this, SetPayPassWordActivity.class);
                        intent.putExtra("isSet", false);
                        JumpUtils.activitySideIn(SettingsActivity.this, intent);
                    }
                }
            }
        });
        tvAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.activitySideIn(SettingsActivity.this, AboutUsActivity.class);
            }
        });
        // The first load passes true to BaseObserver. Reloads triggered by event RESET_PASSWORD
        // pass false.
        initData(true);
        // Registered after the first request has started, so a RESET_PASSWORD that arrives while
        // that request is in flight still starts a second load.
        registerRxBus();
    }

    /**
     * show is passed unchanged as BaseObserver's second argument. The success handler runs on the
     * main thread and refreshes settingsInfo and all views from one SettingsInfo.
     */
    public void initData(boolean show) {
        RetrofitFactory.getInstance().getSettingsInfo("v1/person/getSetting")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<SettingsInfo>(this, show) {
                    @Override
                    protected void onHandleSuccess(SettingsInfo settings) {
                        settingsInfo = settings;
                        // Only operating status 2 or 3 lets the switch respond to taps. Any other
                        // status disables toggling and installs no new click listener.
                        if (settings.getOperatingstatus() == 2 ||
                                settings.getOperatingstatus() == 3) {
                            // decided before the tap: the switch flips before its click listener runs
                            publishCar.setToggleEnable(User.getVehicleStatus() == 0);
                            // Each successful load with status 2 or 3 installs a fresh listener,
                            // which replaces the one from the previous load.
                            publishCar.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Vehicle status is read again at tap time, so a change since
                                    // the load takes effect here. With 0, the switch's new
                                    // position is sent to the server. Any other value blocks
                                    // toggling and routes the user toward vehicle certification.
                                    if (User.getVehicleStatus() == 0) {
                                        publishCar.setToggleEnable(true);
                                        if (publishCar.isOpened()) {
                                            toggleCarPublish(true);
                                        } else {
                                            toggleCarPublish(false);
                                        }
                                    } else {
                                        publishCar.setToggleEnable(false);
                                        //请求相机权限
                                        PermissionUtils.requestPermissions(SettingsActivity.this, new PermissionUtils.PermissionCallback() {
                                            @Override
                                            public void onGranted() {
                                                Intent intent = new Intent(SettingsActivity.this, CarInfoActivity.class);
                                                startActivity(intent);
                                            }
                                        }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
                                        Toasty.normal(SettingsActivity.this, "请先完成车辆认证").show();
                                    }
                                }
                            });
                        } else {
                            publishCar.setToggleEnable(false);
                        }
                        tvPhone.setText(CommonUtils.hidePhoneNum(settings.getPhone()));
                        // A missing password shows the "暂无" status. Once a password is set, the
                        // status is cleared and the row title switches to the change wording. The
                        // pay password row below follows the same rule.
                        if (!settings.isSetPwd()) {
                            tvPwdStatus.setText("暂无");
                        } else {
                            tvPwdStatus.setText("");
                            tvPwdTitle.setText("修改密码");
                        }
                        if (!settings.isSetPayPwd()) {
                            tvPayPwdStatus.setText("暂无");
                        } else {
                            tvPayPwdStatus.setText("");
                            tvPayPwdTitle.setText("修改支付密码");
                        }
                        // The switch position comes last, from the server's publish flag, after
                        // its toggle state and listener have been configured.
                        publishCar.setOpened(settings.isPublish());
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(SettingsActivity.this, msg).show();
                    }
                });
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent event) throws Exception {
                switch (event.msg) {
                    case RxBusEvent.RESET_PASSWORD: {
                        // Event RESET_PASSWORD reloads quietly only while a token is stored. After
                        // logout removes it, no reload is sent.
                        String token = (String) SPUtils.get(SettingsActivity.this, "USER_TOKEN", "");
                        if (!TextUtils.isEmpty(token)) {
                            initData(false);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sends the JSON object {"publish": isShow}. On success it shows the published or closed toast
     * to match. isShow is the switch's position right after the tap.
     */
    public void toggleCarPublish(final boolean isShow) {
        Map<String, Object> map = new HashMap<>();
        map.put("publish", isShow);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(map));
        RetrofitFactory.getInstance()
                .toggleCarPublish("v1/person/changeOperateStatus", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this, false) {
                    @Override
                    protected void onHandleSuccess(DefaultData defaultData) {
                        if (isShow) {
                            Toasty.normal(SettingsActivity.this, "车源已发布").show();
                        } else {
                            Toasty.normal(SettingsActivity.this, "车源已关闭").show();
                        }
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(SettingsActivity.this, msg).show();
                    }
                });
    }

    public void logout() {
        // Local session data is cleared only after the server accepts the logout; on error only
        // the message is shown. Removing USER_TOKEN also stops later RESET_PASSWORD reloads. JPush
        // tags are cleared with sequence 0 before the login screen opens.
        RetrofitFactory.getInstance().logout("v1/person/logout")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this, false) {
                    @Override
                    protected void onHandleSuccess(DefaultData defaultData) {
                        SPUtils.remove(SettingsActivity.this, "USER_TOKEN");
                        SPUtils.remove(SettingsActivity.this, "USER_PHONE");
                        JPushInterface.cleanTags(SettingsActivity.this, 0);
                        JumpUtils.activitySideIn(SettingsActivity.this, LoginActivity.class);
                        Toasty.normal(SettingsActivity.this, "退出登陆成功").show();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(SettingsActivity.this, msg).show();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubscribe();
    }
}
