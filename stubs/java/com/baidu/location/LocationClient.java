// Stand-in for the Baidu location SDK (not the real library): there is no positioning here, so
// the fix comes from settings: the Java system properties carowner.fix.lat, carowner.fix.lng,
// carowner.fix.city and carowner.fix.address (read at each fix, with plain defaults). start()
// hands the registered listeners a fix on the main thread at once and then every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            BDLocation fix = currentFix();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(fix);
            }
            if (option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(scan);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
    }

    private BDLocation currentFix() {
        double lat = Double.parseDouble(System.getProperty("carowner.fix.lat", "39.9087"));
        double lng = Double.parseDouble(System.getProperty("carowner.fix.lng", "116.3975"));
        if (!option.isNeedAddress) {
            return new BDLocation(lat, lng, null, null);
        }
        return new BDLocation(lat, lng, System.getProperty("carowner.fix.city", "北京市"),
                System.getProperty("carowner.fix.address", "北京市东城区东长安街"));
    }
}
