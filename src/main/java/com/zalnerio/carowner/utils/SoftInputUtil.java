package com.zalnerio.carowner.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class SoftInputUtil {
    /**
     * 弹出键盘: focuses the view and shows the keyboard for it. The window mode keeps the keyboard
     * up when this runs before the window has focus (e.g. from onCreate).
     */
    public static void showSoftInput(Activity activity, View view) {
        view.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
