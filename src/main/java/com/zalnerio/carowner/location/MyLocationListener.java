/*
 * Receives location fixes from the Baidu location SDK, hands the latest latitude, longitude and
 * address to the application singleton, and then posts the position to the server as JSON. The
 * posted position carries the driver's phone number. City and address are added to the post only
 * when both are present.
 */
package com.zalnerio.carowner.location;

import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.bean.DefaultData;
import com.zalnerio.carowner.bean.UserPhone;
import com.zalnerio.carowner.http.BaseEntity;
import com.zalnerio.carowner.http.RetrofitFactory;
import com.zalnerio.carowner.utils.JSONUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MyLocationListener extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, so neither the application values nor the server are updated.
        if (location != null) {
            double lati = location.getLatitude();
            double longi = location.getLongitude();
            String city = location.getCity();
            String address = location.getAddrStr();
            MyApplication.getInstance().setCurLat(lati);
            MyApplication.getInstance().setCurLong(longi);
            // The address is passed on even when empty or null, unlike the request below, which
            // adds it only together with a city.
            MyApplication.getInstance().setAddress(address);
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("latitude", lati);
            paramsMap.put("longitude", longi);
            paramsMap.put("driverphone", UserPhone.getPhone());
            // When either field is empty, the request carries only latitude, longitude and
            // driverphone.
            if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(city)){
                paramsMap.put("city", city);
                paramsMap.put("address", address);
            }
            // The map is serialized with JSONUtils and sent as a UTF-8 JSON body.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONUtils.toJson(paramsMap));
            // The request runs on the io scheduler and its response, or its failure, is not used.
            RetrofitFactory.getInstance().uploadLocation("v1/order/uploadPosition", body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<BaseEntity<DefaultData>>() {
                        @Override
                        public void accept(BaseEntity<DefaultData> defaultDataBaseEntity) {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // A failed upload is only logged.
                            throwable.printStackTrace();
                        }
                    });
        }
    }
}
