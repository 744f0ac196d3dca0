/*
 * Lists OilCard items with a button whose look and action depend on getBindingstatus: 0 gives an
 * active unbind button, and any other value gives a grey unbound label. Pressing the active button
 * opens a MaterialDialog, and confirming it sends the card id as JSON to the unbind endpoint on an
 * IO thread. The result comes back on the main thread as a toast and, on success, as an RxBus
 * event. The adapter itself changes neither the item nor the list afterwards.
 */
package com.zalnerio.carowner.module.personal.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.OilCard;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OilCardAdapter extends BaseQuickAdapter<OilCard, BaseViewHolder> {

    private Context context;

    public OilCardAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<OilCard> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OilCard item) {
        helper.setText(R.id.tv_card_num, item.getCardnumber());
        // The background, colour and text are all set in both branches, so a recycled row never
        // keeps the other state's look.
        if (item.getBindingstatus() == 0) {
            helper.setBackgroundRes(R.id.btn_bind, R.drawable.selector_theme_btn);
            helper.setTextColor(R.id.btn_bind, ContextCompat.getColor(context, R.color.text_white));
            helper.setText(R.id.btn_bind, "解绑");
        } else {
            helper.setBackgroundRes(R.id.btn_bind, R.color.white);
            helper.setTextColor(R.id.btn_bind, ContextCompat.getColor(context, R.color.text_gray));
            helper.setText(R.id.btn_bind, "已解绑");
        }
        helper.getView(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again from the item at click time, so a button that shows the
                // unbound label does nothing.
                if (item.getBindingstatus() == 0) {
                    unbindOilCard(item.getId());
                }
            }
        });
    }

    /**
     * Takes only the card id; the dialog, the request observer and the toasts all use the Context
     * given to the constructor.
     */
    public void unbindOilCard(final String cardId) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage("确定要解绑油卡", R.color.text_black);
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so it is gone while BaseObserver
                // handles the call.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("cardid", cardId);
                // The body is the params map as JSON, for example {"cardid":"<id>"}, sent with a
                // UTF-8 JSON media type.
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(params));
                // subscribeOn runs the network call on the IO scheduler, and observeOn brings the
                // callbacks back to the main thread, where toasts may be shown.
                RetrofitFactory.getInstance().unbindOilCard("v1/account/unbindOilCard", requestBody)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<DefaultData>(context, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData data) {
                                Toasty.normal(context, "解绑成功").show();
                                // tell subscribers that an oil card was unbound
                                RxBus.getInstance().send(new RxBusEvent(RxBusEvent.UNBIND_OIL_CARD));
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                // The server's message is shown as given; nothing is posted on the
                                // bus, so subscribers hear only of successful unbinds.
                                Toasty.normal(context, msg).show();
                            }
                        });
            }
        });
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, and no request is sent.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
