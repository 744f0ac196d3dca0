package com.zalnerio.carowner.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Periodic location fixes with their address, in GCJ02 like the map. Every fix is uploaded by
 * MyLocationListener, so the scan span sets the upload rate.
 */
public class LocationService {
    private static final int SCAN_SPAN = 60 * 1000;
    private LocationClient client;

    public LocationService(Context context) {
        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(Utils.CoorType_GCJ02);
        option.setScanSpan(SCAN_SPAN);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        client.start();
    }

    public void stop() {
        client.stop();
    }
}
