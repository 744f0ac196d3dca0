// Stand-in for the UnionPay SDK's TSM service add-on (not the real library): only the listener
// type the project's com/unionpay/b/d.java implements.
package com.unionpay.tsmservice;

public class UPTsmAddon {

    public interface UPTsmConnectionListener {
        void onTsmConnected();

        void onTsmDisconnected();
    }
}
