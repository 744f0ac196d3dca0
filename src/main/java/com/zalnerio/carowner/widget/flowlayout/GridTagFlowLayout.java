package com.zalnerio.carowner.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.zalnerio.carowner.utils.CommonUtils;

/**
 * Tag grid whose tags share the width evenly: each of the columns gets an equal cell, with the
 * 10dp gap of GridFlowLayout between them.
 */
public class GridTagFlowLayout extends TagFlowLayout {

    public GridTagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GridTagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GridTagFlowLayout(Context context) {
        this(context, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int gap = CommonUtils.dip2px(getContext(), 10);
        int cell = (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getLayoutParams().width = Math.max(cell, 0);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
