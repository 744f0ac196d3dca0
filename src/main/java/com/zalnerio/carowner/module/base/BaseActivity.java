/*
 * Base screen that joins the application's activity list while it is alive. During onCreate it
 * runs three setup hooks in a fixed order, and it plays a slide-out-to-right animation when
 * finished.
 */
package com.zalnerio.carowner.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zalnerio.carowner.MyApplication;
import com.zalnerio.carowner.R;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * 基类
 */

public abstract class BaseActivity extends RxAppCompatActivity {
    public abstract void onLayoutInit();
    public abstract void initToolBar();
    public abstract void initListeners();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().getActivities().add(this);
        // Subclasses set their content view here; initToolBar and initListeners run after it, so
        // they can look up the views it created.
        onLayoutInit();
        initToolBar();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        // Leaves the application's activity list, so a destroyed screen is not kept.
        MyApplication.getInstance().getActivities().remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so this exit transition replaces the default one.
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_to_right);
    }
}
