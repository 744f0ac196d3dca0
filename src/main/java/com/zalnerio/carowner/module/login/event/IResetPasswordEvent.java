/*
 * Declares reset-password handlers: a next-step click, two check-change clicks and two
 * TextWatcher-style text-change callbacks.
 */
package com.zalnerio.carowner.module.login.event;

import android.view.View;

public interface IResetPasswordEvent {

    void nextStep(View v);

    void onTextChanged1(CharSequence s, int start, int before, int count);

    void onTextChanged2(CharSequence s, int start, int before, int count);

    void checkChanged1(View v);

    void checkChanged2(View v);

}
