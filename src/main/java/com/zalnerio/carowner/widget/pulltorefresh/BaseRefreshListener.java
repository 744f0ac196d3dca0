/*
 * Single-method callback interface whose refresh() takes no arguments and returns nothing.
 */
package com.zalnerio.carowner.widget.pulltorefresh;

public interface BaseRefreshListener {
    void refresh();
}
