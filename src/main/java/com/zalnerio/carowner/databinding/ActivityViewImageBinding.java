/*
 * Gives typed access to the image viewer's back button, title, page counter and ViewPager, all
 * located by id. There are no variables, so a binding pass only clears the dirty flag and sets no
 * view properties.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnerio.carowner.R;

/**
 * Binds the image viewer layout. It has no variables: every view is found by id and driven by
 * ViewImageActivity.
 */
public class ActivityViewImageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These ids take slots 1 to 4 of the mapBindings array; slot 0 is the root, found by its tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.view_pager, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
    }
    // views
    public final android.widget.ImageView back;
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.TextView title;
    public final android.widget.TextView tvNum;
    public final android.support.v4.view.ViewPager viewPager;
    /**
     * Only bit 0x1 is used, and invalidateAll sets it. The starting -1 is replaced by it in the
     * constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityViewImageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.back = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root carries a tag to clear; the four views found by id keep theirs.
        this.mboundView0.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.tvNum = (android.widget.TextView) bindings[4];
        this.viewPager = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // With no variables, every id is refused and false is returned.
        switch (variableId) {
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There is nothing to bind, so this pass only consumes the flags; afterwards
            // hasPendingBindings returns false.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityViewImageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the activity_view_image layout tag.
        if (!"layout/activity_view_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityViewImageBinding(bindingComponent, view);
    }
}
