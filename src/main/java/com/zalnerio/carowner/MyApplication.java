package com.zalnerio.carowner;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the app instance, the list of opened activities (BaseActivity adds to it) and the last
 * location fix (MyLocationListener writes it).
 */
public class MyApplication extends Application {
    private static MyApplication instance;
    private List<Activity> activities = new ArrayList<>();
    private double curLat;
    private double curLong;
    private String address;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        JPushInterface.init(this);
        // Several subscribe(Consumer) calls have no error consumer: their errors are logged here
        // instead of crashing the app.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Log.e("MyApplication", "undelivered error", throwable);
            }
        });
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public double getCurLat() {
        return curLat;
    }

    public void setCurLat(double curLat) {
        this.curLat = curLat;
    }

    public double getCurLong() {
        return curLong;
    }

    public void setCurLong(double curLong) {
        this.curLong = curLong;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
