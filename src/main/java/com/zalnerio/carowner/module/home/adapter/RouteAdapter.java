/*
 * Binds a driver's saved routes into rows showing departure, destination, vehicle condition and
 * supply count. Tapping a row opens SearchRouteGoodsActivity with the Route object and a "from -
 * to" label. A long press opens a confirmation dialog. On confirmation, the route id is posted to
 * v1/supply/deleteDriverLine. On success the row is removed locally, and ADD_ROUTE is broadcast
 * once no routes remain.
 */
package com.zalnerio.carowner.module.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Route;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.module.home.activity.SearchRouteGoodsActivity;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.utils.JumpUtils;
import com.zalnerio.carowner.widget.MaterialDialog;
import com.zalnerio.carowner.widget.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RouteAdapter extends BaseQuickAdapter<Route, BaseViewHolder> {
    /**
     * Used for dialogs, toasts and the request observer, and cast to Activity when a row is
     * tapped.
     */
    private Context context;

    public RouteAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Route> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Route item) {
        // Shows the most specific non-empty place: district, then city, then province. For
        // example, an empty district with city "X" shows X. If all three are empty, tv_from is not
        // set on this bind.
        if (!TextUtils.isEmpty(item.getDeparturedistrict()))
            helper.setText(R.id.tv_from, item.getDeparturedistrict());
        else if (!TextUtils.isEmpty(item.getDeparturecity()))
            helper.setText(R.id.tv_from, item.getDeparturecity());
        else if (!TextUtils.isEmpty(item.getDepartureprovince()))
            helper.setText(R.id.tv_from, item.getDepartureprovince());
        // Applies the same district, city, province fallback to the destination.
        if (!TextUtils.isEmpty(item.getDestinationdistrict()))
            helper.setText(R.id.tv_to, item.getDestinationdistrict());
        else if (!TextUtils.isEmpty(item.getDestinationcity()))
            helper.setText(R.id.tv_to, item.getDestinationcity());
        else if (!TextUtils.isEmpty(item.getDestinationprovince()))
            helper.setText(R.id.tv_to, item.getDestinationprovince());
        // Empty length or model parts are omitted. For example, length "6.8", an empty model and
        // supplyNum 3 give "6.8米  货源数 3", where 货源数 means supply count.
        helper.setText(R.id.tv_condition, (TextUtils.isEmpty(item.getVehiclelength()) ? "" : item.getVehiclelength() + "米 ")
                + (TextUtils.isEmpty(item.getVehiclemodel()) ? "" : item.getVehiclemodel()) + " 货源数 " + String.valueOf(item.getSupplyNum()));
        helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The position is taken when the press happens rather than at bind time, so it
                // reflects where the row currently sits. Returning true consumes the long press,
                // so the click listener does not also fire.
                deleteRoute(item.getId(), helper.getLayoutPosition());
                return true;
            }
        });
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchRouteGoodsActivity.class);
                intent.putExtra("route", item);
                // The label is read back from the views, so it matches whichever fallback place
                // names were displayed above.
                intent.putExtra("road", ((TextView) helper.getView(R.id.tv_from)).getText().toString() + " - " + ((TextView) helper.getView(R.id.tv_to)).getText().toString());
                JumpUtils.activitySideIn((Activity) context, intent);
            }
        });
    }

    /**
     * Shows a confirm or cancel dialog. index is the adapter position removed after the server
     * confirms the delete; cancelling only closes the dialog.
     */
    public void deleteRoute(final String id, final int index) {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage("确定要删除此条路线吗", R.color.text_black);
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is sent, so the user cannot confirm
                // twice on the same dialog.
                dialog.dismiss();
                Map<String, String> params = new HashMap<>();
                params.put("driverLineId", id);
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        JSONUtils.toJson(params));
                // The request runs on the io scheduler, and its result is handled on the main
                // thread, where remove() and the toasts must run.
                RetrofitFactory.getInstance().deleteRoute("v1/supply/deleteDriverLine", body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<DefaultData>(context, true) {
                            @Override
                            protected void onHandleSuccess(DefaultData defaultData) {
                                Toasty.normal(context, "删除成功").show();
                                RouteAdapter.this.remove(index);
                                // ADD_ROUTE is sent only when the last route is removed, so
                                // subscribers learn the list is now empty.
                                if (RouteAdapter.this.getData().size() == 0) {
                                    RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ADD_ROUTE));
                                }
                            }

                            @Override
                            protected void onHandleError(int code, String msg) {
                                // On failure only the server message is shown, and the row stays
                                // in the list.
                                Toasty.normal(context, msg).show();
                            }
                        });
            }
        });
        // Nothing is sent until the positive button is pressed.
        dialog.show();
    }
}
