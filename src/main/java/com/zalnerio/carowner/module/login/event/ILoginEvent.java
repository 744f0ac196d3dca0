/*
 * Declares the login screen's handlers. Each click callback takes the clicked View. Two
 * text-change callbacks have the same parameters as Android's TextWatcher.onTextChanged.
 */
package com.zalnerio.carowner.module.login.event;

import android.view.View;

public interface ILoginEvent {

    void iamGoodsOwner(View v);

    void contactService(View v);

    void otherLogin(View v);

    void toRegister(View v);

    void sendCode(View v);

    void login(View v);

    void forgetPassword(View v);

    void onTextChanged1(CharSequence s, int start, int before, int count);

    void onTextChanged2(CharSequence s, int start, int before, int count);

    void checkChanged(View v);

}
