/*
 * Declares the registration screen's handlers: click callbacks that take a View, including three
 * protocol callbacks, and two text-change callbacks shaped like TextWatcher.onTextChanged.
 */
package com.zalnerio.carowner.module.login.event;

import android.view.View;

public interface IRegisterEvent {

    void sendCode(View v);

    void register(View v);

    void onTextChanged1(CharSequence s, int start, int before, int count);

    void onTextChanged2(CharSequence s, int start, int before, int count);

    void contactService(View v);

    void toServiceProtocol(View v);

    void toPrivateProtocol(View v);

    void toCarPositionProtocol(View v);

}
