// Stand-in for the UnionPay SDK's SE pay session (not the real library): only the members the
// project's com/unionpay/b/c.java and d.java use. Billing is not rebuilt: the session pays
// nothing, it logs what reaches it.
package com.unionpay.b;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unionpay.utils.h;

public class b {

    Handler i = new Handler(Looper.getMainLooper());
    String d;
    String e;

    void b() {
        h.b("uppay", "TsmService ready");
    }

    static void access$6600(b session, int code, String msg) {
        h.b("uppay", "error " + code + ": " + msg);
    }

    static void access$6700(b session, Bundle result) {
        h.b("uppay", "result " + result);
    }

    static void access$6800(b session, String d, String e, String code, String reason) {
        h.b("uppay", "disconnect " + code + ": " + reason);
    }
}
