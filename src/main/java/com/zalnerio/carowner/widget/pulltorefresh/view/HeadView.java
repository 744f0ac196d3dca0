/*
 * Header counterpart of FooterView with the same View accessor and the same five state calls.
 */
package com.zalnerio.carowner.widget.pulltorefresh.view;

import android.view.View;

public interface HeadView {
    View getView();

    void begin();

    void normal();

    void progress(float progress, float maxProgress);

    void finishing(float progress, float maxProgress);

    void loading();
}
