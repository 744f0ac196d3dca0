// Stand-in for the UnionPay payment SDK (not the real library): billing is not rebuilt. startPay
// opens UPPayActivity, which answers at once that the payment was not made.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    private static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        Intent intent = new Intent(activity, UPPayActivity.class);
        intent.putExtra("tn", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
