/*
 * Builds the password-login screen. It binds the layout, fills the phone field from the "phone"
 * intent extra, and forwards each action to a PasswordLoginImpl with the current field text and
 * related views. Before switching to code login it copies a non-empty phone number into
 * LoginPhone, which LoginActivity reads to fill its own field. A subscription on the shared RxBus
 * finishes this screen on a SIGN_UP event only, and onDestroy calls unSubscribe on that bus.
 */
package com.zalnerio.carowner.module.login.activity;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.EditText;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.LoginPhone;
import com.zalnerio.carowner.databinding.ActivityPasswordLoginBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.event.ILoginEvent;
import com.zalnerio.carowner.module.login.impl.PasswordLoginImpl;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;

import io.reactivex.functions.Consumer;

/**
 * 登录界面
 */

public class PasswordLoginActivity extends BaseActivity {

    private ActivityPasswordLoginBinding binding;
    private PasswordLoginImpl loginImpl;
    private EditText edit_phone;
    /**
     * Taken from the "phone" intent extra; it is null when the extra is absent, and that value is
     * then passed to CommonUtils.isEmpty.
     */
    private String phone;



    @Override
    public void onLayoutInit() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_login);
        phone = getIntent().getStringExtra("phone");
        loginImpl = new PasswordLoginImpl();
        // This is the view the binding also exposes as editPhone; it is used only for the prefill.
        edit_phone= findViewById(R.id.edit_phone);

        if (!CommonUtils.isEmpty(phone))
            edit_phone.setText(phone);
        registerRxBus();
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
                    // Sends the phone and password text as read at click time; this class does no
                    // validation.
                    loginImpl.login(PasswordLoginActivity.this, binding.editPhone.getText().toString(), binding.editPassword.getText().toString());
                }

                @Override
                public void toRegister(View view) {
                    loginImpl.toRegister(PasswordLoginActivity.this);
                }

                @Override
                public void otherLogin(View view) {//验证码登录
                    // An empty field leaves whatever number LoginPhone held before, so the
                    // code-login screen may still show an earlier number.
                    if (!CommonUtils.isEmpty(binding.editPhone.getText().toString()))
                        LoginPhone.setPhone(binding.editPhone.getText().toString());
                    loginImpl.otherLogin(PasswordLoginActivity.this);
                }

                @Override
                public void onTextChanged1(CharSequence s, int start, int before, int count) {
                    // The changed text arrives as s but is not used; both fields are read again so
                    // the impl receives the phone and the password as a pair.
                    loginImpl.onTextChanged1(binding.editPhone.getText().toString(), binding.btnLogin, binding.editPassword.getText().toString());
                }

                @Override
                public void onTextChanged2(CharSequence s, int start, int before, int count) {
                    loginImpl.onTextChanged2(binding.editPassword.getText().toString(), binding.btnLogin, binding.editPhone.getText().toString());
                }

                @Override
                public void checkChanged(View buttonView) {
                    // Hands over the check box together with the password field it controls.
                    loginImpl.isPasswordVisible(binding.cbPassword, binding.editPassword);
                }

                @Override
                public void sendCode(View view) {

                }

                @Override
                public void contactService(View view) {
                    loginImpl.contactService(PasswordLoginActivity.this);
                }

                @Override
                public void iamGoodsOwner(View view) {
                    loginImpl.iamGoodsOwner(PasswordLoginActivity.this);
                }

                @Override
                public void forgetPassword(View view) {
                    loginImpl.forgetPassword(PasswordLoginActivity.this);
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
                // Unlike LoginActivity, this screen does not handle SIGN_IN; only SIGN_UP closes
                // it.
                switch (rxBusEvent.msg) {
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
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unSubscribe();
    }
}
