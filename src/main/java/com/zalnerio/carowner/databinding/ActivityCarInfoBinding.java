/*
 * Binds the views of the activity_car_info layout to a CarInfo and a CarInfoEvent. It writes
 * CarInfo values into text fields, a switch and image views, and it sends clicks and text edits to
 * methods on the event. The setters, the CarInfo property callback and invalidateAll share one
 * bitmask, mDirtyFlags, and each one sets bits under a lock and then asks for a rebind.
 * executeBindings then takes the mask, clears it, and updates only the views whose bits were set.
 * Instances come from inflate or bind, which check the root tag. The constructor then maps the 31
 * views and marks everything dirty, so the first pass fills every view.
 */
package com.zalnerio.carowner.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnerio.carowner.BR;
import com.zalnerio.carowner.R;
import com.zalnerio.carowner.bean.CarInfo;
import com.zalnerio.carowner.module.personal.event.CarInfoEvent;
import com.zalnerio.carowner.widget.CommonTitle;
import com.zalnerio.carowner.widget.SwitchView;

public class ActivityCarInfoBinding extends ViewDataBinding {

    /**
     * No included layouts take part in the view mapping, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views 0–27 are found through binding tags. The three views that have only an id are mapped
     * from their ids to indices 28, 29 and 30, which completes the 31-slot array the constructor
     * reads.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolBar, 28);
        sViewsWithIds.put(R.id.tv_notice, 29);
        sViewsWithIds.put(R.id.ll_follow, 30);
    }
    // views
    @NonNull
    public final android.widget.Button btnCommit;
    @NonNull
    public final android.widget.EditText editEngine;
    @NonNull
    public final android.widget.EditText editLoad;
    @NonNull
    public final android.widget.EditText editVin;
    /**
     * Shows CarInfo.isCopilotFollow through CommonBindAdapter.toggle and sends its clicks to the
     * event's toggleFollow.
     */
    @NonNull
    public final SwitchView isFollow;
    @NonNull
    public final android.widget.LinearLayout llFollow;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Plate number text (CarInfo.getPlateno); its clicks go to carNumClick.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The image views at even indices 10 to 24 show CarInfo photo strings; each has its own dirty
     * bit ORed with 0x8001.
     */
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView10;
    /**
     * The FrameLayouts at odd indices 9 to 23 bind nothing from CarInfo; each only carries a click
     * listener that calls a different event method.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView11;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView12;
    @NonNull
    private final android.widget.FrameLayout mboundView13;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView14;
    @NonNull
    private final android.widget.FrameLayout mboundView15;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView16;
    @NonNull
    private final android.widget.FrameLayout mboundView17;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView18;
    @NonNull
    private final android.widget.FrameLayout mboundView19;
    /**
     * Plate colour text (CarInfo.getPlatecolor); its clicks go to plateColorClick.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView20;
    @NonNull
    private final android.widget.FrameLayout mboundView21;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView22;
    @NonNull
    private final android.widget.FrameLayout mboundView23;
    @NonNull
    private final com.zalnerio.carowner.imageloader.frescoview.FrescoImageView mboundView24;
    /**
     * Brand, model and length texts at indices 5, 6 and 7 read CarInfo bits 0x10, 0x20 and 0x40,
     * and their clicks go to carBrandClick, carTypeClick and carLengthClick.
     */
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    @NonNull
    public final CommonTitle toolBar;
    @NonNull
    public final android.widget.TextView tvChangelist;
    @NonNull
    public final android.widget.TextView tvNotice;
    // variables
    @Nullable
    private CarInfoEvent mEvent;
    /**
     * Kept in observed slot 0, so its property notifications come back through onFieldChange.
     */
    @Nullable
    private CarInfo mInfo;
    // dirty flags
    private long mDirtyFlags = -1L;
    // listeners
    private OnClickListenerImpl mCarLengthClick;
    /**
     * Listener objects are created at the first bind that has a non-null event and are reused
     * after that; each rebind only points them at the current event through setValue.
     */
    private OnClickListenerImpl1 mPassOverrunClick;
    private OnClickListenerImpl10 mVehicleOppositeClick;
    private OnClickListenerImpl11 mCarBrandClick;
    private OnClickListenerImpl12 mTransOppositeClick;
    private OnClickListenerImpl13 mCommitClick;
    private OnClickListenerImpl14 mChangeListClick;
    private OnClickListenerImpl15 mVehicleFrontClick;
    private OnClickListenerImpl2 mPlateColorClick;
    private OnClickListenerImpl3 mTransFrontClick;
    private OnClickListenerImpl4 mCarBackClick;
    private OnClickListenerImpl5 mToggleFollowClick;
    private OnClickListenerImpl6 mCarTypeClick;
    private OnClickListenerImpl7 mCarSideClick;
    private OnClickListenerImpl8 mCarNumClick;
    private OnClickListenerImpl9 mCarFrontClick;
    private OnTextChangedImpl mCarriageTextChanged;
    private OnTextChangedImpl1 mEngineTextChanged;
    private OnTextChangedImpl2 mLoadTextChanged;

    public ActivityCarInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 1 reserves one observed-object slot, used only by the CarInfo at slot 0.
        super(bindingComponent, root, 1);
        // 31 is the size of the view array: 28 tagged views plus the three id-only views at 28–30.
        final Object[] bindings = mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds);
        this.btnCommit = (android.widget.Button) bindings[26];
        // Each tagged view has its lookup tag cleared once it is mapped, which leaves the tag free
        // for other use.
        this.btnCommit.setTag(null);
        this.editEngine = (android.widget.EditText) bindings[3];
        this.editEngine.setTag(null);
        this.editLoad = (android.widget.EditText) bindings[8];
        this.editLoad.setTag(null);
        this.editVin = (android.widget.EditText) bindings[4];
        this.editVin.setTag(null);
        this.isFollow = (SwitchView) bindings[25];
        this.isFollow.setTag(null);
        // llFollow, toolBar and tvNotice were found by id rather than by tag, so their tags are
        // not cleared.
        this.llFollow = (android.widget.LinearLayout) bindings[30];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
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
        this.mboundView15 = (android.widget.FrameLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.FrameLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (android.widget.FrameLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (android.widget.FrameLayout) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView23 = (android.widget.FrameLayout) bindings[23];
        this.mboundView23.setTag(null);
        this.mboundView24 = (com.zalnerio.carowner.imageloader.frescoview.FrescoImageView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.toolBar = (CommonTitle) bindings[28];
        this.tvChangelist = (android.widget.TextView) bindings[27];
        this.tvChangelist.setTag(null);
        this.tvNotice = (android.widget.TextView) bindings[29];
        // Tagging the root links it to this binding, so a later lookup from the view can find the
        // same binding.
        setRootTag(root);
        // This sets the full-refresh bit, so the first executeBindings reads every CarInfo value
        // and attaches every listener.
        invalidateAll();
    }

    /**
     * Assigning 0x8000 instead of ORing it is enough, because every guard in executeBindings
     * includes 0x8000; a full pass therefore covers any bits that were already pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    /**
     * Returns true from construction until the first executeBindings, because the mask starts at
     * -1 and invalidateAll then sets 0x8000.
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
     * BR.event and BR.info are the ids of the event and info variables, the same ids the setters
     * pass to notifyPropertyChanged. Any other id returns false, so the caller knows the variable
     * does not belong to this layout.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case BR.event :
                setEvent((CarInfoEvent) variable);
                break;
            case BR.info :
                setInfo((CarInfo) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * The event is not observed; replacing it sets only bit 0x2. That bit is excluded from the
     * 0xfffd read guard, so the pass only reattaches listeners and reads nothing from CarInfo.
     */
    public void setEvent(@Nullable CarInfoEvent Event) {
        this.mEvent = Event;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells callbacks registered on this binding itself that its event variable changed;
        // requestRebind then schedules the view update.
        notifyPropertyChanged(BR.event);
        super.requestRebind();
    }
    @Nullable
    public CarInfoEvent getEvent() {
        return mEvent;
    }
    /**
     * Bit 0x1 is part of every CarInfo guard, so a new CarInfo, including null, refreshes all of
     * its text, image and switch views.
     */
    public void setInfo(@Nullable CarInfo Info) {
        // This must run before the field is stored. It drops the listener on the previous CarInfo
        // and listens to the new one in slot 0; a null argument only drops it.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }
    @Nullable
    public CarInfo getInfo() {
        return mInfo;
    }

    /**
     * Slot 0 is the only observed slot, so changes from any other slot return false and do not
     * trigger a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((CarInfo) object, fieldId);
        }
        return false;
    }
    // fieldId is the generated id of the changed CarInfo property; BR._all means all properties
    private boolean onChangeInfo(CarInfo Info, int fieldId) {
        // Each known fieldId sets exactly one bit, and the matching guard in executeBindings tests
        // it. Example: BR.vehiclelength sets 0x40, which is inside 0x8041, so only the vehicle
        // length text is refreshed; no other guard contains 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.anglephoto) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.drivinglicensefront) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.drivinglicensenegative) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.passOverrunTransportationCard) {
            // The pass-overrun card bit 0x4000 is part of guard 0xc001, which drives mboundView24
            // through loadImageIDFront.
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.platecolor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.plateno) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.protraitphoto) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.tailphoto) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.transportcertificatefront) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.transportcertificatenegative) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.vehiclebrand) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.vehiclelength) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.vehiclemodel) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // A property without its own bit, such as the VIN, sets nothing and returns false. A
        // change to it reaches the views only through BR._all, a new CarInfo or invalidateAll.
        return false;
    }

    /**
     * Mask layout: 0x1 is a new CarInfo or BR._all, 0x2 is a new event, 0x4 through 0x4000 are
     * single CarInfo properties in the order that onChangeInfo assigns them, and 0x8000 is a full
     * refresh.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed under the same lock the setters use. A change that arrives
        // while the views are being written sets fresh bits and leads to another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts at null or false. With a null CarInfo they stay that way, so texts
        // are cleared, the image adapters get null and toggle gets false.
        java.lang.String InfoPlatecolor = null;
        com.zalnerio.carowner.module.personal.event.CarInfoEvent event = mEvent;
        java.lang.String InfoTransportcertificatefront = null;
        java.lang.String InfoVehiclelength = null;
        java.lang.String InfoPlateno = null;
        com.zalnerio.carowner.bean.CarInfo info = mInfo;
        java.lang.String InfoAnglephoto = null;
        java.lang.String InfoLoadWeight = null;
        java.lang.String InfoTransportcertificatenegative = null;
        java.lang.String InfoProtraitphoto = null;
        java.lang.String InfoVehiclemodel = null;
        java.lang.String InfoVehiclebrand = null;
        java.lang.String InfoEnginenumber = null;
        java.lang.String InfoVin = null;
        java.lang.String InfoPassOverrunTransportationCard = null;
        java.lang.String InfoDrivinglicensefront = null;
        java.lang.String InfoDrivinglicensenegative = null;
        java.lang.String InfoTailphoto = null;
        boolean InfoIsCopilotFollow = false;

        // 0xfffd is every bit except the event bit. A pass started only by setEvent, with the mask
        // equal to 0x2, skips all CarInfo reads.
        if ((dirtyFlags & 0xfffdL) != 0) {
                // Each read guard is exactly the same as the guard that writes the same value
                // below. If one changed without the other, a view would be written with the null
                // default instead of the real value.
                if ((dirtyFlags & 0x8009L) != 0 && info != null) {
                    InfoPlatecolor = info.getPlatecolor();
                }
                // VIN, engine number, load weight and the follow state have no property bit of
                // their own. They are read again only for bit 0x1 or 0x8000, that is for a new
                // CarInfo, a BR._all notification or invalidateAll.
                if ((dirtyFlags & 0x8001L) != 0 && info != null) {
                    InfoIsCopilotFollow = info.isCopilotFollow();
                    InfoVin = info.getVin();
                    InfoEnginenumber = info.getEnginenumber();
                    InfoLoadWeight = info.getLoadWeight();
                }
                if ((dirtyFlags & 0x8041L) != 0 && info != null) {
                    // Example: with the mask at 0x40, only this read and the mboundView7 write
                    // run, and the other locals stay null but are never applied.
                    InfoVehiclelength = info.getVehiclelength();
                }
                if ((dirtyFlags & 0x8101L) != 0 && info != null) {
                    InfoAnglephoto = info.getAnglephoto();
                }
                if ((dirtyFlags & 0x9001L) != 0 && info != null) {
                    InfoTransportcertificatefront = info.getTransportcertificatefront();
                }
                if ((dirtyFlags & 0xc001L) != 0 && info != null) {
                    InfoPassOverrunTransportationCard = info.getPassOverrunTransportationCard();
                }
                if ((dirtyFlags & 0x8801L) != 0 && info != null) {
                    InfoDrivinglicensenegative = info.getDrivinglicensenegative();
                }
                if ((dirtyFlags & 0x8081L) != 0 && info != null) {
                    InfoProtraitphoto = info.getProtraitphoto();
                }
                if ((dirtyFlags & 0x8011L) != 0 && info != null) {
                    InfoVehiclebrand = info.getVehiclebrand();
                }
                if ((dirtyFlags & 0x8201L) != 0 && info != null) {
                    InfoTailphoto = info.getTailphoto();
                }
                if ((dirtyFlags & 0xa001L) != 0 && info != null) {
                    InfoTransportcertificatenegative = info.getTransportcertificatenegative();
                }
                if ((dirtyFlags & 0x8005L) != 0 && info != null) {
                    InfoPlateno = info.getPlateno();
                }
                if ((dirtyFlags & 0x8021L) != 0 && info != null) {
                    InfoVehiclemodel = info.getVehiclemodel();
                }
                if ((dirtyFlags & 0x8401L) != 0 && info != null) {
                    InfoDrivinglicensefront = info.getDrivinglicensefront();
                }
        }
        // setValue returns null for a null event, which clears the listeners
        if ((dirtyFlags & 0x8002L) != 0) {
            // Each view keeps the same listener object between passes, and only its target event
            // changes.
            this.btnCommit.setOnClickListener(mCommitClick == null ? (mCommitClick = new OnClickListenerImpl13()).setValue(event) : mCommitClick.setValue(event));
            // Only the on-text-changed slot is given; the before, after and inverse slots are
            // null. The watchers are attached before the texts below are set in the same pass, so
            // a full pass can reach the event's text callbacks when the new text differs from what
            // is shown.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editEngine, null, mEngineTextChanged == null ? (mEngineTextChanged = new OnTextChangedImpl1()).setValue(event) : mEngineTextChanged.setValue(event), null, null);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editLoad, null, mLoadTextChanged == null ? (mLoadTextChanged = new OnTextChangedImpl2()).setValue(event) : mLoadTextChanged.setValue(event), null, null);
            // The VIN field's watcher forwards to carriageTextChanged, while the engine and load
            // fields use engineTextChanged and loadTextChanged.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editVin, null, mCarriageTextChanged == null ? (mCarriageTextChanged = new OnTextChangedImpl()).setValue(event) : mCarriageTextChanged.setValue(event), null, null);
            this.isFollow.setOnClickListener(mToggleFollowClick == null ? (mToggleFollowClick = new OnClickListenerImpl5()).setValue(event) : mToggleFollowClick.setValue(event));
            this.mboundView1.setOnClickListener(mCarNumClick == null ? (mCarNumClick = new OnClickListenerImpl8()).setValue(event) : mCarNumClick.setValue(event));
            this.mboundView11.setOnClickListener(mCarSideClick == null ? (mCarSideClick = new OnClickListenerImpl7()).setValue(event) : mCarSideClick.setValue(event));
            this.mboundView13.setOnClickListener(mCarBackClick == null ? (mCarBackClick = new OnClickListenerImpl4()).setValue(event) : mCarBackClick.setValue(event));
            this.mboundView15.setOnClickListener(mVehicleFrontClick == null ? (mVehicleFrontClick = new OnClickListenerImpl15()).setValue(event) : mVehicleFrontClick.setValue(event));
            this.mboundView17.setOnClickListener(mVehicleOppositeClick == null ? (mVehicleOppositeClick = new OnClickListenerImpl10()).setValue(event) : mVehicleOppositeClick.setValue(event));
            this.mboundView19.setOnClickListener(mTransFrontClick == null ? (mTransFrontClick = new OnClickListenerImpl3()).setValue(event) : mTransFrontClick.setValue(event));
            this.mboundView2.setOnClickListener(mPlateColorClick == null ? (mPlateColorClick = new OnClickListenerImpl2()).setValue(event) : mPlateColorClick.setValue(event));
            this.mboundView21.setOnClickListener(mTransOppositeClick == null ? (mTransOppositeClick = new OnClickListenerImpl12()).setValue(event) : mTransOppositeClick.setValue(event));
            this.mboundView23.setOnClickListener(mPassOverrunClick == null ? (mPassOverrunClick = new OnClickListenerImpl1()).setValue(event) : mPassOverrunClick.setValue(event));
            this.mboundView5.setOnClickListener(mCarBrandClick == null ? (mCarBrandClick = new OnClickListenerImpl11()).setValue(event) : mCarBrandClick.setValue(event));
            this.mboundView6.setOnClickListener(mCarTypeClick == null ? (mCarTypeClick = new OnClickListenerImpl6()).setValue(event) : mCarTypeClick.setValue(event));
            this.mboundView7.setOnClickListener(mCarLengthClick == null ? (mCarLengthClick = new OnClickListenerImpl()).setValue(event) : mCarLengthClick.setValue(event));
            this.mboundView9.setOnClickListener(mCarFrontClick == null ? (mCarFrontClick = new OnClickListenerImpl9()).setValue(event) : mCarFrontClick.setValue(event));
            this.tvChangelist.setOnClickListener(mChangeListClick == null ? (mChangeListClick = new OnClickListenerImpl14()).setValue(event) : mChangeListClick.setValue(event));
        }
        // These four values have no property bits, so they are written only on 0x1 or 0x8000, the
        // same condition as the read above.
        if ((dirtyFlags & 0x8001L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.editEngine, InfoEnginenumber);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.editLoad, InfoLoadWeight);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.editVin, InfoVin);
                // Receives false when the CarInfo is null, because the local keeps its default.
                com.zalnerio.carowner.module.base.CommonBindAdapter.toggle(this.isFollow, InfoIsCopilotFollow);
        }
        if ((dirtyFlags & 0x8005L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, InfoPlateno);
        }
        if ((dirtyFlags & 0x8081L) != 0) {

                // The portrait, angle and tail photos load into mboundView10, 12 and 14 under bits
                // 0x80, 0x100 and 0x200.
                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageAdd(this.mboundView10, InfoProtraitphoto);
        }
        if ((dirtyFlags & 0x8101L) != 0) {

                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageAdd(this.mboundView12, InfoAnglephoto);
        }
        if ((dirtyFlags & 0x8201L) != 0) {

                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageAdd(this.mboundView14, InfoTailphoto);
        }
        if ((dirtyFlags & 0x8401L) != 0) {

                // Licence and certificate fronts use loadImageIDFront and backs use
                // loadImageIDOpposite, while the three vehicle photos above use loadImageAdd.
                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageIDFront(this.mboundView16, InfoDrivinglicensefront);
        }
        if ((dirtyFlags & 0x8801L) != 0) {

                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageIDOpposite(this.mboundView18, InfoDrivinglicensenegative);
        }
        if ((dirtyFlags & 0x8009L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, InfoPlatecolor);
        }
        if ((dirtyFlags & 0x9001L) != 0) {

                // The transport certificate front and back use bits 0x1000 and 0x2000, and the
                // pass-overrun card uses 0x4000.
                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageIDFront(this.mboundView20, InfoTransportcertificatefront);
        }
        if ((dirtyFlags & 0xa001L) != 0) {

                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageIDOpposite(this.mboundView22, InfoTransportcertificatenegative);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

                com.zalnerio.carowner.imageloader.frescohelper.FrescoBindAdapter.loadImageIDFront(this.mboundView24, InfoPassOverrunTransportationCard);
        }
        if ((dirtyFlags & 0x8011L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, InfoVehiclebrand);
        }
        if ((dirtyFlags & 0x8021L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, InfoVehiclemodel);
        }
        if ((dirtyFlags & 0x8041L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, InfoVehiclelength);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView7, the vehicle length text.
            this.value.carLengthClick(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl1 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView23 frame.
            this.value.passOverrunTransportationCardClick(arg0); 
        }
    }
    public static class OnClickListenerImpl10 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl10 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView17 frame.
            this.value.vehicleOppositeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl11 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl11 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView5, the brand text.
            this.value.carBrandClick(arg0); 
        }
    }
    public static class OnClickListenerImpl12 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl12 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView21 frame.
            this.value.transOppositeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl13 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl13 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to btnCommit.
            this.value.commit(arg0); 
        }
    }
    public static class OnClickListenerImpl14 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl14 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to tvChangelist.
            this.value.changeListClick(arg0); 
        }
    }
    public static class OnClickListenerImpl15 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl15 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView15 frame.
            this.value.vehicleFrontClick(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl2 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView2, the plate colour text.
            this.value.plateColorClick(arg0); 
        }
    }
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl3 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView19 frame.
            this.value.transFrontClick(arg0); 
        }
    }
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl4 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView13 frame.
            this.value.carBackClick(arg0); 
        }
    }
    public static class OnClickListenerImpl5 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl5 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the isFollow switch; the switch's displayed state comes separately from
            // isCopilotFollow in the 0x8001 block.
            this.value.toggleFollow(arg0); 
        }
    }
    public static class OnClickListenerImpl6 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl6 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView6, the model text.
            this.value.carTypeClick(arg0); 
        }
    }
    public static class OnClickListenerImpl7 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl7 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView11 frame.
            this.value.carSideClick(arg0); 
        }
    }
    public static class OnClickListenerImpl8 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl8 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to mboundView1, the plate number text.
            this.value.carNumClick(arg0); 
        }
    }
    public static class OnClickListenerImpl9 implements android.view.View.OnClickListener{
        private CarInfoEvent value;
        public OnClickListenerImpl9 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Attached to the mboundView9 frame.
            this.value.carFrontClick(arg0); 
        }
    }
    /**
     * The three text-changed classes pass all four arguments through unchanged: the text, the
     * start position, the count replaced and the count added.
     */
    public static class OnTextChangedImpl implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private CarInfoEvent value;
        public OnTextChangedImpl setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Installed on editVin.
            this.value.carriageTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl1 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private CarInfoEvent value;
        public OnTextChangedImpl1 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Installed on editEngine.
            this.value.engineTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl2 implements android.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private CarInfoEvent value;
        public OnTextChangedImpl2 setValue(CarInfoEvent value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Installed on editLoad.
            this.value.loadTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    @NonNull
    public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app's default binding component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the given parent and returns this binding type
        // for it.
        return android.databinding.DataBindingUtil.<ActivityCarInfoBinding>inflate(inflater, R.layout.activity_car_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_car_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityCarInfoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCarInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Any other view, or a view with no tag,
        // throws here, and the message reports the tag it found.
        if (!"layout/activity_car_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCarInfoBinding(bindingComponent, view);
    }
}
