package com.zalnerio.carowner.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts. The caller shows the returned Toast; a null message (a server msg passed
 * straight through) shows as an empty toast.
 */
public class Toasty {

    public static Toast normal(Context context, String message) {
        return Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_SHORT);
    }
}
