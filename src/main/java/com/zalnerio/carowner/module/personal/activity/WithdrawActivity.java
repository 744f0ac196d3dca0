/*
 * Lets the user withdraw part or all of an available balance, either to an Alipay account given by
 * the caller or to a bank card picked on another screen, confirmed with a payment password.
 * initListeners wires the views and then calls initData, whose reply sets amount. From then on the
 * text watcher checks every edit of etMoney against amount to toggle the withdraw button and the
 * error hint. Picking a card comes back through onActivityResult with request code 1000 and sets
 * bankId. The button opens PayPasswordDialog, whose completion calls withdraw; success broadcasts
 * WITHDRAW on RxBus and finishes the screen.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.AlipayCard;
import com.zalnerio.carowner.bean.BankCard;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.http.URL;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.module.web.WebActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.AbStrUtil;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.PayPasswordDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 提现
 */
public class WithdrawActivity extends BaseActivity {
    private CommonTitle toolBar;
    private ImageView ivBank, ivClean;
    private TextView tvAmount, tvBank, tvErr, tvWithdrawAll, tvTips;
    private EditText etMoney;
    private RelativeLayout chooseCard;
    private Button btnWithdraw;

    /**
     * Available balance. It starts at zero and is replaced by initData's reply, so until that
     * arrives any positive entry counts as too large and the button stays disabled.
     */
    private BigDecimal amount = new BigDecimal(0);
    /**
     * Id of the bank card chosen in onActivityResult. While it is null, withdraw and
     * validateWithdraw send "cardid" as the string "404".
     */
    private String bankId;
    private String withDrawType; // alipay

    /**
     * Set only when the type extra is "alipay"; when it is non-null, withdraw adds its number and
     * name to the request.
     */
    private AlipayCard alipayCard;

    private BigDecimal account;

    private int[] bankLogos = new int[]{R.drawable.bank_01, R.drawable.bank_02
            , R.drawable.bank_03, R.drawable.bank_04, R.drawable.bank_05
            , R.drawable.bank_06, R.drawable.bank_07, R.drawable.bank_08
            , R.drawable.bank_09, R.drawable.bank_10, R.drawable.bank_11
            , R.drawable.bank_12};

    @Override
    public void onLayoutInit() {
        setContentView(R.layout.activity_withdraw);
        toolBar = findViewById(R.id.toolBar);
        chooseCard = findViewById(R.id.rl_choose);
        ivBank = findViewById(R.id.iv_bank);
        ivClean = findViewById(R.id.iv_clean);
        tvBank = findViewById(R.id.tv_bank);
        tvWithdrawAll = findViewById(R.id.tv_withdraw_all);
        tvErr = findViewById(R.id.tv_err);
        tvAmount = findViewById(R.id.tv_amount);
        tvTips = findViewById(R.id.tv_tips);
        etMoney = findViewById(R.id.et_money);
        btnWithdraw = findViewById(R.id.btn_withdraw);
        // If the "type" extra is absent, equals throws NullPointerException and the catch only
        // logs it, leaving the layout's default tile and alipayCard null.
        try {
            withDrawType = getIntent().getStringExtra("type");
            if (withDrawType.equals("alipay")) {
                alipayCard = (AlipayCard) getIntent().getSerializableExtra("bankCard");
                ivBank.setImageResource(R.drawable.ic_alipay_logo);
                tvBank.setText("(" + alipayCard.getAlipayName() + ")" + alipayCard.getAlicardnumber());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("提现");
    }


    @Override
    public void initListeners() {
        chooseCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1000 must match the check in onActivityResult, which reads the
                // chosen BankCard back.
                JumpUtils.activitySideIn(WithdrawActivity.this, ChooesWithdrawActivity.class, 1000);
            }
        });

        ivClean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etMoney.setText("");
            }
        });

        tvWithdrawAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fills in the whole balance, for example "256.50". setText fires the text
                // watcher, which validates this value just like typed input.
                etMoney.setText(amount.toString());
            }
        });

        tvTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WithdrawActivity.this, WebActivity.class);
                intent.putExtra("url", URL.WITHDRAW_PROTOCOL);
                JumpUtils.activitySideIn(WithdrawActivity.this, intent);
            }
        });

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the programmatic ones from the clean icon,
                // from withdraw-all and from the trimming below, so each rewrite is validated
                // again.
                String strAmount = s.toString();
                tvErr.setVisibility(View.INVISIBLE);
                if (strAmount.length() == 0) {
                    ivClean.setVisibility(View.INVISIBLE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                // "." alone, as ".5" begins, is no amount yet: read as an empty one.
                if (".".equals(strAmount)) {
                    strAmount = "";
                }
                BigDecimal withdrawaccount = new BigDecimal(0);
                // 提现金额
                if (!TextUtils.isEmpty(strAmount)) {
                    withdrawaccount = new BigDecimal(strAmount);
                }
                // The button is enabled only for non-empty text that matchFloat rejects and that
                // is not above amount. compareTo returns 1 only when the entry is larger, so with
                // an amount of 100, "100" and "99.5" enable it and "100.01" does not.
                if (!TextUtils.isEmpty(strAmount) && !AbStrUtil.matchFloat(strAmount)
                        && withdrawaccount.compareTo(amount) != 1) {
                    tvErr.setVisibility(View.INVISIBLE);
                    btnWithdraw.setEnabled(true);
                } else {
                    btnWithdraw.setEnabled(false);

                    // When matchFloat accepts the text, its last character is removed and the
                    // cursor is placed at the new end. That setText re-enters this method, so
                    // trimming repeats until matchFloat no longer accepts the text.
                    if (AbStrUtil.matchFloat(strAmount)) {
                        etMoney.setText(strAmount.substring(0, strAmount.length() - 1));
                        etMoney.setSelection(strAmount.length() - 1);
                    }

                    // The over-balance hint shows only for text that is above amount and does not
                    // start with "."; for example, with amount still 0, "5" shows it while ".5"
                    // does not.
                    if (!TextUtils.isEmpty(strAmount) && strAmount.indexOf(".") != 0
                            && withdrawaccount.compareTo(amount) == 1) {
                        tvErr.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        btnWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The watcher enables the button only for non-empty text that parsed as a
                // BigDecimal, so this parse sees a number. An entry such as "0" or "0.00" passes
                // the watcher but is stopped here with a toast.
                if (Double.valueOf(etMoney.getText().toString()) == 0) {
                    Toasty.normal(WithdrawActivity.this, "提现金额不能为零").show();
                } else {
                    showPayDialog();
                }

            }
        });

        // The balance is fetched once, at the end of listener setup.
        initData();
    }

    public void initData() {
        // The call runs on the io scheduler, its reply arrives on the main thread, and the
        // subscription is dropped at DESTROY.
        RetrofitFactory.getInstance()
                .getWithdrawInfo("v1/account/getWithdrawAccount")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<BigDecimal>(this,true) {
                    @Override
                    protected void onHandleSuccess(BigDecimal balance) {
                        // Updating amount does not re-run the text watcher, so text typed before
                        // this reply arrives is rechecked only on its next edit.
                        amount = balance;
                        tvAmount.setText("可用余额"+amount);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(WithdrawActivity.this, msg).show();
                    }
                });
    }


    /**
     * 提现支付密码
     */
    private void showPayDialog() {
        final PayPasswordDialog mDialog = new PayPasswordDialog(this);
        mDialog.show();
        mDialog.setOnCompleteListener(new PayPasswordDialog.CompleteListener() {
            @Override
            public void onComplete(String content) {

                // The dialog is dismissed before sending, so after a failure the user presses
                // withdraw again and retypes the password.
                mDialog.dismiss();

                // Passes the field bankId; the amount is read from etMoney inside withdraw, not
                // captured when the button was pressed.
                withdraw(bankId, content);
            }
        });
    }

    /**
     * 校验提现，通过后弹出支付密码框
     */
    public void validateWithdraw() {
        // Posts cardid and the amount, parsed as a Double such as 12.5, to a check endpoint, and
        // opens the password dialog only after the server accepts them.
        Double money = Double.valueOf(etMoney.getText().toString());
        Map<String, Object> params = new HashMap<>();
        if (bankId == null) {
            params.put("cardid", "404");
        } else {
            params.put("cardid", bankId);
        }
        params.put("amount", money);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .checkWithdraw("v1/account/checkWithdrawals", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this,true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        showPayDialog();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(WithdrawActivity.this, msg).show();
                    }
                });
    }

    /**
     * 提现
     *
     * @param bankId
     * @param paypassword
     */
    public void withdraw(String bankId, String paypassword) {
        Map<String, Object> params = new HashMap<>();
        if (bankId == null) {
            params.put("cardid", "404");
        } else {
            params.put("cardid", bankId);
        }
        // The amount is parsed again from the text as a Double, separately from the BigDecimal
        // that the watcher compared against amount.
        params.put("amount", Double.valueOf(etMoney.getText().toString()));
        params.put("paypassword", paypassword);
        // Only an Alipay withdrawal adds these two keys; a bank withdrawal sends just cardid,
        // amount and paypassword.
        if (alipayCard != null) {
            params.put("alipaycard", alipayCard.getAlicardnumber());
            params.put("alipayname", alipayCard.getAlipayName());
        }

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        RetrofitFactory.getInstance()
                .withdraw("v1/account/withdrawals", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this,true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(WithdrawActivity.this, "提现成功").show();
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.WITHDRAW));
                        finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        Toasty.normal(WithdrawActivity.this, msg).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores a cancelled pick and any other request code; data is read only after RESULT_OK.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            BankCard bankCard = (BankCard) data.getSerializableExtra("bankCard");
            if (bankCard != null) {
                // Only the id is kept for the request. The tile then shows the bank logo and the
                // bank name with the last digits in parentheses, for example name(1234).
                bankId = bankCard.getId();
                // getBelongto must be 0 to 11 to index bankLogos.
                ivBank.setImageResource(bankLogos[bankCard.getBelongto()]);
                tvBank.setText(bankCard.getBankname() + "(" + bankCard.getCardlast() + ")");
            }
        }
    }
}
