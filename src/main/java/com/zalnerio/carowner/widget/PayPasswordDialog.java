/*
 * The constructor sets up the password field, focuses it, forces the keyboard up and watches its
 * text; the completion listener is attached separately and read at the moment the sixth digit
 * arrives.
 */
package com.zalnerio.carowner.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.zalnerio.carowner.R;

/**
 * Asks for the six-digit pay password. Once the sixth digit is in, the listener gets the
 * password; closing the dialog is left to the listener.
 */
public class PayPasswordDialog extends Dialog {
    /**
     * May stay null; a completed password is then ignored.
     */
    private CompleteListener listener;

    public PayPasswordDialog(Activity activity) {
        super(activity, R.style.WidgetDialog);
        setContentView(R.layout.dialog_pay_password);
        // Focus is requested before the dialog is shown, so this window mode is what brings the
        // keyboard up when the dialog appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        final PassWordEditText password = (PassWordEditText) findViewById(R.id.pay_password);
        password.requestFocus();
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires every time the length reaches exactly six. The field is not cleared, so
                // deleting a digit and typing another one fires the listener again.
                if (s.length() == 6 && listener != null) {
                    listener.onComplete(s.toString());
                }
            }
        });
        findViewById(R.id.pay_password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here dismisses the dialog without calling the listener.
                dismiss();
            }
        });
    }

    public void setOnCompleteListener(CompleteListener listener) {
        this.listener = listener;
    }

    public interface CompleteListener {
        void onComplete(String content);
    }
}
