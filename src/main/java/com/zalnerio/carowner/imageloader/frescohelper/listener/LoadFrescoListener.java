/*
 * Callback for an image load: success hands over the Bitmap, failure carries nothing.
 */
package com.zalnerio.carowner.imageloader.frescohelper.listener;

import android.graphics.Bitmap;

public interface LoadFrescoListener {

    void onSuccess(Bitmap bitmap);

    void onFail();
}
