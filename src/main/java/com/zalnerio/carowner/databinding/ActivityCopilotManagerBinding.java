/*
 * Binds the activity_copilot_manager layout to a CopilotEvent handler and a User. The constructor
 * resolves the eight views and marks everything dirty. setEvent and setUser then set their own
 * dirty bits and request a rebind. executeBindings takes and clears the bits under a lock. It
 * reattaches the three listeners when the event bit or the full-refresh bit is set, and reloads
 * avatar and name when the user bit or the full-refresh bit is set. The listener objects are
 * created once and retargeted on later passes, and each forwards to a CopilotEvent method.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingUtil;
import android.view.View;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;

public class ActivityCopilotManagerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps toolBar and ll_bind to slots 6 and 7; they have ids but no binding expressions, so
     * their tags are not cleared below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 6);
        sViewsWithIds.put(R.id.ll_bind, 7);
    }
    // views
    public final android.widget.Button btnBind;
    public final android.widget.EditText editPhone;
    public final android.widget.LinearLayout llBind;
    private final android.widget.LinearLayout mboundView0;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.ImageView mboundView4;
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    // variables
    private com.zalnerio.carowner.module.personal.event.CopilotEvent mEvent;
    private com.zalnerio.carowner.bean.User mUser;
    // listeners
    private OnTextChangedImpl mEditPhoneOnTextChangedAndroidTextViewTextChangedIn;
    private OnClickListenerImpl mBtnBindOnClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mContactsClickListener;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x4 before any
     * bind runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityCopilotManagerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fills eight slots: 0 to 5 are the views carrying binding expressions, 6 and 7 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.btnBind = (android.widget.Button) bindings[5];
        this.btnBind.setTag(null);
        this.editPhone = (android.widget.EditText) bindings[3];
        this.editPhone.setTag(null);
        this.llBind = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[6];
        setRootTag(root);
        // Ensures the first binding pass applies every expression even if no variable has been set
        // yet, clearing listeners and text to their null-variable state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone matches both masks 0x5 and 0x6 in
                // executeBindings, so the next pass refreshes every view.
                mDirtyFlags = 0x4L;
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
        // BR.event and BR.user must match the ids passed to notifyPropertyChanged below. Any
        // other id returns false and leaves state untouched.
        if (BR.event == variableId) {
            setEvent((com.zalnerio.carowner.module.personal.event.CopilotEvent) variable);
        }
        else if (BR.user == variableId) {
            setUser((com.zalnerio.carowner.bean.User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field first, then sets bit 0x1 under the lock, then notifies and schedules.
     * Setting event and user before the scheduled pass runs merges both into one executeBindings
     * call with flags 0x3.
     */
    public void setEvent(com.zalnerio.carowner.module.personal.event.CopilotEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public com.zalnerio.carowner.module.personal.event.CopilotEvent getEvent() {
        return mEvent;
    }
    public void setUser(com.zalnerio.carowner.bean.User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public com.zalnerio.carowner.bean.User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so edits made inside the User after setUser are not shown
        // until setUser or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so a setter called during this
            // pass sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnerio.carowner.module.personal.event.CopilotEvent Event = mEvent;
        java.lang.String userHeadportrait = null;
        java.lang.String userName = null;
        android.view.View.OnClickListener BtnBindOnClickAndroidViewViewOnClickListener = null;
        com.zalnerio.carowner.bean.User user = mUser;
        android.view.View.OnClickListener ContactsClickListener = null;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged EditPhoneOnTextChangedAndroidTextViewTextChangedIn = null;

        // Example: after only setEvent the flags are 0x1. Since 0x1 & 0x5 is non-zero, the
        // listeners are rebuilt. Since 0x1 & 0x6 is zero, the avatar and name are left as they
        // were.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null Event leaves all three listeners null, which detaches the click and text
                // handlers below. Otherwise each cached listener is created on first use and then
                // only retargeted to the current Event.
                if (Event != null) {
                    // read Event::bind
                    BtnBindOnClickAndroidViewViewOnClickListener = (mBtnBindOnClickAndroidViewViewOnClickListener == null) ? (mBtnBindOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()).setValue(Event) : mBtnBindOnClickAndroidViewViewOnClickListener.setValue(Event);
                    // read Event::onTextChanged
                    EditPhoneOnTextChangedAndroidTextViewTextChangedIn = (mEditPhoneOnTextChangedAndroidTextViewTextChangedIn == null) ? (mEditPhoneOnTextChangedAndroidTextViewTextChangedIn = new OnTextChangedImpl()).setValue(Event) : mEditPhoneOnTextChangedAndroidTextViewTextChangedIn.setValue(Event);
                    // read Event::contacts
                    ContactsClickListener = (mContactsClickListener == null) ? (mContactsClickListener = new OnClickListenerImpl1()).setValue(Event) : mContactsClickListener.setValue(Event);
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null user passes null avatar and null text to the views. Otherwise the text
                // shown is getName, i.e. phone, a space, then name.
                if (user != null) {
                    // read user.headportrait
                    userHeadportrait = user.getHeadportrait();
                    // read user.name
                    userName = user.getName();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.btnBind.setOnClickListener(BtnBindOnClickAndroidViewViewOnClickListener);
            // Installs a watcher with only the on-change callback; before, after and
            // inverse-binding callbacks are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editPhone, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, EditPhoneOnTextChangedAndroidTextViewTextChangedIn, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (android.databinding.InverseBindingListener)null);
            this.mboundView4.setOnClickListener(ContactsClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadCircleAvatar(this.mboundView1, userHeadportrait);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userName);
        }
    }
    public static ActivityCopilotManagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCopilotManagerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which may attach to root; the two-argument form below
        // inflates without a parent and then calls bind.
        return android.databinding.DataBindingUtil.<ActivityCopilotManagerBinding>inflate(inflater, R.layout.activity_copilot_manager, root, attachToRoot, bindingComponent);
    }
    public static ActivityCopilotManagerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCopilotManagerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_copilot_manager, null, false), bindingComponent);
    }
    public static ActivityCopilotManagerBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityCopilotManagerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag is this layout's root marker; any other view, including an
        // untagged one, throws RuntimeException.
        if (!"layout/activity_copilot_manager_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCopilotManagerBinding(bindingComponent, view);
    }
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.CopilotEvent value;
        public OnClickListenerImpl setValue(com.zalnerio.carowner.module.personal.event.CopilotEvent value) {
            this.value = value;
            // Returns null for a null target so the caller's expression yields no listener; the
            // object itself stays cached in the binding field for reuse.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to CopilotEvent.bind; value is non-null whenever this
            // listener is attached, because executeBindings only attaches it for a non-null Event.
            this.value.bind(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.CopilotEvent value;
        public OnClickListenerImpl1 setValue(com.zalnerio.carowner.module.personal.event.CopilotEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the image view in slot 4 and forwards its clicks to
            // CopilotEvent.contacts.
            this.value.contacts(arg0); 
        }
    }
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.zalnerio.carowner.module.personal.event.CopilotEvent value;
        public OnTextChangedImpl setValue(com.zalnerio.carowner.module.personal.event.CopilotEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Passes the changed text and the three position ints through unchanged, in the order
            // the text watcher supplies them.
            this.value.onTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): event
        flag 1 (0x2L): user
        flag 2 (0x4L): null
    flag mapping end*/
}
