package com.zalnerio.carowner.widget.wheelpicker.common.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A popup that sits at the bottom of the screen, full width. The dialog exists from the
 * constructor on, so getWindow() can be used in makeContentView(), which runs on the first show().
 */
public abstract class BasicPopup {
    protected Activity activity;
    private Dialog dialog;
    private boolean contentMade = false;

    public BasicPopup(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
    }

    protected abstract View makeContentView();

    public Window getWindow() {
        return dialog.getWindow();
    }

    /**
     * false drops the dimmed shadow behind the popup.
     */
    public void setShadowVisible(boolean visible) {
        if (visible) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void show() {
        if (!contentMade) {
            dialog.setContentView(makeContentView());
            contentMade = true;
        }
        dialog.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

}
