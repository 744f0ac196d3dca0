/*
 * Declares phone-validation handlers: next-step and send-code clicks plus two TextWatcher-style
 * text-change callbacks.
 */
package com.zalnerio.carowner.module.login.event;

import android.view.View;

public interface IValidatePhoneEvent {

    void nextStep(View v);

    void sendCode(View v);

    void onTextChanged1(CharSequence s, int start, int before, int count);

    void onTextChanged2(CharSequence s, int start, int before, int count);

}
