/*
 * Draws num dots of radius 4dp, each in a slot 4 radii wide, centred in the view. setNum
 * re-measures and redraws; setSelected only redraws.
 */
package com.zalnerio.carowner.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.zalnerio.carowner.R;

/**
 * Page indicator: a row of num dots with the selected one highlighted.
 */
public class DotView extends View {
    /**
     * Zero by default, which measures to no width and draws nothing.
     */
    private int num;
    private int selected;
    private float radius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = 4 * getResources().getDisplayMetrics().density;
    }

    public void setNum(int num) {
        this.num = num;
        requestLayout();
        invalidate();
    }

    /**
     * Overloads rather than overrides View.setSelected(boolean); an index outside 0 to num - 1
     * highlights no dot.
     */
    public void setSelected(int index) {
        selected = index;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is four radii per dot and height four radii: at density 2 the radius is 8px, so 5
        // dots ask for 160 by 32px.
        setMeasuredDimension(resolveSize((int) (radius * 4 * num), widthMeasureSpec),
                resolveSize((int) (radius * 4), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centres the row and steps to the middle of the first slot: in a 200px view holding a
        // 160px row, the first centre is at 20 + 16 = 36px.
        float start = (getWidth() - radius * 4 * num) / 2 + radius * 2;
        for (int i = 0; i < num; i++) {
            paint.setColor(ContextCompat.getColor(getContext(), i == selected ? R.color.colorPrimary : R.color.line_color));
            canvas.drawCircle(start + radius * 4 * i, getHeight() / 2f, radius, paint);
        }
    }
}
