/*
 * Draws a pill-shaped track with a round knob, green and at the right end when opened. A tap runs
 * performClick, which flips the state and then lets the normal click handling reach the listener.
 * Its default size is 48 by 28dp.
 */
package com.zalnerio.carowner.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalnerio.carowner.R;

/**
 * On/off switch. A tap flips the state before the click listener runs, so the listener reads the
 * new state from isOpened(). With toggling disabled a tap still reaches the listener but leaves
 * the state as it is.
 */
public class SwitchView extends View {
    private boolean opened = false;
    private boolean toggleEnable = true;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without being clickable, taps would not reach performClick.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // Only stores the state and redraws; it does not call the click listener.
        invalidate();
    }

    public void setToggleEnable(boolean toggleEnable) {
        // Only affects later taps, so no redraw is needed here.
        this.toggleEnable = toggleEnable;
    }

    @Override
    public boolean performClick() {
        if (toggleEnable) {
            setOpened(!opened);
        }
        // super.performClick runs the click listener after the state has already changed.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the 48x28dp default unless the parent gives an exact size or a smaller
        // limit.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        rect.set(0, 0, getWidth(), h);
        paint.setColor(ContextCompat.getColor(getContext(), opened ? R.color.text_green : R.color.btn_unable));
        // A corner radius of half the height gives fully round ends.
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The knob radius is 0.4 of the height: a 28px-high view gives 14 - 2.8 = 11.2px.
        float r = h / 2 - h / 10;
        // The knob centre sits half a height from one end, so it lies inside the rounded cap.
        canvas.drawCircle(opened ? getWidth() - h / 2 : h / 2, h / 2, r, paint);
    }
}
