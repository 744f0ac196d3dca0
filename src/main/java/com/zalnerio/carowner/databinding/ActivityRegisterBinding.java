/*
 * Connects the register screen's views to an IRegisterEvent handler. The constructor takes the
 * views out of the inflated tree by slot index. setEvent stores the handler, marks bit 0x1 dirty
 * and schedules a rebind. executeBindings snapshots and clears the dirty bits under the lock, then
 * wraps the handler in cached listener objects and attaches them to two buttons, two edit fields
 * and four text links. Each listener forwards one view callback to one handler method. The static
 * inflate and bind methods build instances, and bind rejects a root whose tag is not this layout's
 * tag.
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
import com.zalnerio.carowner.module.login.event.IRegisterEvent;

public class ActivityRegisterBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a binding slot for views found by id rather than by binding tag; toolBar,
     * in slot 9, is the only entry and the only view whose tag the constructor leaves alone.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 9);
    }
    // views
    public final android.widget.Button btnCode;
    public final android.widget.Button btnRegister;
    public final android.widget.EditText editCode;
    public final android.widget.EditText editPhone;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.TextView textToServiceProtocol;
    private final android.widget.TextView textToPrivateProtocol;
    private final android.widget.TextView textToCarPositionProtocol;
    private final android.widget.TextView textContactService;
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    // variables
    private IRegisterEvent mEvent;
    /**
     * Bit 0x1 means the event changed and bit 0x2 means everything must rebind; reads and writes
     * happen under synchronized(this). The initial -1 is replaced by 0x2 when the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl1 mPhoneTextChanged;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl mCodeTextChanged;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl mSendCodeClickListener;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl1 mToPrivateProtocolClickListener;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl2 mContactServiceClickListener;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl3 mRegisterClickListener;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl4 mToServiceProtocolClickListener;
    private com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl5 mToCarPositionProtocolClickListener;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 10 is the slot count, indices 0 to 9; every cast below assumes the layout puts that view
        // type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnCode = (android.widget.Button) bindings[3];
        // Clears the tag mapBindings used to find this view; the same is done for each tagged view
        // below.
        this.btnCode.setTag(null);
        this.btnRegister = (android.widget.Button) bindings[7];
        this.btnRegister.setTag(null);
        this.editCode = (android.widget.EditText) bindings[2];
        this.editCode.setTag(null);
        this.editPhone = (android.widget.EditText) bindings[1];
        this.editPhone.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textToServiceProtocol = (android.widget.TextView) bindings[4];
        this.textToServiceProtocol.setTag(null);
        this.textToPrivateProtocol = (android.widget.TextView) bindings[5];
        this.textToPrivateProtocol.setTag(null);
        this.textToCarPositionProtocol = (android.widget.TextView) bindings[6];
        this.textToCarPositionProtocol.setTag(null);
        this.textContactService = (android.widget.TextView) bindings[8];
        this.textContactService.setTag(null);
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[9];
        // Associates this binding with the root view, after the root's own tag was cleared above.
        setRootTag(root);
        // Forces a first bind even if setEvent is never called; with mEvent still null that pass
        // sets every listener to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so a pending 0x1 bit is dropped; this is harmless
                // because 0x2 alone passes the 0x3 mask in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings resets the flags to 0 once it takes
            // its snapshot.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // BR.event is the id this binding uses for its event and must match the
            // notifyPropertyChanged call in setEvent. Any other id returns false and leaves the
            // binding unchanged. A value that is not an IRegisterEvent throws ClassCastException
            // at the cast.
            case BR.event :
                setEvent((IRegisterEvent) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null handler is accepted; the next bind then detaches every listener. The field is written
     * outside the lock and only the flag update is synchronized.
     */
    public void setEvent(IRegisterEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding under the same BR.event id that setVariable
        // dispatches on.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public IRegisterEvent getEvent() {
        return mEvent;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers 0 observable fields with the superclass, so there is never a
        // field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock: a setEvent that arrives while binding sets a fresh
        // bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl eventCodeTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl1 eventPhoneTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl eventSendCodeAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl1 eventToPrivateProtocolAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl2 eventContactServiceAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl3 eventRegisterAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl4 eventToServiceProtocolAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl5 eventToCarPositionProtocolAndroidViewViewOnClickListener = null;
        // Reads the handler once so every listener in this pass wraps the same object, even if
        // setEvent runs meanwhile.
        IRegisterEvent event = mEvent;

        // 0x3 covers both bits. After the constructor the flags are 0x2, and 0x2 & 0x3 = 2, so it
        // binds; after setEvent alone the flags are 0x1, and 0x1 & 0x3 = 1, so it binds too.
        if ((dirtyFlags & 0x3L) != 0) {



                // When event is null no wrappers are touched and every local stays null, so the
                // block below removes the listeners from the views.
                if (event != null) {

                        // read event::sendCode(android.view.View)
                        eventSendCodeAndroidViewViewOnClickListener = (((mSendCodeClickListener == null) ? (mSendCodeClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl()) : mSendCodeClickListener).setValue(event));
                        // read event::toPrivateProtocol(android.view.View)
                        eventToPrivateProtocolAndroidViewViewOnClickListener = (((mToPrivateProtocolClickListener == null) ? (mToPrivateProtocolClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl1()) : mToPrivateProtocolClickListener).setValue(event));
                        // read event::contactService(android.view.View)
                        eventContactServiceAndroidViewViewOnClickListener = (((mContactServiceClickListener == null) ? (mContactServiceClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl2()) : mContactServiceClickListener).setValue(event));
                        // read event::register(android.view.View)
                        eventRegisterAndroidViewViewOnClickListener = (((mRegisterClickListener == null) ? (mRegisterClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl3()) : mRegisterClickListener).setValue(event));
                        // read event::toServiceProtocol(android.view.View)
                        eventToServiceProtocolAndroidViewViewOnClickListener = (((mToServiceProtocolClickListener == null) ? (mToServiceProtocolClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl4()) : mToServiceProtocolClickListener).setValue(event));
                        // read event::toCarPositionProtocol(android.view.View)
                        eventToCarPositionProtocolAndroidViewViewOnClickListener = (((mToCarPositionProtocolClickListener == null) ? (mToCarPositionProtocolClickListener = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnClickListenerImpl5()) : mToCarPositionProtocolClickListener).setValue(event));
                        // read event::onTextChanged2(java.lang.CharSequence,int,int,int)
                        eventCodeTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mCodeTextChanged == null) ? (mCodeTextChanged = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl()) : mCodeTextChanged).setValue(event));
                        // read event::onTextChanged1(java.lang.CharSequence,int,int,int)
                        eventPhoneTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mPhoneTextChanged == null) ? (mPhoneTextChanged = new com.zalnerio.carowner.databinding.ActivityRegisterBinding.OnTextChangedImpl1()) : mPhoneTextChanged).setValue(event));
                }
        }
        // Runs even when event is null, so a cleared handler leaves no stale listener on any view.
        if ((dirtyFlags & 0x3L) != 0) {

            // btnCode triggers sendCode and btnRegister triggers register.
            this.btnCode.setOnClickListener(eventSendCodeAndroidViewViewOnClickListener);
            this.btnRegister.setOnClickListener(eventRegisterAndroidViewViewOnClickListener);
            // Only the on-change slot is filled; the before, after and inverse-binding slots get
            // null. editCode is routed to onTextChanged2, and editPhone below to onTextChanged1.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCode, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventCodeTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventPhoneTextChangedAndroidDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            // Each text link is wired to its own protocol handler, and textContactService to
            // contactService.
            this.textToServiceProtocol.setOnClickListener(eventToServiceProtocolAndroidViewViewOnClickListener);
            this.textToPrivateProtocol.setOnClickListener(eventToPrivateProtocolAndroidViewViewOnClickListener);
            this.textToCarPositionProtocol.setOnClickListener(eventToCarPositionProtocolAndroidViewViewOnClickListener);
            this.textContactService.setOnClickListener(eventContactServiceAndroidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        /**
         * Returns null for a null handler so the view gets no listener at all; onClick below calls
         * value without a null check and depends on this. Each wrapper class that follows uses the
         * same pattern.
         */
        public OnClickListenerImpl setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The click reaches sendCode with the clicked view as its only argument.
            this.value.sendCode(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        public OnClickListenerImpl1 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from textToPrivateProtocol.
            this.value.toPrivateProtocol(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        public OnClickListenerImpl2 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from textContactService.
            this.value.contactService(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        public OnClickListenerImpl3 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from btnRegister.
            this.value.register(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        public OnClickListenerImpl4 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from textToServiceProtocol.
            this.value.toServiceProtocol(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private IRegisterEvent value;
        public OnClickListenerImpl5 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from textToCarPositionProtocol.
            this.value.toCarPositionProtocol(arg0); 
        }
    }
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private IRegisterEvent value;
        public OnTextChangedImpl setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0,int param1,int param2,int param3) {
            // Attached to editCode; the text and the three TextWatcher counts are passed on
            // unchanged.
            this.value.onTextChanged2(param0,param1,param2,param3); 
        }
    }
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private IRegisterEvent value;
        public OnTextChangedImpl1 setValue(IRegisterEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence param0,int param1,int param2,int param3) {
            // Attached to editPhone; its arguments reach onTextChanged1 unchanged.
            this.value.onTextChanged1(param0,param1,param2,param3); 
        }
    }
    /**
     * Uses the app-wide default DataBindingComponent.
     */
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_register under root, attaching it only when
        // attachToRoot is true.
        return DataBindingUtil.<ActivityRegisterBinding>inflate(inflater, com.zalnerio.carowner.R.layout.activity_register, root, attachToRoot, bindingComponent);
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through the tag check in bind.
        return bind(inflater.inflate(com.zalnerio.carowner.R.layout.activity_register, null, false), bindingComponent);
    }
    public static ActivityRegisterBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityRegisterBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Comparing from the literal means a view with a null tag also fails; the thrown message
        // shows the tag that was actually found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
