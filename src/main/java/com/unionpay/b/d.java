/*
 * Connection listener for the TSM add-on that forwards both events to b: connect calls a.b(), and
 * disconnect logs, then passes a.d, a.e, ERROR_NONE and a text message on.
 */
package com.unionpay.b;

import android.util.Log;

import com.unionpay.UPSEInfoResp;
import com.unionpay.tsmservice.UPTsmAddon;

final class d implements UPTsmAddon.UPTsmConnectionListener {
    final b a;

    d(b b1) {
        this.a = b1;
    }

    @Override
    public final void onTsmConnected() {
        com.unionpay.utils.h.b("uppay", "TsmService connected.");
        this.a.b();
    }

    @Override
    public final void onTsmDisconnected() {
        Log.e("uppay", "TsmService disconnected.");
        b.access$6800(this.a, this.a.d, this.a.e, UPSEInfoResp.ERROR_NONE, "Tsm service disconnect");
    }
}
