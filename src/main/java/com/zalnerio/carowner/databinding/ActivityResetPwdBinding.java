/*
 * Connects the reset-password screen's views to an IResetPasswordEvent handler. The constructor
 * takes the views out of the inflated tree by slot index. setEvent stores the handler, sets dirty
 * bit 0x1 and schedules a rebind. executeBindings snapshots and clears the dirty bits under the
 * lock, then wraps the handler in cached listener objects for the next button, two checkboxes and
 * two password fields. The static inflate and bind methods create instances, and bind rejects a
 * view whose tag does not name this layout.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.login.event.IResetPasswordEvent;

public class ActivityResetPwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only toolBar is found by id, in slot 6; it is also the only view whose tag the constructor
     * does not clear.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 6);
    }
    // views
    public final android.widget.Button btnNext;
    public final android.widget.CheckBox cbPassword;
    public final android.widget.CheckBox cbPasswordAgin;
    public final android.widget.EditText editAgain;
    public final android.widget.EditText editPassword;
    private final android.widget.LinearLayout rootLayout;
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    // variables
    private IResetPasswordEvent mEvent;
    /**
     * Bit 0x1 means setEvent ran and bit 0x2 means a full rebind is needed; access is synchronized
     * on this. The constructor's invalidateAll overwrites the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl2 mCheckChanged1ClickListener;
    private com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl mNextStepClickListener;
    private com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl1 mCheckChanged2ClickListener;
    private com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl1 mPasswordTextChanged;
    private com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl mAgainTextChanged;

    public ActivityResetPwdBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 7 slots, indices 0 to 6; every cast below depends on the layout putting that view type
        // in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnNext = (android.widget.Button) bindings[5];
        this.btnNext.setTag(null);
        this.cbPassword = (android.widget.CheckBox) bindings[2];
        this.cbPassword.setTag(null);
        this.cbPasswordAgin = (android.widget.CheckBox) bindings[4];
        this.cbPasswordAgin.setTag(null);
        this.editAgain = (android.widget.EditText) bindings[3];
        this.editAgain.setTag(null);
        this.editPassword = (android.widget.EditText) bindings[1];
        this.editPassword.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[6];
        setRootTag(root);
        // Ensures a first bind that runs before any handler exists; it clears all five listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR; a pending 0x1 bit is lost, but 0x2 alone still
                // satisfies the 0x3 test.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings takes its snapshot, and again after
            // each setEvent.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // BR.event must match the id passed to notifyPropertyChanged in setEvent. Any other
            // id returns false, and a value of the wrong type throws ClassCastException.
            case BR.event :
                setEvent((IResetPasswordEvent) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is allowed and detaches every listener on the next bind. Only the flag update is done
     * under the lock.
     */
    public void setEvent(IResetPasswordEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same BR.event id that setVariable handles, then schedules executeBindings.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public IResetPasswordEvent getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (0 was passed to the superclass), so this always
        // returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing inside the lock means an event set during binding raises a new bit and causes
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl2 eventCheckChanged1AndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl eventNextStepAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl1 eventCheckChanged2AndroidViewViewOnClickListener = null;
        // A single read of mEvent, so all five wrappers point to the same handler.
        IResetPasswordEvent event = mEvent;
        com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl eventAgainTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl1 eventPasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        // 0x3 matches either bit. The first bind sees 0x2, which passes; a later setEvent sees
        // 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null event the cached wrappers keep their old handler, but the locals
                // stay null, so no view gets them.
                if (event != null) {

                        // read event::checkChanged1(android.view.View)
                        eventCheckChanged1AndroidViewViewOnClickListener = (((mCheckChanged1ClickListener == null) ? (mCheckChanged1ClickListener = new com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl2()) : mCheckChanged1ClickListener).setValue(event));
                        // read event::nextStep(android.view.View)
                        eventNextStepAndroidViewViewOnClickListener = (((mNextStepClickListener == null) ? (mNextStepClickListener = new com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl()) : mNextStepClickListener).setValue(event));
                        // read event::checkChanged2(android.view.View)
                        eventCheckChanged2AndroidViewViewOnClickListener = (((mCheckChanged2ClickListener == null) ? (mCheckChanged2ClickListener = new com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnClickListenerImpl1()) : mCheckChanged2ClickListener).setValue(event));
                        // read event::onTextChanged2(java.lang.CharSequence,int,int,int)
                        eventAgainTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mAgainTextChanged == null) ? (mAgainTextChanged = new com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl()) : mAgainTextChanged).setValue(event));
                        // read event::onTextChanged1(java.lang.CharSequence,int,int,int)
                        eventPasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mPasswordTextChanged == null) ? (mPasswordTextChanged = new com.zalnerio.carowner.databinding.ActivityResetPwdBinding.OnTextChangedImpl1()) : mPasswordTextChanged).setValue(event));
                }
        }
        // Runs for a null event too, which replaces each listener with null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnNext.setOnClickListener(eventNextStepAndroidViewViewOnClickListener);
            // The checkboxes use plain click listeners, so the handler runs on every tap;
            // cbPassword goes to checkChanged1 and cbPasswordAgin to checkChanged2.
            this.cbPassword.setOnClickListener(eventCheckChanged1AndroidViewViewOnClickListener);
            this.cbPasswordAgin.setOnClickListener(eventCheckChanged2AndroidViewViewOnClickListener);
            // Only the on-change callback is set. editAgain goes to onTextChanged2 and
            // editPassword to onTextChanged1.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editAgain, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventAgainTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventPasswordTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
    }
    // callback impls
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private IResetPasswordEvent value;
        /**
         * A null handler yields a null listener; onClick calls value without a null check, so it
         * relies on this. The same holds for each wrapper below.
         */
        public OnClickListenerImpl2 setValue(IResetPasswordEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Used by cbPassword.
            this.value.checkChanged1(arg0); 
        }
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private IResetPasswordEvent value;
        public OnClickListenerImpl setValue(IResetPasswordEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Used by btnNext.
            this.value.nextStep(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private IResetPasswordEvent value;
        public OnClickListenerImpl1 setValue(IResetPasswordEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Used by cbPasswordAgin.
            this.value.checkChanged2(arg0); 
        }
    }
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private IResetPasswordEvent value;
        public OnTextChangedImpl1 setValue(IResetPasswordEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0,int param1,int param2,int param3) {
            // Attached to editPassword; the text and counts are forwarded unchanged.
            this.value.onTextChanged1(param0,param1,param2,param3); 
        }
    }
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private IResetPasswordEvent value;
        public OnTextChangedImpl setValue(IResetPasswordEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0,int param1,int param2,int param3) {
            // Attached to editAgain; its arguments reach onTextChanged2 unchanged.
            this.value.onTextChanged2(param0,param1,param2,param3); 
        }
    }
    public static ActivityResetPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityResetPwdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_reset_pwd and attaches it to root only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityResetPwdBinding>inflate(inflater, com.zalnerio.carowner.R.layout.activity_reset_pwd, root, attachToRoot, bindingComponent);
    }
    public static ActivityResetPwdBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityResetPwdBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then runs the tag check in bind.
        return bind(inflater.inflate(com.zalnerio.carowner.R.layout.activity_reset_pwd, null, false), bindingComponent);
    }
    public static ActivityResetPwdBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityResetPwdBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A null or different tag fails the check and throws with the tag that was found.
        if (!"layout/activity_reset_pwd_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPwdBinding(bindingComponent, view);
    }
}
