package com.zalnerio.carowner.utils;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Runtime permissions through the activity's RxPermissions request: the callback runs only when
 * every permission is granted; a denial does nothing.
 */
public class PermissionUtils {

    public interface PermissionCallback {
        void onGranted();
    }

    public static void requestPermissions(Activity activity, final PermissionCallback callback, String... permissions) {
        new RxPermissions(activity).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    callback.onGranted();
                }
            }
        });
    }
}
