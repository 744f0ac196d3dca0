package com.zalnerio.carowner;

import com.zalnerio.carowner.module.guide.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start command (see README): starts the server stand-in, starts the launcher activity under Robolectric
 * as the device would, and prints the screen that the app settles on.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        AppHost.startServer();
        System.out.println("server stand-in at " + AppHost.server.baseUrl());
        AppHost.launch(SplashActivity.class, null);
        AppHost.settle(3000);
        System.out.println("screen: " + AppHost.screen());
    }
}
