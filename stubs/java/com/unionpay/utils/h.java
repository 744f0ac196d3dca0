// Stand-in for the UnionPay SDK's log helper (not the real library): only the member the
// project's com/unionpay/b/c.java and d.java call.
package com.unionpay.utils;

import android.util.Log;

public class h {
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
