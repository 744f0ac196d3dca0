/*
 * Footer view contract that exposes its View and receives begin, normal, progress-against-maximum,
 * finishing and loading calls.
 */
package com.zalnerio.carowner.widget.pulltorefresh.view;

import android.view.View;

public interface FooterView {
    View getView();

    void begin();

    void normal();

    void progress(float progress, float maxProgress);

    void finishing(float progress, float maxProgress);

    void loading();
}
