/*
 * Builds the registration screen. It binds the layout, sets the toolbar title, and forwards each
 * action to a RegisterImpl with the current phone and code text and the affected buttons. The
 * three protocol handlers pass only the activity as context.
 */
package com.zalnerio.carowner.module.login.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityRegisterBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.event.IRegisterEvent;
import com.zalnerio.carowner.module.login.impl.RegisterImpl;

/**
 * 注册界面
 */

public class RegisterActivity extends BaseActivity {

    /**
     * Set in onLayoutInit; initToolBar and initListeners both do nothing while it is null.
     */
    private ActivityRegisterBinding binding;
    private RegisterImpl registerImpl;

    @Override
    public void onLayoutInit() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        registerImpl = new RegisterImpl();
    }

    @Override
    public void initToolBar() {
        if (binding != null) {
            binding.toolBar.setTitle(getString(R.string.new_user_register));
        }
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.setEvent(new IRegisterEvent() {
                @Override
                public void sendCode(View view) {
                    // The code button is passed along with the phone text, so RegisterImpl
                    // receives that view as well as the number.
                    registerImpl.sendCode(RegisterActivity.this, binding.btnCode, binding.editPhone.getText().toString());
                }

                @Override
                public void toServiceProtocol(View view) {
                    registerImpl.toServiceProtocol(RegisterActivity.this);
                }

                @Override
                public void toPrivateProtocol(View view) {
                    registerImpl.toPrivateProtocol(RegisterActivity.this);
                }

                @Override
                public void toCarPositionProtocol(View view) {
                    registerImpl.toCarPositionProtocol(RegisterActivity.this);
                }

                @Override
                public void register(View view) {//注册
                    // Reads the phone and code at click time and sends them on without any check
                    // in this class.
                    registerImpl.register(RegisterActivity.this, binding.editPhone.getText().toString(), binding.editCode.getText().toString());
                }

                @Override
                public void contactService(View view) {
                    registerImpl.contactService(RegisterActivity.this);
                }

                @Override
                public void onTextChanged1(CharSequence s, int start, int before, int count) {
                    // s is ignored; both fields are read again so the register and code buttons
                    // are judged against the phone and the code together.
                    registerImpl.onTextChanged1(binding.editPhone.getText().toString(), binding.btnRegister, binding.btnCode, binding.editCode.getText().toString());
                }

                @Override
                public void onTextChanged2(CharSequence s, int start, int before, int count) {
                    // Mirrors the handler above for the code field, but does not pass the code
                    // button.
                    registerImpl.onTextChanged2(binding.editCode.getText().toString(), binding.btnRegister, binding.editPhone.getText().toString());
                }
            });
        }
    }

}
