/*
 * Builds the code-login screen. It binds the layout, fills the phone field from the number
 * LoginPhone holds, and sends every user action to a LoginImpl together with the current field
 * text and the affected buttons. On setup it also calls CommonUtils.updateSoftware and asks
 * SPUtils to remove the USER_TOKEN and USER_PHONE entries. A subscription on the shared RxBus
 * finishes the screen when a SIGN_IN or SIGN_UP event arrives, and onDestroy calls unSubscribe on
 * that bus. Pressing back finishes every activity MyApplication tracks and then ends the process.
 */
package com.zalnerio.carowner.module.login.activity;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.EditText;

import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.LoginPhone;
import com.zalnerio.carowner.databinding.ActivityLoginBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.event.ILoginEvent;
import com.zalnerio.carowner.module.login.impl.LoginImpl;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 登录界面
 */

public class LoginActivity extends BaseActivity {

    /**
     * Created in onLayoutInit; initListeners attaches handlers only while it is non-null.
     */
    private ActivityLoginBinding binding;
    private LoginImpl loginImpl;
    /**
     * Looked up by the id edit_phone, which the binding also exposes as editPhone; it is used only
     * for the prefill below.
     */
    private EditText edit_phone;
    @Override
    public void onLayoutInit() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        loginImpl = new LoginImpl();
        edit_phone= findViewById(R.id.edit_phone);
        // Fills the field only when LoginPhone holds a non-empty number, for example one
        // PasswordLoginActivity stored before switching to code login.
        if (!CommonUtils.isEmpty(LoginPhone.getPhone()))
        edit_phone.setText(LoginPhone.getPhone());
        registerRxBus();
        CommonUtils.updateSoftware(this);
        // Both keys are removed each time this screen is set up, and ValidatePhoneActivity reads
        // USER_PHONE to decide whether its phone field is locked.
        SPUtils.remove(this,"USER_TOKEN");
        SPUtils.remove(this,"USER_PHONE");
    }

    @Override
    public void initToolBar() {

    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.setEvent(new ILoginEvent() {
                @Override
                public void login(View view) {
                    // Passes the raw phone and code text as read at click time; this class does no
                    // checking of them.
                    loginImpl.login(LoginActivity.this, binding.editPhone.getText().toString(), binding.editCode.getText().toString());
                }

                @Override
                public void toRegister(View view) {
                    loginImpl.toRegister(LoginActivity.this);
                }

                @Override
                public void otherLogin(View view) {
                    loginImpl.otherLogin(LoginActivity.this, binding.editPhone.getText().toString());
                }

                @Override
                public void onTextChanged1(CharSequence s, int start, int before, int count) {
                    // The CharSequence arguments go unused; both fields are read again from the
                    // binding, so loginImpl sees the phone and the code together with the login
                    // and send buttons.
                    loginImpl.onTextChanged1(binding.editPhone.getText().toString(), binding.btnLogin, binding.btnSend, binding.editCode.getText().toString());
                }

                @Override
                public void onTextChanged2(CharSequence s, int start, int before, int count) {
                    // Does the same pairing for the code field, but without the send button.
                    loginImpl.onTextChanged2(binding.editCode.getText().toString(), binding.btnLogin, binding.editPhone.getText().toString());
                }

                @Override
                public void checkChanged(View buttonView) {
                }

                @Override
                public void sendCode(View view) {
                    loginImpl.sendCode(LoginActivity.this, binding.btnSend, binding.editPhone.getText().toString());
                }

                @Override
                public void contactService(View view) {
                    loginImpl.contactService(LoginActivity.this);
                }

                @Override
                public void iamGoodsOwner(View view) {
                    loginImpl.iamGoodsOwner(LoginActivity.this);
                }

                @Override
                public void forgetPassword(View view) {

                }
            });
        }
    }

    /**
     * 注册rxbus事件
     */
    private void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // SIGN_IN and SIGN_UP both close this screen; any other message is ignored.
                switch (rxBusEvent.msg) {
                    case RxBusEvent.SIGN_IN:
                        finish();
                        break;
                    case RxBusEvent.SIGN_UP:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Every activity that MyApplication lists is finished before System.exit(0) ends the
        // process, so pressing back here quits the app instead of returning to an earlier screen.
        List<Activity> activityList = MyApplication.getInstance().getActivities();
        for (Activity activity : activityList) {
            activity.finish();
        }
        System.exit(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubscribe();
    }
}
