/*
 * Lays children out in a fixed-column grid where every cell takes the first child's measured size
 * and cells sit 10dp apart both ways. onMeasure sizes the grid from that first child and either a
 * row cap set by setShowLines or every row when showAll is on. onLayout places children row by
 * row, left to right. Both setters request a new layout so the row choice takes effect.
 */
package com.zalnerio.carowner.widget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.R;
import com.zalnerio.carowner.utils.CommonUtils;

public class GridFlowLayout extends ViewGroup {
    private static final String TAG = "FlowLayout";
    private static final int LEFT = -1;
    private static final int CENTER = 0;
    private static final int RIGHT = 1;

    /**
     * Row cap for the measured height while showAll is false; starts at one row.
     */
    private int lines = 1;
    /**
     * Cells per row; onLayout always divides by it, so it must be non-zero.
     */
    int columns = 0;
    /**
     * When true, height covers every row of children; when false, only lines rows.
     */
    private boolean showAll = false;

    public GridFlowLayout(Context context, AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.GridTagFlowLayout);
        // Columns come from the GridTagFlowLayout columns attribute and default to 3 when it is
        // unset.
        columns       = ta.getInt(R.styleable.GridTagFlowLayout_columns, 3);
        ta.recycle();
    }

    public GridFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int cCount = getChildCount();

        // Only this child's size drives cell geometry; the other children's measured sizes are
        // ignored for placement.
        View firstChild = getChildAt(0);

        for (int i = 0; i < cCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

        }

        // With no children, width stays 0 and cell height stays 0.
        int childHeight = 0;
        if(firstChild != null){
            MarginLayoutParams lp = (MarginLayoutParams) firstChild
                    .getLayoutParams();
            childHeight = firstChild.getMeasuredHeight() + lp.topMargin
                    + lp.bottomMargin;
            // Unless its width is given, the grid is as wide as its columns of cells.
            width = (firstChild.getMeasuredWidth() + CommonUtils.dip2px(getContext(), 10)) * columns - CommonUtils.dip2px(getContext(), 10);
        }

        // A partial last row adds a row; e.g. 7 children in 3 columns leave 7 - 3*2 = 1, so 3
        // rows, and with 40px cells and a 30px gap the height is 70*3 - 30 = 180px.
        if(showAll){
            if(cCount - columns * (cCount / columns) > 0) {
                height = (childHeight + CommonUtils.dip2px(getContext(), 10)) * (cCount / columns + 1) - CommonUtils.dip2px(getContext(), 10);
            }else{
                // Math.max stops an empty grid from getting a negative height of minus one gap.
                height = Math.max(0, (childHeight + CommonUtils.dip2px(getContext(), 10)) * (cCount / columns) - CommonUtils.dip2px(getContext(), 10));
            }
        }else{
            height = (childHeight + CommonUtils.dip2px(getContext(), 10)) * lines - CommonUtils.dip2px(getContext(), 10);
        }

        // An EXACTLY spec wins; any other mode uses the computed size plus padding, with no
        // clamping to an AT_MOST limit.
        setMeasuredDimension((modeWidth == MeasureSpec.EXACTLY) ? sizeWidth
                : width + getPaddingLeft() + getPaddingRight(),
                (modeHeight == MeasureSpec.EXACTLY) ? sizeHeight : height
                        + getPaddingTop() + getPaddingBottom());


    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        final int cCount = getChildCount();

        // With no children both loops run zero times, so this null first child is never
        // dereferenced.
        final View child = getChildAt(0);

        // Uses the same row-count rule as onMeasure; the i < getChildCount() check skips the empty
        // slots of a partial last row.
        if(cCount - columns * (cCount / columns) > 0) {

            // Every row is placed even when lines caps the measured height, so rows past the cap
            // fall outside the view's bounds.
            for (int y = 0; y < cCount / columns + 1; y++) {
                int top = getPaddingTop() + y * (child.getMeasuredHeight() + CommonUtils.dip2px(getContext(),10));
                int left = getPaddingLeft();
                for (int i = y * columns; i < (y + 1) * columns; i++) {
                    if (i < getChildCount()) {
                        int cl = left ;
                        int cr = cl + child.getMeasuredWidth();
                        int ct = top ;
                        int cb = ct + child.getMeasuredHeight() ;
                        getChildAt(i).layout(cl, ct, cr, cb);
                        // Steps right by one cell width plus the gap; left restarts at the left
                        // padding on each row.
                        left += child.getMeasuredWidth() + CommonUtils.dip2px(getContext(),10);
                    }
                }
            }
        }else {
            for (int y = 0; y < cCount / columns; y++) {
                int top = getPaddingTop() + y * (child.getMeasuredHeight() + CommonUtils.dip2px(getContext(),10));
                int left = getPaddingLeft();
                for (int i = y * columns; i < (y + 1) * columns; i++) {
                    if (i < getChildCount()) {
                        int cl = left ;
                        int cr = cl + child.getMeasuredWidth();
                        int ct = top ;
                        int cb = ct + child.getMeasuredHeight() ;
                        getChildAt(i).layout(cl, ct, cr, cb);
                        left += child.getMeasuredWidth() + CommonUtils.dip2px(getContext(),10);
                    }
                }
            }
        }
    }

    /**
     * Margin params are needed because onMeasure casts the first child's params to
     * MarginLayoutParams.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }


    /**
     * Caps the height at this many rows, turns show-all off and asks for a new layout pass.
     */
    public void setShowLines(int lines){
        this.showAll = false;
        this.lines = lines;
        requestLayout();
    }

    /**
     * Switches the height to cover all rows; setShowLines switches it back.
     */
    public void showAll(){
        showAll = true;
        requestLayout();
    }

}
