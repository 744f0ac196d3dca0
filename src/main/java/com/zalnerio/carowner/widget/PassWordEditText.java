/*
 * Makes an EditText a numeric password entry limited to six characters and replaces its drawing:
 * onDraw never calls super, so no text is painted. It draws an outlined row of six equal boxes
 * instead, with one dot for each character entered.
 */
package com.zalnerio.carowner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zalnerio.carowner.R;

/**
 * Six-digit pay password field drawn as six boxes, with a dot in each box that holds a digit.
 */
public class PassWordEditText extends EditText {
    private static final int LENGTH = 6;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PassWordEditText(Context context) {
        this(context, null);
    }

    public PassWordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The length filter stops a seventh digit from being entered.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The cursor is hidden because the text itself is never drawn.
        setCursorVisible(false);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setMinHeight((int) (48 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each box takes a sixth of the width: 300px wide gives 50px boxes.
        float box = (float) getWidth() / LENGTH;
        float h = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_gray));
        // Inset by one pixel so the 2px stroke is not clipped at the edges.
        canvas.drawRect(1, 1, getWidth() - 1, h - 1, paint);
        // Five dividers split the row; with 50px boxes they fall at 50, 100, 150, 200 and 250.
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(box * i, 0, box * i, h, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.text_black));
        for (int i = 0; i < getText().length(); i++) {
            // Dots sit at the box centres with a radius of an eighth of the smaller of box width
            // and height: a 50px box, 60px high, gives 6.25px.
            canvas.drawCircle(box * i + box / 2, h / 2, Math.min(box, h) / 8, paint);
        }
    }
}
