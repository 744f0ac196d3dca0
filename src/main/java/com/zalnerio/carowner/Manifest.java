/*
 * Exposes the app's custom push-message permission name as a constant that code can reference.
 */
package com.zalnerio.carowner;

public final class Manifest {

    public static final class permission {
        /**
         * 极光推送声明权限
         */

          public static final String JPUSH_MESSAGE = "com.zalnerio.carowner.permission.JPUSH_MESSAGE";

    }
}
