/*
 * Builds a popup content view with a text field for an express tracking number and a confirm
 * button. Confirm passes the typed text to the ConfirmListener and dismisses, or shows a toast
 * when the field is empty.
 */
package com.zalnerio.carowner.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.widget.wheelpicker.common.popup.BasicPopup;

public class InputExpressNumDialog extends BasicPopup {
    private InputExpressNumDialog.ConfirmListener listener;

    public InputExpressNumDialog(Activity activity) {
        super(activity);
    }

    public void setOnCompleteListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeContentView() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_input_express_num, null);
        final EditText editText = (EditText) view.findViewById(R.id.et_num);
        // Requests the soft keyboard and focus on the field so the user can type as soon as the
        // popup appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length field is rejected, so spaces count as input. The listener is
                // used directly, so setOnCompleteListener must be called before confirm is tapped.
                if(editText.getText().toString().length() != 0){
                    listener.onComplete(editText.getText().toString());
                    dismiss();
                }else {
                    Toasty.normal(activity,"快递单号不能为空").show();
                }
            }
        });
        return view;
    }

    public interface ConfirmListener {
        void onComplete(String number);
    }
}
