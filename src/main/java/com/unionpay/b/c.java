/*
 * Handles two message codes for the enclosing b instance, code 1 with an int in arg1 and a String
 * in obj, and code 4000 with a Bundle in obj. Both first call removeMessages(4) on a.i.
 */
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

final class c implements Handler.Callback {
    final b a;

    c(b b1) {
        this.a = b1;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.a.i.removeMessages(4);
                com.unionpay.utils.h.b("uppay", "msg error");
                b.access$6600(this.a, message.arg1, (String) message.obj);
                break;
            case 4000:
                this.a.i.removeMessages(4);
                b.access$6700(this.a, (Bundle) message.obj);
                break;
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage still
        // runs; other codes pass through untouched.
        return false;
    }
}
