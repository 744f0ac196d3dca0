package com.zalnerio.carowner.imageloader.frescoview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The image view FrescoHelper loads into (Fresco itself needs native libraries).
 */
public class FrescoImageView extends AppCompatImageView {
    public FrescoImageView(Context context) {
        super(context);
    }

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
