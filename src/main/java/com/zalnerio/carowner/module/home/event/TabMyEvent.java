/*
 * Declares click handlers, one per entry, each receiving the View that was tapped; implementations
 * decide the response.
 */
package com.zalnerio.carowner.module.home.event;

import android.view.View;

public interface TabMyEvent {

    void profileClick(View view);

    void settingsClick(View view);

    void oilClick(View view);

    void walletClick(View view);

    void msgClick(View view);

    void avatarClick(View view);
}
