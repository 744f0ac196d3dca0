/*
 * Four int codes, 0 to 3, for content, loading, empty and error view states, with a
 * source-retained marker annotation that enforces nothing when compiling.
 */
package com.zalnerio.carowner.widget.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ViewStatus {
    @Retention(RetentionPolicy.SOURCE)
    public @interface VIEW_STATUS {
    }

    public static final int CONTENT_STATUS = 0x00;
    public static final int LOADING_STATUS = 0x01;
    public static final int EMPTY_STATUS = 0x02;
    public static final int ERROR_STATUS = 0x03;

}
