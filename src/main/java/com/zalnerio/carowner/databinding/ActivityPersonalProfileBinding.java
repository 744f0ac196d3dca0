/*
 * Binds a personal profile screen to a ProfileEvent click handler and a User, holding twelve views
 * found once and pushing computed values into them. Setters record which input changed as bits in
 * mDirtyFlags (0x1 event, 0x2 user, 0x4 everything) and request a rebind. executeBindings later
 * takes and clears those bits under the object's lock, recomputes listeners, texts and colors for
 * just the changed groups, and writes them to the views. The static inflate and bind factories
 * create instances, and bind first checks the root view's layout tag.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.User;
import com.zalnerio.carowner.module.personal.event.ProfileEvent;

/**
 * Keeps direct references to the layout's views so each binding pass updates them without
 * searching the view hierarchy again.
 */
public class ActivityPersonalProfileBinding extends ViewDataBinding {
    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with an id but no binding expression go to slots 10 and 11 of the bindings array,
     * after the ten expression-bound views in slots 0 through 9.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolBar, 10);
        sViewsWithIds.put(R.id.ll_qr_code_layout, 11);
    }

    // views
    private final android.widget.LinearLayout mboundView0;
    /**
     * Views 1, 3, 5 and 7 take clicks for avatar, real-name certification, car info and copilot
     * management. View 2 shows the avatar. Views 4, 6, 8 and 9 show info status, vehicle status,
     * manager type and copilot status.
     */
    private final android.widget.LinearLayout mboundView1;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView2;
    private final android.widget.LinearLayout mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.LinearLayout mboundView5;
    private final android.widget.TextView mboundView6;
    private final android.widget.LinearLayout mboundView7;
    private final android.widget.TextView mboundView8;
    private final android.widget.TextView mboundView9;
    /**
     * Exposed for callers to configure directly; no binding expression touches toolBar or
     * llQrCodeLayout.
     */
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    public final android.widget.LinearLayout llQrCodeLayout;
    // variables
    private ProfileEvent mEvent;
    private User mUser;
    // listeners
    private OnClickListenerImpl mRealNameCertificationListener;
    /**
     * One listener object per handler, created on the first pass that has an event and reused
     * after that; setValue swaps in the current event.
     */
    private OnClickListenerImpl1 mCarInfoClickListener;
    private OnClickListenerImpl2 mAvatarClickListener;
    private OnClickListenerImpl3 mCopilotManageClickListener;

    /**
     * Resolves all 12 views from root in one mapBindings walk and stores them in final fields.
     * Only then does it request the first rebind, so every field is assigned before any binding
     * code reads it.
     */
    public ActivityPersonalProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.llQrCodeLayout = (android.widget.LinearLayout) bindings[11];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[10];
        // Attaches this binding to the root view so the data binding library can find it from that
        // view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces rather than ORs the pending bits. Every group test in executeBindings
                // (0x5, 0x6, 0x4) includes bit 0x4, so this one bit recomputes all groups.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is still owed; the bits are cleared only at the start
            // of executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the variables BR.event and BR.user exist in this layout. Any other id returns false
        // and leaves the binding untouched.
        if (BR.event == variableId) {
            setEvent((ProfileEvent) variable);
        }
        else if (BR.user == variableId) {
            setUser((User) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Flags bit 0x1 so the next pass recomputes only the four click listeners. A null event leaves
     * all four null, which removes the click handlers from their views.
     */
    public void setEvent(ProfileEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public ProfileEvent getEvent() {
        return mEvent;
    }
    /**
     * Flags bit 0x2 for the avatar, the four status and type texts and the copilot color. A null
     * user yields a null avatar URL and null texts, and type 0 and copilot status 0 select the
     * copilot manager string and gray.
     */
    public void setUser(User User) {
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.user);
        super.requestRebind();
    }
    public User getUser() {
        return mUser;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots the pending bits and clears them in one locked step. A setter that runs after
        // this sets fresh bits and triggers another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once, so the whole pass works from a single event and a single user
        // even if a setter runs meanwhile.
        ProfileEvent event = mEvent;
        User user = mUser;
        android.view.View.OnClickListener eventRealNameCertification = null;
        android.view.View.OnClickListener eventCarInfo = null;
        android.view.View.OnClickListener eventAvatarClick = null;
        android.view.View.OnClickListener eventCopilotManage = null;
        String userHeadportrait = null;
        String userInfoStatusStr = null;
        String userVehicleStatusStr = null;
        String userCopilotStatusStr = null;
        String userTypeText = null;
        int userType = 0;
        int userCopilotStatus = 0;
        int infoStatus = 0;
        int vehicleStatus = 0;
        boolean infoStatusIs3 = false;
        boolean infoStatusIs1 = false;
        boolean vehicleStatusIs3 = false;
        boolean vehicleStatusIs1 = false;
        int infoStatusColor = 0;
        int vehicleStatusColor = 0;
        int copilotStatusColor = 0;

        // The event changed or everything was invalidated. Each reused listener is pointed at the
        // current event, and with a null event all four stay null.
        if ((dirtyFlags & 0x5L) != 0) {
                if (event != null) {
                    // read event::realNameCertification(android.view.View)
                    eventRealNameCertification = (((mRealNameCertificationListener == null) ? (mRealNameCertificationListener = new OnClickListenerImpl()) : mRealNameCertificationListener).setValue(event));
                    // read event::carInfo(android.view.View)
                    eventCarInfo = (((mCarInfoClickListener == null) ? (mCarInfoClickListener = new OnClickListenerImpl1()) : mCarInfoClickListener).setValue(event));
                    // read event::avatarClick(android.view.View)
                    eventAvatarClick = (((mAvatarClickListener == null) ? (mAvatarClickListener = new OnClickListenerImpl2()) : mAvatarClickListener).setValue(event));
                    // read event::copilotManage(android.view.View)
                    eventCopilotManage = (((mCopilotManageClickListener == null) ? (mCopilotManageClickListener = new OnClickListenerImpl3()) : mCopilotManageClickListener).setValue(event));
                }
        }
        // Runs only on full invalidation, so setUser alone never reaches it. Statuses are read
        // through static User methods, not from the bound user. The local bits set below decide
        // whether the later "== 1" checks run: 0x8 when info status isn't 3, 0x80 when vehicle
        // status isn't 3.
        if ((dirtyFlags & 0x4L) != 0) {
                    infoStatus = User.getInfoStatus();
                    vehicleStatus = User.getVehicleStatus();
                    infoStatusIs3 = infoStatus == 3;
                    vehicleStatusIs3 = vehicleStatus == 3;

                if((dirtyFlags & 0x4L) != 0) {
                    if(infoStatusIs3) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x4L) != 0) {
                    if(vehicleStatusIs3) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
        }
        // The user changed or everything was invalidated; with a null user every read keeps its
        // default of null or 0.
        if ((dirtyFlags & 0x6L) != 0) {
                if (user != null) {
                    userHeadportrait = user.getHeadportrait();
                    userType = user.getType();
                    userInfoStatusStr = user.getInfoStatusStr();
                    userVehicleStatusStr = user.getVehicleStatusStr();
                    userCopilotStatus = user.getCopilotStatus();
                    userCopilotStatusStr = user.getCopilotStatusStr();
                }
                // Type 1 selects manager_of_main. Any other value, including the 0 left by a null
                // user, selects manager_of_copilot.
                boolean userTypeIsMain = userType == 1;
                // Copilot status 1 turns the copilot text red; any other value, including 0 from a
                // null user, leaves it gray.
                boolean userCopilotStatusIs1 = userCopilotStatus == 1;

                if((dirtyFlags & 0x6L) != 0) {
                    if(userTypeIsMain) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(userCopilotStatusIs1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // read User.getType() == 1 ? @string/manager_of_main : @string/manager_of_copilot
                userTypeText = mboundView8.getResources().getString(userTypeIsMain ? R.string.manager_of_main : R.string.manager_of_copilot);
                // read User.getCopilotStatus() == 1 ? @color/text_red : @color/text_gray
                copilotStatusColor = DynamicUtil.getColorFromResource(mboundView9, userCopilotStatusIs1 ? R.color.text_red : R.color.text_gray);
        }
        // Bit 0x80 was set above only when vehicle status isn't 3. For status 3 this stays false,
        // and vehicleStatusIs3 alone picks red.
        if ((dirtyFlags & 0x80L) != 0) {
                    vehicleStatusIs1 = vehicleStatus == 1;
        }
        // Example: info status 1 sets bit 0x8 above, so infoStatusIs1 becomes true here. Info
        // status 3 never sets 0x8, so this stays false.
        if ((dirtyFlags & 0x8L) != 0) {
                    infoStatusIs1 = infoStatus == 1;
        }
        // Trace for info status: 3 is highlighted through infoStatusIs3, 1 through infoStatusIs1,
        // while 2 or 0 matches neither. The vehicle status follows the same steps.
        if ((dirtyFlags & 0x4L) != 0) {
                // status 3 or 1 is shown in red, anything else in gray
                boolean infoStatusHighlighted = infoStatusIs3 ? true : infoStatusIs1;
                boolean vehicleStatusHighlighted = vehicleStatusIs3 ? true : vehicleStatusIs1;

                if((dirtyFlags & 0x4L) != 0) {
                    if(infoStatusHighlighted) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x4L) != 0) {
                    if(vehicleStatusHighlighted) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                // Each color resource is resolved through the view it will be applied to.
                infoStatusColor = DynamicUtil.getColorFromResource(mboundView4, infoStatusHighlighted ? R.color.text_red : R.color.text_gray);
                vehicleStatusColor = DynamicUtil.getColorFromResource(mboundView6, vehicleStatusHighlighted ? R.color.text_red : R.color.text_gray);
        }

        // Written under the same bits that computed the listeners, so a null listener replaces any
        // earlier one.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setOnClickListener(eventAvatarClick);
            this.mboundView3.setOnClickListener(eventRealNameCertification);
            this.mboundView5.setOnClickListener(eventCarInfo);
            this.mboundView7.setOnClickListener(eventCopilotManage);
        }
        // With a null user the avatar loader gets a null URL and the text views are set to null.
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadCircleAvatar(this.mboundView2, userHeadportrait);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, userInfoStatusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, userVehicleStatusStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, userTypeText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, userCopilotStatusStr);
            this.mboundView9.setTextColor(copilotStatusColor);
        }
        // The two status colors are written only on full invalidation, matching the only block
        // that computes them.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView4.setTextColor(infoStatusColor);
            this.mboundView6.setTextColor(vehicleStatusColor);
        }

    }

    /**
     * Same as the four-argument overload, using the default binding component.
     */
    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding for its root.
        return DataBindingUtil.inflate(inflater, R.layout.activity_personal_profile,
                root, attachToRoot, bindingComponent);
    }

    /**
     * Same as the two-argument overload below, using the default binding component.
     */
    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag and binds the new
        // root.
        return bind(inflater.inflate(R.layout.activity_personal_profile, null, false), bindingComponent);
    }

    public static ActivityPersonalProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPersonalProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's generated tag; any other tag, including none, throws
        // before a binding is created.
        if (!"layout/activity_personal_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPersonalProfileBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * Event whose realNameCertification runs on click.
         */
        private ProfileEvent value;
        /**
         * Returns null for a null event so the view gets no listener; otherwise returns this same
         * instance, now holding the new event.
         */
        public OnClickListenerImpl setValue(ProfileEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * value is non-null whenever this listener is attached, since executeBindings calls
         * setValue only with a non-null event.
         */
        @Override
        public void onClick(android.view.View arg0) {
            this.value.realNameCertification(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to carInfo.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ProfileEvent value;
        public OnClickListenerImpl1 setValue(ProfileEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.carInfo(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to avatarClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ProfileEvent value;
        public OnClickListenerImpl2 setValue(ProfileEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.avatarClick(arg0); 
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, forwarding clicks to copilotManage.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private ProfileEvent value;
        public OnClickListenerImpl3 setValue(ProfileEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.copilotManage(arg0); 
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
