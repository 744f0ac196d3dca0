package com.zalnerio.carowner.module.guide.activity;

import android.os.Bundle;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.guide.impl.SplashImpl;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Launcher: shows the splash while SplashImpl runs the start-up and then finishes this screen.
 */
public class SplashActivity extends RxAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new SplashImpl().init(this, getIntent());
    }
}
