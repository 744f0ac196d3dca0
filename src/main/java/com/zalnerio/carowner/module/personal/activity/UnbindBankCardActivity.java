/*
 * Shows one bound bank card passed in under the "bankCard" extra, styled by its bank, and unbinds
 * it after the user enters a payment password. onLayoutInit fills the card face, initListeners
 * opens PayPasswordDialog from the unbind button, and the dialog's completion hands the password
 * to unbindCard, which posts it with cardID. A good reply shows a toast, broadcasts
 * REMOVE_BANK_CARD on RxBus and finishes the screen, while an error only shows the server message.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.BankCard;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.base.BaseActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.PayPasswordDialog;
import com.zalnerio.carowner.widget.Toasty;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 解绑银行卡
 */
public class UnbindBankCardActivity extends BaseActivity {
    private CommonTitle toolBar;
    private Button btnUnbind;
    private CardView cardView;
    private ImageView ivBank;
    private TextView tvBank, tvCardType, tvBankNum;

    private BankCard bankCard;
    private String cardID;
    /**
     * Logo per bank, indexed by BankCard.getBelongto. The same index also picks the background
     * color from R.array.card_bg, so these twelve entries must stay in the same order as that
     * array.
     */
    private int[] bankLogos = new int[]{R.drawable.bank_01, R.drawable.bank_02
            , R.drawable.bank_03, R.drawable.bank_04, R.drawable.bank_05
            , R.drawable.bank_06, R.drawable.bank_07, R.drawable.bank_08
            , R.drawable.bank_09, R.drawable.bank_10, R.drawable.bank_11
            , R.drawable.bank_12};

    @Override
    public void onLayoutInit() {
        bankCard = (BankCard) getIntent().getSerializableExtra("bankCard");

        setContentView(R.layout.activity_unbind_bank_card);
        toolBar = findViewById(R.id.toolBar);
        btnUnbind = findViewById(R.id.btn_unbind);
        ivBank = findViewById(R.id.iv_bank);
        tvBank = findViewById(R.id.tv_bank);
        cardView = findViewById(R.id.cardView);
        tvCardType = findViewById(R.id.tv_card_type);
        tvBankNum = findViewById(R.id.tv_bank_num);

        // Without the extra every view keeps its layout defaults and cardID stays null, which is
        // then sent as "cardid".
        if (bankCard != null) {
            cardID = bankCard.getId();
            // getBelongto selects both a color string from card_bg, which Color.parseColor turns
            // into an int and throws on if the string is malformed, and the logo below. A value
            // outside 0 to 11 or past the array end throws ArrayIndexOutOfBoundsException; for
            // example, belongto 2 gives the third color and bank_03.
            cardView.setCardBackgroundColor(Color.parseColor(getResources().getStringArray(R.array.card_bg)[bankCard.getBelongto()]));
            ivBank.setImageResource(bankLogos[bankCard.getBelongto()]);
            tvBank.setText(bankCard.getBankname());
            // Type 0 is shown as a debit card, and every other value, not only 1, is shown as a
            // credit card.
            tvCardType.setText(bankCard.getType() == 0 ? "储蓄卡" : "信用卡");
            // Only the last digits are available here, so three masked groups stand in front of
            // them, for example "****  ****  ****  1234".
            tvBankNum.setText("****  ****  ****  " + bankCard.getCardlast());
        }
    }

    @Override
    public void initToolBar() {
        toolBar.setTitle("解绑银行卡");
    }

    @Override
    public void initListeners() {
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPayDialog();
            }
        });
    }

    private void showPayDialog() {
        final PayPasswordDialog mDialog = new PayPasswordDialog(this);
        mDialog.show();
        mDialog.setOnCompleteListener(new PayPasswordDialog.CompleteListener() {
            @Override
            public void onComplete(String content) {

                // The dialog closes before the request is sent, so after a failure the user must
                // tap unbind again and retype the password.
                mDialog.dismiss();

                unbindCard(content);
            }
        });
    }

    private void unbindCard(String password) {
        Map<String, String> params = new HashMap<>();
        // This endpoint takes the card id under "cardid", whereas the Alipay unbind sends it as
        // "id".
        params.put("cardid", cardID);
        params.put("paypassword", password);

        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        // The call runs on the io scheduler and its callbacks on the main thread, and
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed.
        RetrofitFactory.getInstance()
                .unbindBankCard("v1/account/unbindBankcard", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this,true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(UnbindBankCardActivity.this, "解绑成功").show();
                        // Event REMOVE_BANK_CARD is broadcast so other screens subscribed to RxBus
                        // can react before this one closes.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.REMOVE_BANK_CARD));
                        finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // A failure leaves the screen open and broadcasts no event.
                        Toasty.normal(UnbindBankCardActivity.this, msg).show();
                    }
                });
    }

}
