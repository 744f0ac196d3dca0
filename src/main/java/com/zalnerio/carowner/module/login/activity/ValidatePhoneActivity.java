/*
 * Builds a phone-verification screen whose setup depends on the int "type" extra, which defaults
 * to 0. Types 3, 5 and 6 leave the phone field editable and numeric; type 5 also shows a hint, and
 * types 5 and 6 gather intent extras into a parameter map for the impl. Any other type either
 * locks the field to the masked stored USER_PHONE or, when no number is stored, leaves it editable
 * with the code button disabled. Code sending and the next step go to a ValidatePhoneImpl that is
 * given the type and parameters in advance. A RESET_PASSWORD event on the shared RxBus finishes
 * the screen.
 */
package com.zalnerio.carowner.module.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.databinding.ActivityValidatePhoneBinding;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.event.IValidatePhoneEvent;
import com.zalnerio.carowner.module.login.impl.ValidatePhoneImpl;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.CommonUtils;
import com.zalnerio.carowner.utils.SPUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证当前手机号
 */

public class ValidatePhoneActivity extends BaseActivity {

    private ActivityValidatePhoneBinding binding;
    private ValidatePhoneImpl impl;
    /**
     * Read in onLayoutInit. initToolBar also branches on it, and as an int field it holds 0 until
     * that read.
     */
    private int type;

    @Override
    public void onLayoutInit() {

        type = getIntent().getIntExtra("type", 0);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_phone);
        impl = new ValidatePhoneImpl();
        // The impl receives the type before any params, and type 3 gives it no params at all.
        impl.setType(type);
        if (type == 3 || type == 5||type==6) {

            if (type == 5) {
                binding.tvPhoneHint.setVisibility(View.VISIBLE);
                Map<String, Object> params = new HashMap<>();
                Intent intent = getIntent();
                params.put("cardholder", intent.getStringExtra("name"));
                params.put("cardnumber", intent.getStringExtra("bank_num"));
                // The bank is an int extra that defaults to 0; the other values are strings and
                // are null when their extras are absent.
                params.put("belongto", intent.getIntExtra("bank", 0));
                params.put("province", intent.getStringExtra("province"));
                params.put("city", intent.getStringExtra("city"));
                impl.setParams(params);
            } else if (type==6){
                Map<String, Object> params = new HashMap<>();
                Intent intent = getIntent();
                // For type 6 the phone entry comes from the "name" extra and the account from
                // "bank_num", the same extra names that type 5 uses for cardholder and card
                // number.
                params.put("phone",intent.getStringExtra("name"));
                params.put("aliCardnumber",intent.getStringExtra("bank_num"));
                params.put("aliName", intent.getStringExtra("alipay_name"));
                impl.setParams(params);

            }
            binding.editPhone.setEnabled(true);
            binding.editPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // LoginActivity removes USER_PHONE when it is set up; an empty or absent value here
            // takes the first branch.
            String phone = (String) SPUtils.get(this, "USER_PHONE", "");
            if (TextUtils.isEmpty(phone)) {
                binding.editPhone.setEnabled(true);
                // With no stored number the user must type one. The code button starts disabled,
                // and onTextChanged1 receives that button along with the phone.
                binding.btnCode.setEnabled(false);
            } else {
                binding.editPhone.setEnabled(false);
                binding.btnCode.setEnabled(true);
                // The field then holds the output of hidePhoneNum, and that displayed text is what
                // sendCode and nextStep pass on.
                binding.editPhone.setText(CommonUtils.hidePhoneNum((String) SPUtils.get(this, "USER_PHONE", "")));
            }
        }
        registerRxBus();
    }

    @Override
    public void initToolBar() {
        if (binding != null) {
            // Types 3 and 5 use inline titles, while type 6 and every other value use string
            // resources.
            if (type == 3)
                binding.toolBar.setTitle("新手机号验证");
            else if (type == 5)
                binding.toolBar.setTitle("银行预留手机号验证");
            else if (type==6)
                binding.toolBar.setTitle(getString(R.string.validate_alipay_phone));
            else
                binding.toolBar.setTitle(getString(R.string.validate_phone));

        }
    }

    @Override
    public void initListeners() {
        if (binding != null) {
            binding.setEvent(new IValidatePhoneEvent() {
                @Override
                public void onTextChanged1(CharSequence s, int start, int before, int count) {
                    // s is ignored; both fields are read again so the impl sees the phone and the
                    // code together with the next and code buttons.
                    impl.onTextChanged1(binding.editPhone.getText().toString(), binding.btnNext, binding.btnCode, binding.editCode.getText().toString());
                }

                @Override
                public void onTextChanged2(CharSequence s, int start, int before, int count) {
                    impl.onTextChanged2(binding.editCode.getText().toString(), binding.btnNext, binding.editPhone.getText().toString());
                }

                @Override
                public void sendCode(View view) {
                    impl.sendCode(ValidatePhoneActivity.this, binding.btnCode, binding.editPhone.getText().toString());
                }

                @Override
                public void nextStep(View view) {
                    impl.nextStep(ValidatePhoneActivity.this, binding.editPhone.getText().toString(), binding.editCode.getText().toString());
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
                switch (rxBusEvent.msg) {
                    // Only RESET_PASSWORD closes this screen; other messages are ignored.
                    case RxBusEvent.RESET_PASSWORD:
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
