/*
 * Binds one row layout to a CopilotChangeInfo, showing its phone in the first text view and its
 * bind time in the second. setItem or setVariable stores the item, sets a dirty bit and schedules
 * a rebind. The framework then calls executeBindings, which takes and clears the dirty bits under
 * the object's lock and pushes both strings into the views. Instances are built only through the
 * static inflate and bind factories, which also check the root view's layout tag.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CopilotChangeInfo;

public class ItemCopilotChangelistBinding extends ViewDataBinding  {

    /**
     * Both are null because the layout has no included layouts and no views with ids, so every
     * bound view is found through its binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    @Nullable
    private CopilotChangeInfo mItem;

    public ItemCopilotChangelistBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 3 is the three tagged views: the root LinearLayout at index 0 and the two
        // TextViews at 1 and 2, which the casts below rely on.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The binding tags are only needed while mapping, so they are cleared once each view is
        // captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame shows the item's values, or empty texts if no
        // item has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assignment replaces all bits, including the all-ones starting value, with
                // flag 1 alone; executeBindings tests a mask that covers flag 1, so the full
                // rebind still happens.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.item is the item variable; any other id returns false so the caller knows this
        // layout doesn't declare it.
        switch (variableId) {
                // item
                case BR.item :
                    // A variable of another type fails here with a ClassCastException; null passes
                    // and clears the row.
                    setItem((CopilotChangeInfo) variable);
                    variableSet = true;
                    break;
                default:
                    variableSet = false;
                    break;
        }
        return variableSet;
    }

    /**
     * Sets flag 0 (0x1), notifies listeners of BR.item and schedules a rebind; a null item clears
     * both texts on the next pass.
     */
    public void setItem(@Nullable CopilotChangeInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Nullable
    public CopilotChangeInfo getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The item is read once per pass and not observed, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits in one locked step means a setItem during binding sets
            // fresh bits and gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBindtime = null;
        com.zalnerio.carowner.bean.CopilotChangeInfo item = mItem;
        java.lang.String itemPhone = null;

        // Mask 0x3 is flag 0 (item set) or flag 1 (invalidateAll); for example, after setItem the
        // bits are 0x1, and 0x1 & 0x3 is nonzero, so both texts are read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, and setText with null empties the
                // views.
                if (item != null) {
                    // read item.bindtime
                    itemBindtime = item.getBindtime();
                    // read item.phone
                    itemPhone = item.getPhone();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemPhone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBindtime);
        }
    }

    @NonNull
    public static ItemCopilotChangelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCopilotChangelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_copilot_changelist, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCopilotChangelistBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCopilotChangelistBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent and no attach means the root's layout params are not
        // resolved against any parent.
        return bind(inflater.inflate(R.layout.item_copilot_changelist, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCopilotChangelistBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCopilotChangelistBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag comes from this layout's generated markup; a view inflated from another layout
        // throws here instead of being cast wrongly.
        if (!"layout/item_copilot_changelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCopilotChangelistBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
