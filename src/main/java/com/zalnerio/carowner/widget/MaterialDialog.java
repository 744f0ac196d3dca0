/*
 * Builds a dialog from its layout and keeps the four text views it finds there; callers fill the
 * title, message and buttons through the setters, usually before showing it.
 */
package com.zalnerio.carowner.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnerio.carowner.R;

/**
 * Message dialog with an optional title and one or two buttons. The title and the negative
 * button stay hidden until they are set; the button listeners dismiss the dialog themselves.
 */
public class MaterialDialog extends Dialog {
    /**
     * All four views are looked up once in the constructor; the layout must contain these ids.
     */
    private TextView title, message, positive, negative;

    public MaterialDialog(Context context) {
        super(context, R.style.WidgetDialog);
        // The content view must be set before the findViewById calls, or they return null.
        setContentView(R.layout.dialog_material);
        title = (TextView) findViewById(R.id.material_title);
        message = (TextView) findViewById(R.id.material_message);
        positive = (TextView) findViewById(R.id.material_positive);
        negative = (TextView) findViewById(R.id.material_negative);
    }

    /**
     * Overrides Dialog.setTitle so the text goes to the layout's title view instead of the window
     * title; null or empty text hides it.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String text, @ColorRes int textColor) {
        message.setText(text);
        // textColor is a colour resource id resolved through ContextCompat, not a colour value.
        message.setTextColor(ContextCompat.getColor(getContext(), textColor));
    }

    public void setMessage(@StringRes int text, @ColorRes int textColor) {
        // The resource overloads only resolve the string and delegate, so the String versions hold
        // the logic.
        setMessage(getContext().getString(text), textColor);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positive.setText(text);
        // A new listener replaces any earlier one; the visibility of the positive button is left
        // to the layout.
        positive.setOnClickListener(listener);
    }

    public void setPositiveButton(@StringRes int text, View.OnClickListener listener) {
        setPositiveButton(getContext().getString(text), listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negative.setText(text);
        negative.setOnClickListener(listener);
        // Showing the negative button also reveals the divider between the two buttons; nothing
        // here hides either one again.
        negative.setVisibility(View.VISIBLE);
        findViewById(R.id.material_button_divider).setVisibility(View.VISIBLE);
    }

    public void setNegativeButton(@StringRes int text, View.OnClickListener listener) {
        setNegativeButton(getContext().getString(text), listener);
    }
}
