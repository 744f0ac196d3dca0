/*
 * Wires ten views of the password-login layout to one event object through cached listener
 * holders. Construction maps the views with mapBindings and calls invalidateAll; setEvent raises
 * bit 0x1 and requests a rebind. executeBindings copies and clears mDirtyFlags under the lock,
 * retargets seven click holders and two text-changed holders at the current event, and installs
 * them, so a null event clears every listener. Slot numbers differ from the code-login binding:
 * slot 5 here leads to forgetPassword, not otherLogin.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.module.login.event.ILoginEvent;

/**
 * Binds the password-login layout to one ILoginEvent: phone and password fields, the show-password
 * check box, the login button, and the links to forgotten password, code login, register, goods
 * owner and customer service.
 */
public class ActivityPasswordLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no includes and no id-only views, mapBindings fills all 10 slots from binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.Button btnLogin;
    public final android.widget.CheckBox cbPassword;
    public final android.widget.EditText editPassword;
    public final android.widget.EditText editPhone;
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundViewN is the view in slot N of the bindings array. Slot 5 goes to forgetPassword, 6 to
     * otherLogin, 7 to toRegister, 8 to iamGoodsOwner and 9 to contactService.
     */
    private final android.widget.TextView mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.TextView mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    // variables
    private ILoginEvent mEvent;
    /**
     * 0x1 means the event changed and 0x2 means invalidateAll ran; the constructor overwrites the
     * initial -1 before any pass.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mCheckChangedListener;
    /**
     * All nine holders are built on the first pass that has an event and then reused; each later
     * pass only changes which event they point to.
     */
    private OnClickListenerImpl1 mLoginListener;
    private OnClickListenerImpl2 mForgetPasswordListener;
    private OnClickListenerImpl3 mOtherLoginListener;
    private OnClickListenerImpl4 mToRegisterListener;
    private OnClickListenerImpl5 mIamGoodsOwnerListener;
    private OnClickListenerImpl6 mContactServiceListener;
    private OnTextChangedImpl mOnTextChanged1TextChanged;
    private OnTextChangedImpl1 mOnTextChanged2TextChanged;

    public ActivityPasswordLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // There are ten slots: slot 0 is the root LinearLayout and slot 3 the password check box.
        // Each cast assumes the layout still puts that view type in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnLogin = (android.widget.Button) bindings[4];
        this.btnLogin.setTag(null);
        this.cbPassword = (android.widget.CheckBox) bindings[3];
        this.cbPassword.setTag(null);
        this.editPassword = (android.widget.EditText) bindings[2];
        this.editPassword.setTag(null);
        this.editPhone = (android.widget.EditText) bindings[1];
        this.editPhone.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll comes last so that the
        // pass it schedules sees every field assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because 0x2 satisfies the 0x3 mask on its own.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains set.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts BR.event only and returns false for other ids; a value that is not an ILoginEvent
     * fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case BR.event :
                setEvent((ILoginEvent) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Null is accepted and leads to all listeners being removed on the next pass.
     * notifyPropertyChanged(BR.event) informs observers of the binding itself.
     */
    public void setEvent(ILoginEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing under one lock keeps a concurrent setEvent from being lost: its bit
        // lands after the snapshot and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ILoginEvent event = mEvent;
        OnClickListenerImpl eventCheckChanged = null;
        OnClickListenerImpl1 eventLogin = null;
        OnClickListenerImpl2 eventForgetPassword = null;
        OnClickListenerImpl3 eventOtherLogin = null;
        OnClickListenerImpl4 eventToRegister = null;
        OnClickListenerImpl5 eventIamGoodsOwner = null;
        OnClickListenerImpl6 eventContactService = null;
        OnTextChangedImpl eventOnTextChanged1 = null;
        OnTextChangedImpl1 eventOnTextChanged2 = null;

        // If setEvent follows construction before any pass, the flags are 0x2 | 0x1 = 0x3 and one
        // pass handles both; a later setEvent alone gives 0x1, which also passes.
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an event every local stays null, so each view below loses its listener.
            if (event != null) {
                // read event::checkChanged
                eventCheckChanged = ((mCheckChangedListener == null) ? (mCheckChangedListener = new OnClickListenerImpl()) : mCheckChangedListener).setValue(event);
                // read event::login
                eventLogin = ((mLoginListener == null) ? (mLoginListener = new OnClickListenerImpl1()) : mLoginListener).setValue(event);
                // read event::forgetPassword
                eventForgetPassword = ((mForgetPasswordListener == null) ? (mForgetPasswordListener = new OnClickListenerImpl2()) : mForgetPasswordListener).setValue(event);
                // read event::otherLogin
                eventOtherLogin = ((mOtherLoginListener == null) ? (mOtherLoginListener = new OnClickListenerImpl3()) : mOtherLoginListener).setValue(event);
                // read event::toRegister
                eventToRegister = ((mToRegisterListener == null) ? (mToRegisterListener = new OnClickListenerImpl4()) : mToRegisterListener).setValue(event);
                // read event::iamGoodsOwner
                eventIamGoodsOwner = ((mIamGoodsOwnerListener == null) ? (mIamGoodsOwnerListener = new OnClickListenerImpl5()) : mIamGoodsOwnerListener).setValue(event);
                // read event::contactService
                eventContactService = ((mContactServiceListener == null) ? (mContactServiceListener = new OnClickListenerImpl6()) : mContactServiceListener).setValue(event);
                // read event::onTextChanged1
                eventOnTextChanged1 = ((mOnTextChanged1TextChanged == null) ? (mOnTextChanged1TextChanged = new OnTextChangedImpl()) : mOnTextChanged1TextChanged).setValue(event);
                // read event::onTextChanged2
                eventOnTextChanged2 = ((mOnTextChanged2TextChanged == null) ? (mOnTextChanged2TextChanged = new OnTextChangedImpl1()) : mOnTextChanged2TextChanged).setValue(event);
            }
            // A click listener on the check box fires after a tap has toggled it, and not when
            // setChecked is called from code, so checkChanged sees only user taps.
            this.cbPassword.setOnClickListener(eventCheckChanged);
            this.btnLogin.setOnClickListener(eventLogin);
            this.mboundView5.setOnClickListener(eventForgetPassword);
            this.mboundView6.setOnClickListener(eventOtherLogin);
            this.mboundView7.setOnClickListener(eventToRegister);
            this.mboundView8.setOnClickListener(eventIamGoodsOwner);
            this.mboundView9.setOnClickListener(eventContactService);
            // Only the on-change callback is passed. The adapter swaps out the watcher it
            // installed on an earlier pass, so watchers do not pile up; editPassword gets
            // onTextChanged2.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged1, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPassword, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged2, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
        }
    }
    /**
     * Each holder forwards one callback to one event method. setValue yields null for a null
     * event, and onClick needs no null check because a holder is only installed after setValue has
     * received a non-null event.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.checkChanged(arg0);
        }
    }
    /**
     * Installed on btnLogin; clicks go to login.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl1 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.login(arg0);
        }
    }
    /**
     * Clicks on the view in slot 5 go to forgetPassword.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl2 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.forgetPassword(arg0);
        }
    }
    /**
     * Clicks on the view in slot 6 go to otherLogin.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl3 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.otherLogin(arg0);
        }
    }
    /**
     * Clicks on the view in slot 7 go to toRegister.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl4 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.toRegister(arg0);
        }
    }
    /**
     * Clicks on the view in slot 8 go to iamGoodsOwner.
     */
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl5 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.iamGoodsOwner(arg0);
        }
    }
    /**
     * Clicks on the view in slot 9 go to contactService.
     */
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener {
        private ILoginEvent value;
        public OnClickListenerImpl6 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.contactService(arg0);
        }
    }
    /**
     * Installed on editPhone; passes the text, start, before and count straight to onTextChanged1.
     */
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private ILoginEvent value;
        public OnTextChangedImpl setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextChanged1(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Installed on editPassword; passes the same four values to onTextChanged2.
     */
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged {
        private ILoginEvent value;
        public OnTextChangedImpl1 setValue(ILoginEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextChanged2(arg0, arg1, arg2, arg3);
        }
    }

    /**
     * The tag test calls equals on the literal, so a null tag also throws; only
     * "layout/activity_password_login_0" passes.
     */
    public static ActivityPasswordLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_password_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPasswordLoginBinding(bindingComponent, view);
    }
}
