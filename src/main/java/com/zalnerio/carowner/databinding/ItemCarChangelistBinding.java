/*
 * Fills one car-change list row from a CarChangeInfo: getPlateno goes to the first TextView and
 * getBindtime to the second. setItem stores the item, sets a dirty bit and requests a rebind.
 * executeBindings then takes the flags and rewrites both texts whenever the item or a full rebind
 * is pending.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarChangeInfo;

/**
 * Binds the item_car_changelist layout: the item's plate sentence goes to the first TextView and
 * its bind time to the second.
 */
public class ItemCarChangelistBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No views are found by id; all three come from layout tags, in slots 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    // variables
    private CarChangeInfo mItem;
    /**
     * Bit 0x1 means the item changed and 0x2 means a full rebind. The field starts at -1, and the
     * constructor's invalidateAll leaves exactly 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemCarChangelistBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        switch (variableId) {
            // BR.item is the only accepted id; any other id returns false and changes nothing.
            case BR.item :
                setItem((CarChangeInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(CarChangeInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // A null item is stored too, and the next pass then clears both texts.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock means a setItem during this pass gets its own later
            // pass.
            mDirtyFlags = 0;
        }
        CarChangeInfo item = mItem;
        java.lang.String itemPlateno = null;
        java.lang.String itemBindtime = null;

        // 0x3 covers the item bit and the full-rebind bit. For example, after setItem alone the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item both values stay null, and passing null to setText empties both
            // TextViews.
            if (item != null) {
                itemPlateno = item.getPlateno();
                itemBindtime = item.getBindtime();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemPlateno);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBindtime);
        }
    }

    public static ItemCarChangelistBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the item_car_changelist layout tag.
        if (!"layout/item_car_changelist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemCarChangelistBinding(bindingComponent, view);
    }
}
