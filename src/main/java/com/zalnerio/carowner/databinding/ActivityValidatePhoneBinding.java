/*
 * Wires one IValidatePhoneEvent to the phone-validation layout. The send-code and next buttons get
 * click listeners that forward to sendCode and nextStep. The phone and code fields get text
 * watchers that forward to onTextChanged1 and onTextChanged2. setEvent stores the handler, sets a
 * dirty bit and asks for a rebind; executeBindings later takes and clears the dirty bits under the
 * same lock and attaches or removes the listeners. Each of the four listener classes is created
 * once, kept in a field and pointed at the current event on every pass.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.login.event.IValidatePhoneEvent;

/**
 * Binds the phone validation layout to one IValidatePhoneEvent: phone and code fields, the
 * send-code and next buttons. toolBar and tvPhoneHint are found by id.
 */
public class ActivityValidatePhoneBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views are located by resource id instead of by a layout tag; 5 and 6 are their
     * slots in the array returned by mapBindings, after the five tagged views in slots 0 to 4.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 5);
        sViewsWithIds.put(R.id.tv_phone_hint, 6);
    }
    // views
    public final android.widget.Button btnCode;
    public final android.widget.Button btnNext;
    public final android.widget.EditText editCode;
    public final android.widget.EditText editPhone;
    private final android.widget.LinearLayout mboundView0;
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    public final android.widget.TextView tvPhoneHint;
    // variables
    private IValidatePhoneEvent mEvent;
    /**
     * Bit 0x1 means the event changed and bit 0x2 means a full rebind. The field starts at -1,
     * with every bit set, and the constructor's invalidateAll then replaces that with exactly 0x2.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mSendCodeListener;
    private OnClickListenerImpl1 mNextStepListener;
    private OnTextChangedImpl mOnTextChanged1TextChanged;
    private OnTextChangedImpl1 mOnTextChanged2TextChanged;

    public ActivityValidatePhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: 0 is the root layout, 1 the phone field, 2 the code field, 3 the send-code
        // button, 4 the next button, and 5 and 6 the id-only views listed above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnCode = (android.widget.Button) bindings[3];
        // Clears the tag that mapBindings used to find this view; the same is done for each tagged
        // view below.
        this.btnCode.setTag(null);
        this.btnNext = (android.widget.Button) bindings[4];
        this.btnNext.setTag(null);
        this.editCode = (android.widget.EditText) bindings[2];
        this.editCode.setTag(null);
        this.editPhone = (android.widget.EditText) bindings[1];
        this.editPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // toolBar and tvPhoneHint were found by id, so their tags are left untouched.
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[5];
        this.tvPhoneHint = (android.widget.TextView) bindings[6];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Only schedules the first pass, so no listener is attached when the constructor returns.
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
            // Any set bit counts as pending, including the all-bits-set starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.event :
                setEvent((IValidatePhoneEvent) variable);
                break;
            default:
                // Only BR.event is accepted; any other id changes nothing and returns false.
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEvent(IValidatePhoneEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            // A null event is stored as well, and on the next pass it detaches all four listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        // Views are not touched inside this call; they change only when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field change ever marks this binding dirty, so only setEvent
        // and invalidateAll trigger a pass.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock means a setEvent arriving during this
            // pass leaves a fresh bit and gets a pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IValidatePhoneEvent event = mEvent;
        OnClickListenerImpl eventSendCode = null;
        OnClickListenerImpl1 eventNextStep = null;
        OnTextChangedImpl eventOnTextChanged1 = null;
        OnTextChangedImpl1 eventOnTextChanged2 = null;

        // 0x3 covers the event bit and the full-rebind bit. For example, after setEvent alone the
        // flags are 0x1, and 0x1 & 0x3 = 0x1, so the listeners are rebuilt.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null event all four locals stay null, and the calls below remove the click
            // listeners and text watchers.
            if (event != null) {
                // read event::sendCode
                eventSendCode = ((mSendCodeListener == null) ? (mSendCodeListener = new OnClickListenerImpl()) : mSendCodeListener).setValue(event);
                // read event::nextStep
                eventNextStep = ((mNextStepListener == null) ? (mNextStepListener = new OnClickListenerImpl1()) : mNextStepListener).setValue(event);
                // read event::onTextChanged1
                eventOnTextChanged1 = ((mOnTextChanged1TextChanged == null) ? (mOnTextChanged1TextChanged = new OnTextChangedImpl()) : mOnTextChanged1TextChanged).setValue(event);
                // read event::onTextChanged2
                eventOnTextChanged2 = ((mOnTextChanged2TextChanged == null) ? (mOnTextChanged2TextChanged = new OnTextChangedImpl1()) : mOnTextChanged2TextChanged).setValue(event);
            }
            this.btnCode.setOnClickListener(eventSendCode);
            this.btnNext.setOnClickListener(eventNextStep);
            // Only the on-changed callback is given. The adapter tracks the watcher it added, so
            // each pass replaces that watcher instead of adding another.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged1, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged2, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
    }
    /**
     * Forwards a click to the held event's sendCode. The single instance kept in mSendCodeListener
     * is pointed at the new event on each pass.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private IValidatePhoneEvent value;
        public OnClickListenerImpl setValue(IValidatePhoneEvent value) {
            this.value = value;
            // Returning null for a null handler lets the caller pass the result straight to
            // setOnClickListener, so no listener is installed without a handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.sendCode(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private IValidatePhoneEvent value;
        public OnClickListenerImpl1 setValue(IValidatePhoneEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.nextStep(arg0);
        }
    }
    /**
     * Forwards every change of the phone field to onTextChanged1 with the same text, start, before
     * and count arguments. OnTextChangedImpl1 does the same for the code field and onTextChanged2.
     */
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private IValidatePhoneEvent value;
        public OnTextChangedImpl setValue(IValidatePhoneEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextChanged1(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private IValidatePhoneEvent value;
        public OnTextChangedImpl1 setValue(IValidatePhoneEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextChanged2(arg0, arg1, arg2, arg3);
        }
    }

    public static ActivityValidatePhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout's tag. Any other tag, or none, makes bind throw a
        // RuntimeException that names the tag it found.
        if (!"layout/activity_validate_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityValidatePhoneBinding(bindingComponent, view);
    }
}
