// Stand-in for the UnionPay SDK's pay screen (not the real library): billing is not rebuilt, so it
// shows nothing and answers unpaid ("pay_result" = "cancel") to the activity that started it.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
