/*
 * Connects a real-name certification screen to a RealNameCertificationInfo bean and a
 * RealNameCertificationEvent handler. The screen has name and ID-number EditTexts, six clickable
 * frames, six Fresco image views and a commit button. The setters and onFieldChange only record
 * which inputs changed, as bits in mDirtyFlags, and then ask for a rebind. The data binding
 * runtime later calls executeBindings, which takes and clears those bits and pushes only the
 * affected values and listeners onto the views. Static inflate and bind methods create instances,
 * and the small listener classes at the end forward view callbacks to the current event object.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter;

public class ActivityRealNameCertificationBinding extends android.databinding.ViewDataBinding  {

    /**
     * Null because the layout has no included layouts; it is passed unchanged to mapBindings.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views reached by id rather than by binding
     * tag. Slots 16 and 17 follow the 0–15 slots the constructor casts, so mapBindings needs 18
     * slots in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolBar, 16);
        sViewsWithIds.put(R.id.tv_notice, 17);
    }
    // views
    public final android.widget.Button btnCommit;
    /**
     * Receives info.getIdcardnum() and reports edits to event.onTextChanged2; editName pairs with
     * info.getName() and event.onTextChanged1.
     */
    public final android.widget.EditText editCardNum;
    public final android.widget.EditText editName;
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Image views in the even slots 4–14 show bean strings, and the FrameLayouts in the odd slots
     * 3–13 carry the click listeners. Pairs are 3/4 ID card front, 5/6 ID card negative, 7/8
     * license front, 9/10 license copy, 11/12 transport card front and 13/14 transport card back.
     */
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView10;
    private final android.widget.FrameLayout mboundView11;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView12;
    private final android.widget.FrameLayout mboundView13;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView14;
    private final android.widget.FrameLayout mboundView3;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView4;
    private final android.widget.FrameLayout mboundView5;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView6;
    private final android.widget.FrameLayout mboundView7;
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView8;
    private final android.widget.FrameLayout mboundView9;
    /**
     * toolBar and tvNotice come from sViewsWithIds and receive no values or listeners from this
     * class.
     */
    public final com.zalnerio.carowner.widget.CommonTitle toolBar;
    public final android.widget.TextView tvNotice;
    // variables
    private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent mEvent;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * Stubs are created lazily in executeBindings and reused on later passes. The field without a
     * suffix forwards to onTransportCardBackClick; suffixes 1–6 forward to license front,
     * transport card front, license opposite, ID card front, ID card opposite and commit.
     */
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;
    private OnClickListenerImpl3 mAndroidViewViewOnCl3;
    private OnClickListenerImpl4 mAndroidViewViewOnCl4;
    private OnClickListenerImpl5 mAndroidViewViewOnCl5;
    private OnClickListenerImpl6 mAndroidViewViewOnCl6;
    /**
     * Forwards to onTextChanged2 for the card-number field; mAndroidDatabindingA1 forwards to
     * onTextChanged1 for the name field.
     */
    private OnTextChangedImpl mAndroidDatabindingA;
    private OnTextChangedImpl1 mAndroidDatabindingA1;

    public ActivityRealNameCertificationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable registration slots; slot 0 is used for the info bean
        // in setInfo and onFieldChange.
        super(bindingComponent, root, 1);
        // Walks the view tree once and fills the 18 slots, either by binding tag index or by the
        // ids in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btnCommit = (android.widget.Button) bindings[15];
        // Clears the binding tag that mapBindings used to find the view. toolBar and tvNotice were
        // found by id, so their tags are left alone.
        this.btnCommit.setTag(null);
        this.editCardNum = (android.widget.EditText) bindings[2];
        this.editCardNum.setTag(null);
        this.editName = (android.widget.EditText) bindings[1];
        this.editName.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.FrameLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.FrameLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.toolBar = (com.zalnerio.carowner.widget.CommonTitle) bindings[16];
        this.tvNotice = (android.widget.TextView) bindings[17];
        // Ties the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // The field starts with every bit set; this replaces that value with 0x100 and schedules
        // the first full pass.
        invalidateAll();
    }

    /**
     * Assigns 0x100 rather than OR-ing it in. That bit is part of every mask tested in
     * executeBindings, so the next pass rereads both variables and refreshes every view. Any bits
     * dropped by the assignment are covered by it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    /**
     * Returns true while any bit set by a setter, field change or invalidateAll has not yet been
     * cleared by executeBindings. It reads the flags under the same lock the writers use.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry point keyed by BR id. It returns false for any id other than event and info,
     * so a caller can tell the layout has no such variable. A value of the wrong type fails the
     * cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.event :
                setEvent((com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent) variable);
                break;
            case BR.info :
                setInfo((com.zalnerio.carowner.bean.RealNameCertificationInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2, which only the 0x102 mask tests, so only the listeners are rebound. No
     * observer is registered on the event object, so changes inside it go unseen until it is
     * replaced. A null event leaves every listener local null, so the next pass removes all click
     * and text handlers.
     */
    public void setEvent(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that the variable changed, then schedules
        // executeBindings through requestRebind.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    public com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent getEvent() {
        return mEvent;
    }

    /**
     * updateRegistration(0, Info) moves slot 0's observer from the previous bean to this one, or
     * to none for null. Only the current bean's field notifications then reach onFieldChange. Bit
     * 0x1 is part of every info mask, so all bean-driven views refresh.
     */
    public void setInfo(com.zalnerio.carowner.bean.RealNameCertificationInfo Info) {
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    public com.zalnerio.carowner.bean.RealNameCertificationInfo getInfo() {
        return mInfo;
    }

    /**
     * Called by the runtime when an observed object in a registration slot reports a change. A
     * true result makes the runtime schedule a rebind. Only slot 0, the info bean, exists; any
     * other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.zalnerio.carowner.bean.RealNameCertificationInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Returns false for any field id not listed, so the runtime schedules no rebind for that
     * notification.
     */
    private boolean onChangeInfo(com.zalnerio.carowner.bean.RealNameCertificationInfo Info, int fieldId) {
        // Maps the bean's field ids to dirty bits. For example, BR.licensecopy sets 0x20, so on
        // the next pass only the 0x121 mask matches and only mboundView10 reloads its image.
        // BR._all means the whole bean changed and sets 0x1, which matches every info mask.
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.idcardfront: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case BR.idcardnegative: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case BR.licensecopy: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case BR.licensefront: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case BR.transportCardBack: {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case BR.transportCardFront: {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshots and clears mDirtyFlags under the lock before reading anything. A setter that runs
     * during the pass sets fresh bits for the next pass instead of being lost or wiped. The method
     * first computes values and listeners into locals, then applies them to views under the same
     * masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoLicensecopy = null;
        java.lang.String infoLicensefront = null;
        // Local copies give the pass one consistent bean and event pair even if a setter replaces
        // a field meanwhile.
        com.zalnerio.carowner.bean.RealNameCertificationInfo info = mInfo;
        com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent event = mEvent;
        java.lang.String infoIdcardfront = null;
        java.lang.String infoIdcardnum = null;
        java.lang.String infoIdcardnegative = null;
        java.lang.String infoName = null;
        android.view.View.OnClickListener eventOnTransportCardBackClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventOnLicenseFrontClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventOnTransportCardFrontClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventOnIdCardFrontClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventOnLicenseOppositeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventOnIdCardOppositeClickAndroidViewViewOnClickListener = null;
        android.view.View.OnClickListener eventCommitAndroidViewViewOnClickListener = null;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged eventOnTextChanged2AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged = null;
        java.lang.String infoTransportCardFront = null;
        java.lang.String infoTransportCardBack = null;
        android.databinding.adapters.TextViewBindingAdapter.OnTextChanged eventOnTextChanged1AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged = null;

        // The 0x102 mask is true when the event was replaced (0x2) or on a full invalidation
        // (0x100).
        if ((dirtyFlags & 0x102L) != 0) {

                // Each setValue returns the stub itself for a non-null event. When event is null
                // this block is skipped and all nine listener locals stay null.
                if (event != null) {
                    // read event::onTransportCardBackClick
                    eventOnTransportCardBackClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(event));
                    // read event::onLicenseFrontClick
                    eventOnLicenseFrontClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl1 == null) ? (mAndroidViewViewOnCl1 = new OnClickListenerImpl1()) : mAndroidViewViewOnCl1).setValue(event));
                    // read event::onTransportCardFrontClick
                    eventOnTransportCardFrontClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl2 == null) ? (mAndroidViewViewOnCl2 = new OnClickListenerImpl2()) : mAndroidViewViewOnCl2).setValue(event));
                    // read event::onLicenseOppositeClick
                    eventOnLicenseOppositeClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl3 == null) ? (mAndroidViewViewOnCl3 = new OnClickListenerImpl3()) : mAndroidViewViewOnCl3).setValue(event));
                    // read event::onIdCardFrontClick
                    eventOnIdCardFrontClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl4 == null) ? (mAndroidViewViewOnCl4 = new OnClickListenerImpl4()) : mAndroidViewViewOnCl4).setValue(event));
                    // read event::onIdCardOppositeClick
                    eventOnIdCardOppositeClickAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl5 == null) ? (mAndroidViewViewOnCl5 = new OnClickListenerImpl5()) : mAndroidViewViewOnCl5).setValue(event));
                    // read event::commit
                    eventCommitAndroidViewViewOnClickListener = (((mAndroidViewViewOnCl6 == null) ? (mAndroidViewViewOnCl6 = new OnClickListenerImpl6()) : mAndroidViewViewOnCl6).setValue(event));
                    // read event::onTextChanged2
                    eventOnTextChanged2AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged = (((mAndroidDatabindingA == null) ? (mAndroidDatabindingA = new OnTextChangedImpl()) : mAndroidDatabindingA).setValue(event));
                    // read event::onTextChanged1
                    eventOnTextChanged1AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged = (((mAndroidDatabindingA1 == null) ? (mAndroidDatabindingA1 = new OnTextChangedImpl1()) : mAndroidDatabindingA1).setValue(event));
                }
        }
        // The 0x1fd mask is 0x1, 0x4–0x80 and 0x100, every bit except the event bit 0x2. An
        // event-only change therefore skips all bean reads.
        if ((dirtyFlags & 0x1fdL) != 0) {

                // Name and ID number have no per-field bit. A change notified only for those
                // fields leaves the two EditTexts unchanged until the whole bean is notified
                // (BR._all) or replaced.
                if ((dirtyFlags & 0x101L) != 0) {
                    // A null bean leaves the locals null, so the views below are then given null
                    // text or a null image string.
                    if (info != null) {
                        // read info.idcardnum
                        infoIdcardnum = info.getIdcardnum();
                        // read info.name
                        infoName = info.getName();
                    }
                }
                // The 0x111 mask is true for a whole-bean change (0x1), a licensefront
                // notification (0x10) or a full invalidation (0x100); the masks below follow the
                // same pattern.
                if ((dirtyFlags & 0x111L) != 0) {
                    if (info != null) {
                        // read info.licensefront
                        infoLicensefront = info.getLicensefront();
                    }
                }
                if ((dirtyFlags & 0x121L) != 0) {
                    if (info != null) {
                        // read info.licensecopy
                        infoLicensecopy = info.getLicensecopy();
                    }
                }
                if ((dirtyFlags & 0x109L) != 0) {
                    if (info != null) {
                        // read info.idcardnegative
                        infoIdcardnegative = info.getIdcardnegative();
                    }
                }
                if ((dirtyFlags & 0x181L) != 0) {
                    if (info != null) {
                        // read info.transportCardBack
                        infoTransportCardBack = info.getTransportCardBack();
                    }
                }
                if ((dirtyFlags & 0x105L) != 0) {
                    if (info != null) {
                        // read info.idcardfront
                        infoIdcardfront = info.getIdcardfront();
                    }
                }
                if ((dirtyFlags & 0x141L) != 0) {
                    if (info != null) {
                        // read info.transportCardFront
                        infoTransportCardFront = info.getTransportCardFront();
                    }
                }
        }
        // Applies listeners under the same 0x102 mask as the reads above, so every value assigned
        // here was computed in this pass. setOnClickListener(null) removes a frame's handler.
        // setTextWatcher replaces the watcher it installed on an earlier pass.
        if ((dirtyFlags & 0x102L) != 0) {

            this.btnCommit.setOnClickListener(eventCommitAndroidViewViewOnClickListener);
            // Before-text, after-text and inverse-binding hooks are all null, so only
            // onTextChanged is forwarded. The card-number field goes to the event's
            // onTextChanged2.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editCardNum, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged2AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ((android.databinding.InverseBindingListener)null));
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, eventOnTextChanged1AndroidDatabindingAdapterTextViewBindingAdapterOnTextChanged, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ((android.databinding.InverseBindingListener)null));
            this.mboundView11.setOnClickListener(eventOnTransportCardFrontClickAndroidViewViewOnClickListener);
            this.mboundView13.setOnClickListener(eventOnTransportCardBackClickAndroidViewViewOnClickListener);
            this.mboundView3.setOnClickListener(eventOnIdCardFrontClickAndroidViewViewOnClickListener);
            this.mboundView5.setOnClickListener(eventOnIdCardOppositeClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(eventOnLicenseFrontClickAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(eventOnLicenseOppositeClickAndroidViewViewOnClickListener);
        }
        // Both EditTexts are rewritten only on a whole-bean change or a full invalidation. An
        // image-field notification such as licensefront therefore does not overwrite what the user
        // has typed.
        if ((dirtyFlags & 0x101L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editCardNum, infoIdcardnum);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.editName, infoName);
        }
        // The license copy image uses loadImageIDOpposite, like the other back-side images, the ID
        // card negative and the transport card back.
        if ((dirtyFlags & 0x121L) != 0) {

            FrescoBindAdapter.loadImageIDOpposite(this.mboundView10, infoLicensecopy);
        }
        // Front-side images, the transport card front, ID card front and license front, go through
        // loadImageIDFront.
        if ((dirtyFlags & 0x141L) != 0) {

            FrescoBindAdapter.loadImageIDFront(this.mboundView12, infoTransportCardFront);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            FrescoBindAdapter.loadImageIDOpposite(this.mboundView14, infoTransportCardBack);
        }
        // Triggered by the idcardfront bit 0x4, a whole-bean change or a full invalidation.
        if ((dirtyFlags & 0x105L) != 0) {

            FrescoBindAdapter.loadImageIDFront(this.mboundView4, infoIdcardfront);
        }
        // Triggered by the idcardnegative bit 0x8, a whole-bean change or a full invalidation.
        if ((dirtyFlags & 0x109L) != 0) {

            FrescoBindAdapter.loadImageIDOpposite(this.mboundView6, infoIdcardnegative);
        }
        // Triggered by the licensefront bit 0x10, a whole-bean change or a full invalidation.
        if ((dirtyFlags & 0x111L) != 0) {

            FrescoBindAdapter.loadImageIDFront(this.mboundView8, infoLicensefront);
        }
    }

    /**
     * Same as the four-argument inflate, using the app's default DataBindingComponent.
     */
    public static ActivityRealNameCertificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Lets DataBindingUtil inflate the layout, optionally attach it to root, and create the
     * binding.
     */
    public static ActivityRealNameCertificationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_real_name_certification, root, attachToRoot, bindingComponent);
    }

    /**
     * Parentless inflation with the default DataBindingComponent.
     */
    public static ActivityRealNameCertificationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then goes through bind, so the root-tag check
     * applies.
     */
    public static ActivityRealNameCertificationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_real_name_certification, null, false), bindingComponent);
    }

    public static ActivityRealNameCertificationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root of this layout carries a fixed tag. Any other view, for example the root of a
     * different layout, fails the check and throws RuntimeException before any binding is built.
     */
    public static ActivityRealNameCertificationBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_real_name_certification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRealNameCertificationBinding(bindingComponent, view);
    }

    // Listener Stub Implementations
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * Holds the event handler the stub forwards to. setValue returns null for a null handler,
         * so executeBindings passes null to the view and this stub is only installed while value
         * is non-null.
         */
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnTextChangedImpl1 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Passes the text and the three int arguments of TextWatcher.onTextChanged straight to
            // onTextChanged1, which serves the name field.
            this.value.onTextChanged1(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnTextChangedImpl setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Same forwarding for the card-number field, to onTextChanged2.
            this.value.onTextChanged2(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl1 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the license-front frame (slot 7); the clicked view is passed on.
            this.value.onLicenseFrontClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl2 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the transport-card-front frame (slot 11).
            this.value.onTransportCardFrontClick(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl6 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the commit button.
            this.value.commit(arg0); 
        }
    }
    public static class OnClickListenerImpl   implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the transport-card-back frame (slot 13).
            this.value.onTransportCardBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl5 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the ID-card-opposite frame (slot 5).
            this.value.onIdCardOppositeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl4 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the ID-card-front frame (slot 3).
            this.value.onIdCardFrontClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value;
        public OnClickListenerImpl3 setValue(com.zalnerio.carowner.module.personal.event.RealNameCertificationEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // Click on the license-opposite frame (slot 9).
            this.value.onLicenseOppositeClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    // variable values
    private com.zalnerio.carowner.bean.RealNameCertificationInfo mInfo;
}
