/*
 * Collects an Alipay account name and number for binding. It then hands them, together with the
 * stored user value shown at the top, to the phone validation screen with type 6. The next button
 * is enabled only while both text fields are non-empty; each field's watcher checks its own new
 * text and reads the other field. The screen listens on RxBus, finishes when the add-Alipay event
 * arrives, and calls the bus's unSubscribe on destroy.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.CommonTitle;

import io.reactivex.functions.Consumer;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity {
    private CommonTitle toolBar;
    private TextView tvUserName;

    private Button next;
    private String name;
    private EditText alipayName;
    private EditText etCardNum;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_bind_alipay);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        alipayName = (EditText) findViewById(R.id.et_name);
        etCardNum = (EditText) findViewById(R.id.et_num);

        next = (Button) findViewById(R.id.btn_next);


        // Reads the stored value under the "USER_PHONE" key, or an empty string if there is none.
        // It is displayed and later passed on as the "name" extra.
        name = (String) SPUtils.get(this, "USER_PHONE", "");
        tvUserName.setText(name);
        // Subscribing here lets the screen close itself when the add event is posted while it is
        // still in the back stack.
        registerRxBus();


    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("绑定支付宝");
    }

    @Override
    public void initListeners() {

        alipayName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // s is this field's new text, and the other field is read from its EditText.
                // Typing "a" here while the number field is empty keeps the button disabled.
                if (s.length() == 0) {
                    next.setEnabled(false);
                } else if (!etCardNum.getText().toString().isEmpty()) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Mirrors the name watcher: the button is enabled only when this text and the name
                // field are both non-empty.
                if (s.length() == 0) {
                    next.setEnabled(false);
                } else if (!alipayName.getText().toString().isEmpty()) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every space is removed from both values before they are sent, so "1234 5678" is
                // passed as "12345678".
                String bankNum = etCardNum.getText().toString().replaceAll(" ", "");
                String aliPayName= alipayName.getText().toString().replaceAll(" ", "");


                Intent intent = new Intent(BindAlipayActivity.this, ValidatePhoneActivity.class);
                // Type 6 is the code the validation screen receives for this flow;
                // BindBankCardActivity sends 5.
                intent.putExtra("type", 6);
                intent.putExtra("name", name);
                intent.putExtra("alipay_name", aliPayName);
                intent.putExtra("bank_num", bankNum);
                // Starts validation without asking for a result. This screen closes through the
                // RxBus event instead.
                JumpUtils.activitySideIn(BindAlipayActivity.this, intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                switch (rxBusEvent.msg) {
                    // An RxBus event with msg ADD_ALIPAY_CARD closes this screen. Other messages
                    // are ignored.
                    case RxBusEvent.ADD_ALIPAY_CARD:
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerRxBus. The bus's unSubscribe is called once the activity is
        // destroyed.
        RxBus.getInstance().unSubscribe();
    }
}
