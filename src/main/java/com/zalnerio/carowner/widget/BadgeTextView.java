/*
 * Draws a small filled circle over the text in the top-right corner while the flag is on;
 * setShowEnable stores the flag and asks for a redraw.
 */
package com.zalnerio.carowner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnerio.carowner.R;

/**
 * TextView that marks unread messages with a red dot in its top right corner while show is on.
 */
public class BadgeTextView extends TextView {
    private boolean showEnable;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeTextView(Context context) {
        this(context, null);
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.text_red));
    }

    public void setShowEnable(boolean showEnable) {
        this.showEnable = showEnable;
        // Without invalidate the dot would only change on the next unrelated redraw.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first so the dot sits on top of it.
        super.onDraw(canvas);
        if (showEnable) {
            // The radius is 4dp, capped at half the smaller side. At density 2 it is 8px, but a
            // view 10px high gets 5px so the circle still fits.
            float r = Math.min(4 * getResources().getDisplayMetrics().density, Math.min(getWidth(), getHeight()) / 2f);
            canvas.drawCircle(getWidth() - r, r, r, paint);
        }
    }
}
