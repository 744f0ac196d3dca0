/*
 * Shows a bound Alipay account passed in under the "bankCard" extra and unbinds it after the user
 * enters a payment password. onLayoutInit reads the extra and fills the two labels, initListeners
 * opens PayPasswordDialog from the unbind button, and the dialog's completion hands the password
 * to unbindCard, which posts it together with cardID. A good reply shows a toast, sends an RxBus
 * event and finishes the screen, while an error only shows the server message and leaves the
 * screen open.
 */
package com.zalnerio.carowner.module.personal.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.AlipayCard;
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
 * 解绑支付宝
 */
public class UnbindAlipayCardActivity extends BaseActivity {
    private CommonTitle toolBar;
    private Button btnUnbind;
    private TextView tvAlipayName, tvAlipayNum;

    private AlipayCard alipayCard;
    /**
     * The only card field the unbind request sends; the password comes from the dialog.
     */
    private String cardID;

    @Override
    public void onLayoutInit() {
        // Read under the key "bankCard"; the cast throws ClassCastException if a caller stores a
        // different Serializable type under that key.
        alipayCard = (AlipayCard) getIntent().getSerializableExtra("bankCard");

        setContentView(R.layout.activity_unbind_alipay_card);
        toolBar = findViewById(R.id.toolBar);
        btnUnbind = findViewById(R.id.btn_unbind);
        tvAlipayName = findViewById(R.id.tv_alipay_name);
        tvAlipayNum = findViewById(R.id.tv_alipay_num);

        // Without the extra, both labels keep their layout text and cardID stays null, and that
        // null is then put into the request as "id".
        if (alipayCard != null) {
            cardID = alipayCard.getId();
            tvAlipayName.setText("姓名："+alipayCard.getAlipayName());
            tvAlipayNum.setText("支付宝账户"+alipayCard.getAlicardnumber());

        }
    }

    @Override
    public void initToolBar() {
        // Uses toolBar, so it relies on onLayoutInit having already run.
        toolBar.setTitle("解绑支付宝");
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
        // The dialog is dismissed before the request starts, so a failed unbind leaves no dialog
        // open and a retry means tapping the button and typing the password again.
        mDialog.setOnCompleteListener(new PayPasswordDialog.CompleteListener() {
            @Override
            public void onComplete(String content) {

                mDialog.dismiss();

                unbindCard(content);
            }
        });
    }

    private void unbindCard(String password) {
        Map<String, String> params = new HashMap<>();
        params.put("id", cardID);
        params.put("paypassword", password);

        // The two-entry map becomes a JSON body with keys "id" and "paypassword"; their order
        // follows HashMap iteration, not insertion.
        RequestBody requestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONUtils.toJson(params));
        // The call runs on the io scheduler and its callbacks arrive on the main thread so they
        // can show toasts and finish. bindUntilEvent(DESTROY) drops the subscription if the
        // activity is destroyed first, so no callback reaches a finished screen.
        RetrofitFactory.getInstance()
                .unbindAlipayCard("v1/account/unbindAlipaycard", requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<DefaultData>(this,true) {
                    @Override
                    protected void onHandleSuccess(DefaultData data) {
                        Toasty.normal(UnbindAlipayCardActivity.this, "解绑成功").show();
                        // Event REMOVE_ALIPAY_CARD is broadcast so other screens subscribed to
                        // RxBus can react before this one closes.
                        RxBus.getInstance().send(new RxBusEvent(RxBusEvent.REMOVE_ALIPAY_CARD));
                        finish();
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // A failure keeps the screen open with the server message and sends no
                        // RxBus event.
                        Toasty.normal(UnbindAlipayCardActivity.this, msg).show();
                    }
                });
    }
}
