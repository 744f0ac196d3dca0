/*
 * Collects a phone number and binds it through a CopilotImpl, which receives the status, user type
 * and car certification status read from the launching intent. onLayoutInit must run before
 * initToolBar and initListeners, because it creates both binding and impl, which the other two
 * use. The event object set on the binding sends text changes, the contacts action and the bind
 * action on to impl.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityCopilotManagerBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.personal.event.CopilotEvent;
import com.zalnerio.carowner.module.personal.impl.CopilotImpl;
import com.zalnerio.carowner.utils.PermissionUtils;

/**
 * 车主绑定副手
 */

public class CopilotManagerActivity extends BaseActivity {

    private ActivityCopilotManagerBinding binding;
    private CopilotImpl impl;
    private int status;
    private int user_type;
    private int carCertificationStatus;

    @Override
    public void onLayoutInit() {
        // Missing extras fall back to status 1, user type 0 and car status 0; the car status is
        // read from the key "carStatus".
        status = getIntent().getIntExtra("status", 1);
        user_type = getIntent().getIntExtra("user_type", 0);
        carCertificationStatus = getIntent().getIntExtra("carStatus", 0);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_copilot_manager);
        impl = new CopilotImpl();
    }

    @Override
    public void initToolBar() {
        impl.setStatus(status);
        impl.initData(this, binding, status, user_type);
    }

    @Override
    public void initListeners() {
        binding.setEvent(new CopilotEvent() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                impl.onTextChanged(binding.editPhone, binding.btnBind);
            }

            @Override
            public void contacts(View view) {
                // toContacts is called only from onGranted, so contacts are opened only once
                // READ_CONTACTS has been granted.
                PermissionUtils.requestPermissions(CopilotManagerActivity.this, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        impl.toContacts(CopilotManagerActivity.this, binding);
                    }
                }, Manifest.permission.READ_CONTACTS);
            }

            @Override
            public void bind(View view) {
                // The phone text is read when the button is tapped, not taken from the last text
                // change.
                impl.bindUnbindCopilot(CopilotManagerActivity.this, binding, binding.editPhone.getText().toString(), carCertificationStatus, user_type);
            }
        });
    }

}
