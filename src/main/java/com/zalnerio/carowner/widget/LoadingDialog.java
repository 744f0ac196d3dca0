package com.zalnerio.carowner.widget;

import android.app.Dialog;
import android.content.Context;

import com.zalnerio.carowner.R;

/**
 * Modal spinner shown while a request runs. onShow and onDismiss may be called more than once.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.WidgetDialog);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }

    public void onShow() {
        if (!isShowing()) {
            show();
        }
    }

    public void onDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }
}
