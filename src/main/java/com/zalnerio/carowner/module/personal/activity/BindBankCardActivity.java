/*
 * Collects bank card details for binding. These are the bank chosen on ChooseBankActivity, the
 * province and city from an address picker built from the bundled city.json asset, and the card
 * number. The next button is enabled only when all three are present, and the address picker, the
 * number watcher and the bank result each recheck the other two. Pressing next requires at least
 * 16 digits once spaces are removed, then opens phone validation with type 5 and all the details.
 * An RxBus event closes the screen, and the bus's unSubscribe is called on destroy.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.Bank;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.login.activity.ValidatePhoneActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.BankCardTextWatcher;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.utils.SPUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.City;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.County;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.Province;
import com.zalnerio.carowner.widget.wheelpicker.common.util.ConvertUtils;
import com.zalnerio.carowner.widget.wheelpicker.common.util.LogUtils;
import com.zalnerio.carowner.widget.wheelpicker.picker.AddressPicker;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 绑定银行卡
 */
public class BindBankCardActivity extends BaseActivity {
    private CommonTitle toolBar;
    private LinearLayout llChooseBank;
    private LinearLayout llBankAddress;


    private TextView tvUserName;
    private TextView tvBankName;
    private TextView tvBankAddress;

    private Button next;

    private EditText etCardNum;
    /**
     * Set only by the address picker. It stays null until an address is chosen, which keeps the
     * button disabled.
     */
    private String provinceStr;
    private String cityStr;

    private String name;
    /**
     * Filled from the result of ChooseBankActivity and null until a bank has been picked.
     */
    private Bank bank;
    private AddressPicker picker;

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_bind_bank_card);
        toolBar = (CommonTitle) findViewById(R.id.toolBar);
        llChooseBank = (LinearLayout) findViewById(R.id.ll_choose_bank);
        llBankAddress = (LinearLayout) findViewById(R.id.ll_bank_address);

        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvBankName = (TextView) findViewById(R.id.tv_bank);
        tvBankAddress = (TextView) findViewById(R.id.tv_bank_address);
        etCardNum = (EditText) findViewById(R.id.et_num);

        next = (Button) findViewById(R.id.btn_next);


        // Reads the stored user name, or an empty string if there is none. It is shown and later
        // passed on as "name".
        name = (String) SPUtils.get(this, "USER_NAME", "");
        tvUserName.setText(name);
        List<Province> data = new ArrayList<>();
        String json = null;
        // A read failure is only printed, so json stays null and parsing goes ahead with it.
        try {
            json = ConvertUtils.toString(getAssets().open("city.json"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        List<Province> o = JSONUtils.fromJson(json, new TypeToken<List<Province>>() {
        });
        LogUtils.debug("BindBankCardActivity:o:" + o);
        // When parsing yields null, the picker gets an empty list, so it is still built.
        if (o != null)
            data.addAll(o);
        picker = new AddressPicker(this, data);
        picker.setShadowVisible(false);
        // Only province and city are picked; the county argument of the pick callback is not used.
        picker.setHideCounty(true);

        // The next handler removes spaces before its length check, so any grouping shown in the
        // field does not count toward the 16 digits.
        BankCardTextWatcher.bind(etCardNum);
        registerRxBus();

    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("绑定银行卡");
    }

    @Override
    public void initListeners() {

        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String bankNum = etCardNum.getText().toString();
                provinceStr = province.getName();
                cityStr = city.getName();
                tvBankAddress.setText(provinceStr + " " + cityStr);
                // The number is read live here. Choosing an address enables the button only if a
                // number and a bank are also present.
                if (TextUtils.isEmpty(bankNum)||bank==null) {
                    next.setEnabled(false);
                } else  {
                    next.setEnabled(true);
                }
            }
        });

        etCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Only the new text is checked; the bank and province must already be set. For
                // example, typing the first digit after choosing a bank and an address enables the
                // button.
                if (s.length() == 0) {
                    next.setEnabled(false);
                } else if (bank!=null && !TextUtils.isEmpty(provinceStr)) {
                    next.setEnabled(true);
                } else {
                    next.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        llBankAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.show();
            }
        });
        llChooseBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1000 ties the bank choice to onActivityResult below.
                JumpUtils.activitySideIn(BindBankCardActivity.this,ChooseBankActivity.class,1000);
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String bankNum = etCardNum.getText().toString().replaceAll(" ", "");
                // The length counts digits only, because spaces were removed. "1234 5678 1234
                // 5678" gives 16 and passes, while a 15-digit number shows the toast.
                if (bankNum.length()>=16) {
                    Intent intent = new Intent(BindBankCardActivity.this, ValidatePhoneActivity.class);
                    intent.putExtra("type", 5);
                    intent.putExtra("name", name);
                    intent.putExtra("bank_num", bankNum);
                    // Only the bank's id is sent; its display value is what tvBankName shows.
                    intent.putExtra("bank", bank.getId());
                    intent.putExtra("province", provinceStr);
                    intent.putExtra("city", cityStr);
                    JumpUtils.activitySideIn(BindBankCardActivity.this, intent);
                } else {
                    Toasty.normal(BindBankCardActivity.this,"银行卡号至少16位").show();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1000 with RESULT_OK are handled. A cancelled choice leaves bank
        // and the button unchanged.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            // A result without a bank extra sets bank to null and leaves the label and the button
            // as they were.
            bank= (Bank) data.getSerializableExtra("bank");
            if (bank!=null) {
                tvBankName.setText(bank.getValue());
                if (TextUtils.isEmpty(etCardNum.getText().toString()) || TextUtils.isEmpty(provinceStr)) {
                    next.setEnabled(false);
                } else {
                    next.setEnabled(true);
                }
            }
        }
    }

    public void registerRxBus() {
        RxBus.getInstance().subscribe(RxBusEvent.class, new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                switch (rxBusEvent.msg) {
                    // An RxBus event with msg ADD_BANK_CARD closes this screen. Other messages are
                    // ignored.
                    case RxBusEvent.ADD_BANK_CARD:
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
