/*
 * Connects the My tab layout to two variables. A TabMyEvent has its six click methods hooked to
 * the header row, the avatar and four rows. A User fills in the name, phone and round avatar
 * image. setEvent and setUser each set their own dirty bit and request a rebind, and
 * executeBindings checks the two bits separately: a new user rewrites only the texts and the
 * image, and a new event only swaps click listeners. Each listener class is created on first use
 * and pointed at the current event on later passes. The unread badge is exposed as a field and is
 * not set here.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.module.home.event.TabMyEvent;

/**
 * Binds the My tab to one TabMyEvent and the loaded User: avatar, name and phone in the header,
 * one row each for profile, wallet, oil card, messages (with the unread badge) and settings.
 */
public class FragmentMyBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the unread badge is located by id, at slot 9; slots 0 to 8 are tagged views bound
     * below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_unread, 9);
    }
    // views
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.LinearLayout mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.LinearLayout mboundView8;
    public final com.zalnerio.carowner.widget.BadgeTextView tvUnread;
    // variables
    private TabMyEvent mEvent;
    private User mUser;
    /**
     * The bits are 0x1 for the event, 0x2 for the user and 0x4 for a full rebind. The field starts
     * at -1, and the constructor's invalidateAll then sets exactly 0x4.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mProfileClickListener;
    private OnClickListenerImpl1 mAvatarClickListener;
    private OnClickListenerImpl2 mWalletClickListener;
    private OnClickListenerImpl3 mOilClickListener;
    private OnClickListenerImpl4 mMsgClickListener;
    private OnClickListenerImpl5 mSettingsClickListener;

    public FragmentMyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slot map: 0 is the root, 1 the profile row, 2 the avatar image, 3 the name text, 4 the
        // phone text, 5 to 8 the wallet, oil card, message and settings rows, and 9 the badge.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        // The badge was found by id, so its tag is left as it is.
        this.tvUnread = (com.zalnerio.carowner.widget.BadgeTextView) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside both masks that executeBindings tests, 0x5 and 0x6, so a full
                // invalidate reruns both the listener section and the user section.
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
        switch (variableId) {
            // event and user are the only accepted ids; any other id returns false.
            case BR.event :
                setEvent((TabMyEvent) variable);
                break;
            case BR.user :
                setUser((User) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setEvent(TabMyEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }

    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
            // Sets only the user bit, so a user change leaves the click listeners alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // User is read through plain getters with no change tracking. Editing a User in place
        // therefore shows nothing until setUser or invalidateAll is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags under the lock lets a setter that runs during this pass
            // schedule its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabMyEvent event = mEvent;
        OnClickListenerImpl eventProfileClick = null;
        OnClickListenerImpl1 eventAvatarClick = null;
        OnClickListenerImpl2 eventWalletClick = null;
        OnClickListenerImpl3 eventOilClick = null;
        OnClickListenerImpl4 eventMsgClick = null;
        OnClickListenerImpl5 eventSettingsClick = null;

        // 0x5 is the event bit plus the full-rebind bit. For example, after setUser alone the
        // flags are 0x2, and 0x2 & 0x5 = 0, so the listeners stay as they were.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null event all six locals stay null, so the calls below remove every click
            // listener.
            if (event != null) {
                // read event::profileClick
                eventProfileClick = ((mProfileClickListener == null) ? (mProfileClickListener = new OnClickListenerImpl()) : mProfileClickListener).setValue(event);
                // read event::avatarClick
                eventAvatarClick = ((mAvatarClickListener == null) ? (mAvatarClickListener = new OnClickListenerImpl1()) : mAvatarClickListener).setValue(event);
                // read event::walletClick
                eventWalletClick = ((mWalletClickListener == null) ? (mWalletClickListener = new OnClickListenerImpl2()) : mWalletClickListener).setValue(event);
                // read event::oilClick
                eventOilClick = ((mOilClickListener == null) ? (mOilClickListener = new OnClickListenerImpl3()) : mOilClickListener).setValue(event);
                // read event::msgClick
                eventMsgClick = ((mMsgClickListener == null) ? (mMsgClickListener = new OnClickListenerImpl4()) : mMsgClickListener).setValue(event);
                // read event::settingsClick
                eventSettingsClick = ((mSettingsClickListener == null) ? (mSettingsClickListener = new OnClickListenerImpl5()) : mSettingsClickListener).setValue(event);
            }
            // Each view gets its own handler: slot 1 profileClick, 2 avatarClick, 5 walletClick, 6
            // oilClick, 7 msgClick and 8 settingsClick.
            this.mboundView1.setOnClickListener(eventProfileClick);
            this.mboundView2.setOnClickListener(eventAvatarClick);
            this.mboundView5.setOnClickListener(eventWalletClick);
            this.mboundView6.setOnClickListener(eventOilClick);
            this.mboundView7.setOnClickListener(eventMsgClick);
            this.mboundView8.setOnClickListener(eventSettingsClick);
        }
        User user = mUser;
        java.lang.String userUserName = null;
        java.lang.String userPhone = null;
        java.lang.String userHeadportrait = null;

        // 0x6 is the user bit plus the full-rebind bit. For example, after setEvent alone the
        // flags are 0x1, and 0x1 & 0x6 = 0, so the name, phone and avatar are not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {
            // With a null user all three values stay null: both texts are given null and
            // loadCircleImage receives null for the avatar.
            if (user != null) {
                userUserName = user.getUserName();
                userPhone = user.getPhone();
                userHeadportrait = user.getHeadportrait();
            }
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userPhone);
            com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadCircleImage(this.mboundView2, userHeadportrait);
        }
    }
    /**
     * One class per click method. Each holds the current TabMyEvent and forwards the clicked view:
     * profileClick here, then avatarClick, walletClick, oilClick, msgClick and settingsClick in
     * the five classes below.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl setValue(TabMyEvent value) {
            this.value = value;
            // A null handler yields a null listener, so the caller installs nothing for that view.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.profileClick(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl1 setValue(TabMyEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.avatarClick(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl2 setValue(TabMyEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.walletClick(arg0);
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl3 setValue(TabMyEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.oilClick(arg0);
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl4 setValue(TabMyEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.msgClick(arg0);
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener {
        private TabMyEvent value;
        public OnClickListenerImpl5 setValue(TabMyEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.settingsClick(arg0);
        }
    }

    public static FragmentMyBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException unless the view carries the fragment_my layout tag, so a view
        // inflated from another layout is rejected.
        if (!"layout/fragment_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMyBinding(bindingComponent, view);
    }
}
