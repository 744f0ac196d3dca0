/*
 * Splits the width inside the padding into equal cells, one per step, and draws each step's icon
 * centred in its cell with the name below it. Lines join neighbouring icons, running from the edge
 * of one icon to the edge of the next, and take their colour from the state of the step they lead
 * into. onMeasure takes the height from contentHeight, and onDraw centres that same block
 * vertically, so the two agree. Setters return this so calls can be chained; a null icon is
 * skipped, but its text is still drawn.
 */
package com.zalnerio.carowner.widget.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of steps joined by a line, each with its text underneath. Done steps show the complete
 * icon, the current step the attention icon and later steps the default icon; the line into a
 * done or current step has the completed colour.
 */
public class HorizontalStepView extends View {
    private List<StepBean> steps = new ArrayList<>();
    /**
     * These stay null until set, and onDraw skips a null icon.
     */
    private Drawable completeIcon, defaultIcon, attentionIcon;
    private int completedLineColor = Color.DKGRAY;
    private int unCompletedLineColor = Color.LTGRAY;
    /**
     * 16dp converted to pixels.
     */
    private float iconSize;
    private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public HorizontalStepView(Context context) {
        this(context, null);
    }

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconSize = 16 * getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.DKGRAY);
        setTextSize(12);
    }

    /**
     * The text size in sp.
     */
    public HorizontalStepView setTextSize(int size) {
        // requestLayout is needed because the text's height feeds the measured height.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        invalidate();
        return this;
    }

    public HorizontalStepView setStepViewTexts(List<StepBean> steps) {
        // Stores the caller's list; later changes to it show only after another invalidate.
        this.steps = steps;
        invalidate();
        return this;
    }

    /**
     * Icons, a half-icon gap and one line of text.
     */
    private float contentHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Example: at density 3, iconSize is 48, so with an ascent of -33 and a descent of 9 the
        // height is 72 + 42 = 114.
        return iconSize * 1.5f + fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is content plus padding, resolved against the spec; the width takes the
        // spec's size.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (getPaddingTop() + contentHeight() + getPaddingBottom()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = steps.size();
        // Draws nothing when there are no steps, which also avoids dividing by zero.
        if (count == 0) return;
        // Example: width 600, no padding and 3 steps give cells of 200, with icon centres at 100,
        // 300 and 500.
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        // The content is centred vertically in the space between the paddings.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight()) / 2;
        float centerY = top + iconSize / 2;
        for (int i = 1; i < count; i++) {
            linePaint.setColor(steps.get(i).getState() == StepBean.STEP_UNDO ? unCompletedLineColor : completedLineColor);
            float x = getPaddingLeft() + cell * i;
            // Line i runs between the centres of steps i-1 and i, trimmed by half an icon at each
            // end; with a cell of 200 and an icon of 48, i=1 spans x 124 to 276.
            canvas.drawLine(x - cell / 2 + iconSize / 2, centerY, x + cell / 2 - iconSize / 2, centerY, linePaint);
        }
        // The baseline sits at the top of the text band minus the ascent, so the text starts half
        // an icon below the icons.
        float textY = top + iconSize * 1.5f - textPaint.getFontMetrics().ascent;
        for (int i = 0; i < count; i++) {
            StepBean step = steps.get(i);
            float x = getPaddingLeft() + cell * i + cell / 2;
            // Any state other than completed or current, including STEP_UNDO, gets the default
            // icon.
            Drawable icon = step.getState() == StepBean.STEP_COMPLETED ? completeIcon
                    : step.getState() == StepBean.STEP_CURRENT ? attentionIcon : defaultIcon;
            if (icon != null) {
                icon.setBounds((int) (x - iconSize / 2), (int) (centerY - iconSize / 2), (int) (x + iconSize / 2), (int) (centerY + iconSize / 2));
                icon.draw(canvas);
            }
            canvas.drawText(step.getName(), x, textY, textPaint);
        }
    }
}
