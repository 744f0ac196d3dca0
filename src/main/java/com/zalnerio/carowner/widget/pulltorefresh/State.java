/*
 * Int codes for refresh and load-more modes, plus a source-retained marker annotation that checks
 * no values.
 */
package com.zalnerio.carowner.widget.pulltorefresh;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class State {
    @Retention(RetentionPolicy.SOURCE)
    public @interface REFRESH_STATE{}
    public static final int REFRESH = 0x000A;
    public static final int LOADMORE = 0x000B;

}
