/*
 * Backs the add-route screen. initData creates an empty Route, builds the address picker from the
 * bundled city.json asset and fetches the vehicle dictionary into carDict. The pickers then fill
 * the route field by field: selectFrom and selectTo set the departure or destination province,
 * city and district, and carTypeClick and carLengthClick set the vehicle model and length from the
 * dictionary lists. commit checks the route through firstMissingPrompt; once it is complete,
 * commit posts it as JSON, sends ADD_ROUTE on RxBus and closes the activity. initData must run
 * first, because route, picker and carDict all start null.
 */
package com.zalnerio.carowner.module.home.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalnerio.carowner.bean.CarInfoDict;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.Route;
import com.zalnerio.carowner.http.BaseObserver;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.rxbus.RxBus;
import com.zalnerio.carowner.rxbus.RxBusEvent;
import com.zalnerio.carowner.utils.JSONUtils;
import com.zalnerio.carowner.widget.Toasty;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.City;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.County;
import com.zalnerio.carowner.widget.wheelpicker.common.entity.Province;
import com.zalnerio.carowner.widget.wheelpicker.common.util.ConvertUtils;
import com.zalnerio.carowner.widget.wheelpicker.picker.AddressPicker;
import com.zalnerio.carowner.widget.wheelpicker.picker.SinglePicker;
import com.google.gson.reflect.TypeToken;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 描述：添加线路impl
 */
public class AddRouteImpl {

    /**
     * The route being built: created in initData, filled by the picker listeners and serialized as
     * the request body in commit.
     */
    private Route route;
    /**
     * One picker is shared by both address fields; it stays null if city.json could not be read or
     * parsed.
     */
    private AddressPicker picker;
    /**
     * Vehicle dictionary from the server; it is null until the request succeeds, and the two
     * vehicle pickers do nothing until then.
     */
    private CarInfoDict carDict;

    public void initData(final RxAppCompatActivity activity) {
        // A fresh Route on each call, so calling initData again discards every earlier pick.
        route = new Route();
        setAddressPicker(activity);
        // The request runs on the IO scheduler, delivers on the main thread, and is bound to the
        // activity's DESTROY event so no callback arrives after the activity is destroyed.
        RetrofitFactory.getInstance()
                .getCarInfoDict("v1/person/getVehicleDict")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<CarInfoDict>(activity, true) {
                    @Override
                    protected void onHandleSuccess(CarInfoDict carInfoDict) {
                        carDict = carInfoDict;
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // On failure carDict stays null and only the server message is shown.
                        Toasty.normal(activity, msg).show();
                    }
                });
    }

    /**
     * 地址选择
     *
     * @param ac
     */
    public void setAddressPicker(Activity ac) {
        try {
            ArrayList<Province> data = new ArrayList<>();
            // Reads the whole asset into one string; any IO or parse error falls into the empty
            // catch below and leaves picker unset.
            String json = ConvertUtils.toString(ac.getAssets().open("city.json"));
            data.addAll(JSONUtils.fromJson(json, new TypeToken<List<Province>>() {
            }));
            // 去掉首项
            data.remove(0);
            // The remove(0) above drops the first province; on an empty list it throws, and the
            // picker is never built.
            picker = new AddressPicker(ac, data);
            picker.setShadowVisible(false);
        } catch (Exception e) {
        }
    }

    /**
     * 出发地
     *
     * @param textView
     */
    public void selectFrom(TextView textView) {
        // 0 writes the departure fields of route; 1 writes the destination fields.
        selectAddress(textView, 0);
    }

    /**
     * 目的地
     *
     * @param textView
     */
    public void selectTo(TextView textView) {
        selectAddress(textView, 1);
    }

    /**
     * 地址选择
     *
     * @param textView
     * @param fromOrTo
     */
    public void selectAddress(final TextView textView, final int fromOrTo) {
        // Without a picker (the address list failed to load) the tap does nothing.
        if (null == picker) {
            return;
        }
        picker.show();
        // The listener is replaced on every call, so only the latest textView and fromOrTo receive
        // the pick.
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // A city named 全部 means a whole province was picked, and a county named 全部 means a
                // whole city. The coarser choices blank the finer route fields. For example,
                // province P with city 全部 shows P and sets that end's city and district to blank
                // strings.
                if (city.getName().equals("全部")) {
                    // 省
                    textView.setText(province.getName());
                    // A fromOrTo other than 0 or 1 updates only the text and leaves route
                    // unchanged.
                    switch (fromOrTo) {
                        case 0:
                            route.setDepartureprovince(province.getName());
                            route.setDeparturecity("");
                            route.setDeparturedistrict("");
                            break;
                        case 1:
                            route.setDestinationprovince(province.getName());
                            route.setDestinationcity("");
                            route.setDestinationdistrict("");
                            break;
                    }
                } else if (county.getName().equals("全部")) {
                    // 市
                    textView.setText(province.getName() + city.getName());
                    switch (fromOrTo) {
                        case 0:
                            route.setDepartureprovince(province.getName());
                            route.setDeparturecity(city.getName());
                            route.setDeparturedistrict("");
                            break;
                        case 1:
                            route.setDestinationprovince(province.getName());
                            route.setDestinationcity(city.getName());
                            route.setDestinationdistrict("");
                            break;
                    }
                } else {
                    // 区
                    textView.setText(province.getName() + city.getName() + county.getName());
                    // Full pick: all three levels are stored, replacing any earlier choice for
                    // this end of the route.
                    switch (fromOrTo) {
                        case 0:
                            route.setDepartureprovince(province.getName());
                            route.setDeparturecity(city.getName());
                            route.setDeparturedistrict(county.getName());
                            break;
                        case 1:
                            route.setDestinationprovince(province.getName());
                            route.setDestinationcity(city.getName());
                            route.setDestinationdistrict(county.getName());
                            break;
                    }
                }
            }
        });
    }

    /**
     * 车辆类型选择
     *
     * @param activity
     * @param textView
     */
    public void carTypeClick(RxAppCompatActivity activity, final TextView textView) {
        // Does nothing until the dictionary has loaded, or when it carries no model list.
        if (carDict != null) {
            final List<String> cartype = carDict.getVehiclemodels();
            if (cartype != null) {
                // A new picker is built on each tap, listing the dictionary's vehicle models.
                SinglePicker picker = new SinglePicker<>(activity, cartype);
                String str = textView.getText().toString();
                // Preselects the current text so the picker opens at the last choice; an empty
                // field keeps the picker's own default.
                if (!TextUtils.isEmpty(str)) {
                    picker.setSelectedItem(str);
                }
                picker.show();
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        textView.setText((String) item);
                        // The item comes from the String list, so the cast holds; route is
                        // expected to have been set by initData.
                        route.setVehiclemodel((String) item);
                    }
                });
            }
        }
    }

    /**
     * 车长选择
     *
     * @param activity
     * @param textView
     */
    public void carLengthClick(RxAppCompatActivity activity, final TextView textView) {
        // Same flow as carTypeClick, but over the vehicle lengths, writing route's vehicle length.
        if (carDict != null) {
            final List<String> carLengths = carDict.getVehiclelengths();
            if (carLengths != null) {
                SinglePicker picker = new SinglePicker<>(activity, carLengths);
                String str = textView.getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    picker.setSelectedItem(str);
                }
                picker.show();
                picker.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int index, Object item) {
                        textView.setText((String) item);
                        route.setVehiclelength((String) item);
                    }
                });
            }
        }
    }

    /**
     * 提交
     *
     * @param activity
     */
    public void commit(final RxAppCompatActivity activity) {
        // Without initData there is no route to submit, so the tap is ignored.
        if (null == route) {
            return;
        }
        // firstMissingPrompt returns null when route is complete; otherwise it returns the
        // message shown below.
        String empty = route.firstMissingPrompt();
        if (empty == null) {
            // The whole Route is serialized by JSONUtils and sent as a UTF-8 JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(route));
            RetrofitFactory.getInstance()
                    .addRoute("v1/supply/addDriverLine", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new BaseObserver<DefaultData>(activity, true) {
                        @Override
                        protected void onHandleSuccess(DefaultData defaultData) {
                            Toasty.normal(activity, "添加成功").show();
                            // ADD_ROUTE is sent before finish, while the activity is still alive.
                            RxBus.getInstance().send(new RxBusEvent(RxBusEvent.ADD_ROUTE));
                            // The screen closes only on success; on error the message is shown and
                            // the user stays on the screen.
                            activity.finish();
                        }

                        @Override
                        protected void onHandleError(int code, String msg) {
                            Toasty.normal(activity, msg).show();
                        }
                    });
        } else {
            // Calls firstMissingPrompt again to get the same message for the toast.
            Toasty.normal(activity, route.firstMissingPrompt()).show();
        }
    }
}
