/*
 * Builds the screen that sets a new password. The phone comes from the "phone" intent extra, and
 * the two password fields, their two visibility check boxes and the next button are wired to a
 * ResetPasswordImpl. nextStep hands over the phone together with both entries.
 */
package com.zalnerio.carowner.module.login.activity;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityResetPwdBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.event.IResetPasswordEvent;
import com.zalnerio.carowner.module.login.impl.ResetPasswordImpl;

/**
 * 重置密码
 */

public class ResetPasswordActivity extends BaseActivity {

    private ActivityResetPwdBinding binding;
    private ResetPasswordImpl impl;

    /**
     * Read before the layout is set; it is null if the extra was not supplied, and it is passed as
     * it is to nextStep.
     */
    private String phone;

    @Override
    public void onLayoutInit() {
        phone = getIntent().getStringExtra("phone");

        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd);
        impl = new ResetPasswordImpl();
    }

    @Override
    public void initToolBar() {
        if (binding != null) {
            binding.toolBar.setTitle(getString(R.string.reset_pwd));
        }
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.setEvent(new IResetPasswordEvent() {
                @Override
                public void onTextChanged1(CharSequence s, int start, int before, int count) {
                    // Both entries are read on each change, so the impl receives the password, its
                    // repeat and the next button together.
                    impl.onTextChanged1(binding.editPassword.getText().toString(), binding.btnNext, binding.editAgain.getText().toString());
                }

                @Override
                public void onTextChanged2(CharSequence s, int start, int before, int count) {
                    impl.onTextChanged2(binding.editAgain.getText().toString(), binding.btnNext, binding.editPassword.getText().toString());
                }

                @Override
                public void checkChanged1(View buttonView) {
                    // Each check box is paired with its own field through a separate impl method:
                    // cbPassword with editPassword and cbPasswordAgin with editAgain.
                    impl.isPasswordVisible1(binding.cbPassword, binding.editPassword);
                }

                @Override
                public void checkChanged2(View buttonView) {
                    impl.isPasswordVisible2(binding.cbPasswordAgin, binding.editAgain);
                }

                @Override
                public void nextStep(View view) {//下一步
                    // The phone and both entries are passed unchanged; comparing the two entries
                    // is left to the impl.
                    impl.nextStep(ResetPasswordActivity.this, phone, binding.editPassword.getText().toString(), binding.editAgain.getText().toString());
                }
            });
        }
    }
}
