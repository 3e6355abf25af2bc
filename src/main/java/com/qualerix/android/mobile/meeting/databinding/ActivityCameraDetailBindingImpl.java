/*
 * Binds the camera detail screen's views to three variables (a UserDevice, a ShareMeetingLifeVM
 * and a CameraDetailViewModel) and routes taps on ten views back into the view model. Setters
 * store the value, set a bit in mDirtyFlags and request a rebind; observable callbacks set a bit
 * and return true. executeBindings then snapshots those bits, reads only the values whose bits (or
 * the invalidate-all bit) are set, and pushes visibility, backgrounds and converter results into
 * the views. Each nested observable read during that pass is registered under a local field id
 * from 0 to 11, so its later change comes back through onFieldChange and sets the matching bit.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

/**
 * Implements the click Listener interface so that each OnClickListener built in the constructor,
 * tagged with a source id from 1 to 10, calls back into _internalCallbackOnClick on this instance.
 */
@SuppressWarnings("unchecked")
public class ActivityCameraDetailBindingImpl extends ActivityCameraDetailBinding implements com.qualerix.android.mobile.meeting.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included layouts to map; it is passed straight into
     * mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the resource id of each view that has an id but no binding expression to its slot in
     * the bindings array (23 to 32), so mapBindings can place it by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 23 to 32 sit after slots 0 to 22, which mapBindings fills from the binding tags of
        // views that carry expressions or click handlers; the total of 33 slots is passed in the
        // public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 23);
        sViewsWithIds.put(R.id.guideline_vertical, 24);
        sViewsWithIds.put(R.id.staticview, 25);
        sViewsWithIds.put(R.id.iv_capture_preview, 26);
        sViewsWithIds.put(R.id.iv_capture, 27);
        sViewsWithIds.put(R.id.iv_space_mark_revoke, 28);
        sViewsWithIds.put(R.id.iv_space_mark_clear, 29);
        sViewsWithIds.put(R.id.iv_space_mark_save, 30);
        sViewsWithIds.put(R.id.self_share_status, 31);
        sViewsWithIds.put(R.id.snapshotDialog, 32);
    }
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    @NonNull
    private final android.view.View.OnClickListener mCallback9;
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback8;
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    @NonNull
    private final android.view.View.OnClickListener mCallback10;
    @NonNull
    private final android.view.View.OnClickListener mCallback7;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;
    // views
    @NonNull
    private final android.widget.ImageView mboundView15;
    /**
     * These three image views (slots 15, 17 and 19) are held only by this class: 15 and 17 get
     * markType-driven visibility and click listeners, while 19 gets a click listener only.
     */
    @NonNull
    private final android.widget.ImageView mboundView17;
    @NonNull
    private final android.widget.ImageView mboundView19;

    /**
     * Walks the inflated root once via mapBindings into a 33-element array, then hands the array
     * to the private constructor, which casts each slot to its view type.
     */
    public ActivityCameraDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count 33 must cover the highest index used, 32 for snapshotDialog, or the casts
        // below would index past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private ActivityCameraDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of local field ids (0 to 11) this binding can register observables
        // under, matching the cases in onFieldChange. The slot order in this argument list must
        // match the parent constructor's parameters.
        super(bindingComponent, root, 12
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.qualerix.android.metting.libbase.widget.DotView) bindings[9]
            , (com.qualerix.android.metting.libbase.widget.ColorSelector) bindings[21]
            , (com.qualerix.android.meeting.inter.view.RKDoodleView) bindings[1]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[24]
            , (com.qualerix.android.meeting.slam.widget.IconFolderLayout) bindings[22]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (com.google.android.material.textview.MaterialTextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (com.qualerix.android.mobile.meeting.view.SnapshotDialog) bindings[32]
            , (com.qualerix.android.metting.libbase.widget.sticker.StickerView) bindings[25]
            , (com.qualerix.android.meeting.inter.view.RKVideoView) bindings[23]
            , (com.qualerix.android.mobile.meeting.room.FunctionsView) bindings[2]
            );
        // Clears the binding tags that mapBindings used to find each bound view, so those tags no
        // longer hold binding markers.
        this.clSpaceMark.setTag(null);
        this.colorDot.setTag(null);
        this.colorView.setTag(null);
        this.doodleView.setTag(null);
        this.flSelectIcon.setTag(null);
        this.flSelectcolor.setTag(null);
        this.iconLayout.setTag(null);
        this.ivArrow.setTag(null);
        this.ivCircle.setTag(null);
        this.ivDoodle.setTag(null);
        this.ivFileTranslate.setTag(null);
        this.ivOpenFunctions.setTag(null);
        this.ivSpaceMarkMark.setTag(null);
        this.ivSpaceMarkMarkBg.setTag(null);
        this.ivSpaceMarkStart.setTag(null);
        this.llSpaceMark.setTag(null);
        // The views at slots 15, 17 and 19 have no field in the parent class, so they are stored
        // here before their tags are cleared.
        this.mboundView15 = (android.widget.ImageView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (android.widget.ImageView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.ImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.selectIcon.setTag(null);
        this.slamRootview.setTag(null);
        this.slamSelectCl.setTag(null);
        this.viewFunction.setTag(null);
        // Marks the root view as belonging to this binding, so the binding can be looked up again
        // from the root.
        setRootTag(root);
        // listeners
        mCallback6 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 6);
        // Each listener carries its source id, and _internalCallbackOnClick switches on that id.
        // The listeners are built here but attached to views only in an executeBindings pass whose
        // snapshot holds bit 0x8000.
        mCallback2 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.qualerix.android.mobile.meeting.generated.callback.OnClickListener(this, 3);
        // Sets the invalidate-all bit so the first pass reads every variable and attaches the
        // click listeners.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the pending bits with 0x8000; every mask tested in executeBindings
     * includes 0x8000, so the next pass recomputes every binding regardless of what was pending.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8000L;
        }
        // Only schedules executeBindings; neither invalidateAll nor the setters bind
        // synchronously.
        requestRebind();
    }

    /**
     * Reports true while any bit, including invalidate-all, is still set; executeBindings zeroes
     * the field at its start, so this turns false as soon as a pass takes its snapshot.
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
     * Dispatches a variable id to the typed setter and returns false for ids this layout does not
     * declare. A value of the wrong type fails the cast with a ClassCastException, while null is
     * accepted and later binds as false, 0 or null.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.userDevice == variableId) {
            setUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) variable);
        }
        else if (BR.meetingLife == variableId) {
            setMeetingLife((com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.mobile.meeting.detail.CameraDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * UserDevice is the only variable registered as an observable itself (local field 11), so its
     * property notifications reach onChangeUserDevice; meetingLife and viewModel are not
     * registered, and only their nested observables are registered during executeBindings.
     */
    @Override
    public void setUserDevice(@Nullable com.qualerix.android.meeting.inter.bean.UserDevice UserDevice) {
        updateRegistration(11, UserDevice);
        this.mUserDevice = UserDevice;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.userDevice);
        // Bit 0x800 is picked up by the 0xc800, 0x9c02 and 0x8800 masks, which refresh the SLAM
        // start button, the share-driven tools and the document icon.
        super.requestRebind();
    }
    /**
     * Bit 0x1000 feeds only the 0x9c02 block, which re-reads shareDevice and its current value
     * from the new object.
     */
    @Override
    public void setMeetingLife(@Nullable com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM MeetingLife) {
        this.mMeetingLife = MeetingLife;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.meetingLife);
        super.requestRebind();
    }
    /**
     * Bit 0x2000 is in every viewModel mask (0xa0xx), so replacing the view model re-reads all
     * nine of its observables and re-registers them against the new instance. Clicks need no
     * rebind, since they read mViewModel when they happen.
     */
    @Override
    public void setViewModel(@Nullable com.qualerix.android.mobile.meeting.detail.CameraDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Receives change notifications for whatever object is registered under localFieldId;
     * returning true tells the base class to schedule a rebind, while unknown ids and unhandled
     * property ids return false and cause none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLeftToolsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMeetingLifeShareDevice((androidx.lifecycle.MutableLiveData<com.qualerix.android.meeting.inter.bean.ShareInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelShowImageSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelDoodleVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelShowMarkSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelColorIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onChangeViewModelShowColorSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelMarkType((androidx.databinding.ObservableInt) object, fieldId);
            case 8 :
                return onChangeViewModelFunctionsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelIconLayoutType((androidx.databinding.ObservableInt) object, fieldId);
            case 10 :
                return onChangeMeetingLifeShareDeviceGetValue((com.qualerix.android.meeting.inter.bean.ShareInfo) object, fieldId);
            case 11 :
                return onChangeUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean and ObservableInt report a changed value with BR._all, so the _all check
     * is the one that fires for them; each handler sets only the bit listed for its field in the
     * flag mapping.
     */
    private boolean onChangeViewModelLeftToolsVisible(androidx.databinding.ObservableBoolean ViewModelLeftToolsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A new value posted to the shareDevice LiveData arrives here as local field 1 with BR._all;
     * the bit 0x2 it sets is part of the 0x9c02 mask.
     */
    private boolean onChangeMeetingLifeShareDevice(androidx.lifecycle.MutableLiveData<com.qualerix.android.meeting.inter.bean.ShareInfo> MeetingLifeShareDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowImageSelector(androidx.databinding.ObservableBoolean ViewModelShowImageSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDoodleVisible(androidx.databinding.ObservableBoolean ViewModelDoodleVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMarkSelector(androidx.databinding.ObservableBoolean ViewModelShowMarkSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelColorIndex(androidx.databinding.ObservableInt ViewModelColorIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowColorSelector(androidx.databinding.ObservableBoolean ViewModelShowColorSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMarkType(androidx.databinding.ObservableInt ViewModelMarkType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFunctionsVisible(androidx.databinding.ObservableBoolean ViewModelFunctionsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIconLayoutType(androidx.databinding.ObservableInt ViewModelIconLayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Fires when the ShareInfo currently held in shareDevice notifies a whole-object change; a
     * different ShareInfo posted to the LiveData arrives through field 1 instead.
     */
    private boolean onChangeMeetingLifeShareDeviceGetValue(com.qualerix.android.meeting.inter.bean.ShareInfo MeetingLifeShareDeviceGetValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object change marks bit 0x800, covering everything that depends on userDevice.
     */
    private boolean onChangeUserDevice(com.qualerix.android.meeting.inter.bean.UserDevice UserDevice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.supportSlam) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs one binding pass. The first group of blocks checks masks against the snapshot and reads
     * values through null-safe chains that fall back to false, 0 or null; the second group writes
     * those values to views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a change that arrives mid-pass sets a fresh bit
        // and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so a setter running on another thread cannot
        // swap a value partway through the pass.
        com.qualerix.android.meeting.inter.bean.UserDevice userDevice = mUserDevice;
        com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM meetingLife = mMeetingLife;
        com.qualerix.android.mobile.meeting.detail.CameraDetailViewModel viewModel = mViewModel;
        boolean userDeviceSupportSlam = false;
        int userDeviceSupportSlamViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<com.qualerix.android.meeting.inter.bean.ShareInfo> meetingLifeShareDevice = null;
        com.qualerix.android.meeting.inter.bean.ShareInfo meetingLifeShareDeviceGetValue = null;
        androidx.databinding.ObservableBoolean viewModelLeftToolsVisible = null;
        boolean viewModelLeftToolsVisibleGet = false;
        int viewModelLeftToolsVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowImageSelector = null;
        boolean viewModelShowImageSelectorGet = false;
        int viewModelShowImageSelectorViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelDoodleVisible = null;
        boolean viewModelDoodleVisibleGet = false;
        int viewModelDoodleVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowMarkSelector = null;
        boolean viewModelShowMarkSelectorGet = false;
        int viewModelShowMarkSelectorViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelColorIndex = null;
        int viewModelColorIndexGet = 0;
        androidx.databinding.ObservableBoolean viewModelShowColorSelector = null;
        boolean viewModelShowColorSelectorGet = false;
        int viewModelShowColorSelectorViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelMarkType = null;
        int viewModelMarkTypeGet = 0;
        boolean viewModelMarkTypeInt1 = false;
        boolean viewModelMarkTypeInt0 = false;
        boolean viewModelMarkTypeInt2 = false;
        int viewModelMarkTypeInt1ViewVISIBLEViewGONE = 0;
        int viewModelMarkTypeInt0ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable ivCircleBackground = null;
        androidx.databinding.ObservableBoolean viewModelFunctionsVisible = null;
        boolean viewModelFunctionsVisibleGet = false;
        android.graphics.drawable.Drawable ivOpenFunctionsBackground = null;
        int viewModelFunctionsVisibleViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableInt viewModelIconLayoutType = null;
        int viewModelIconLayoutTypeGet = 0;

        // Mask 0xdc02 covers invalidate-all, supportSlam, meetingLife, userDevice, the share value
        // and the shareDevice LiveData.
        if ((dirtyFlags & 0xdc02L) != 0) {

            if ((dirtyFlags & 0xc800L) != 0) {

                if (userDevice != null) {
                    // read userDevice.supportSlam
                    userDeviceSupportSlam = userDevice.isSupportSlam();
                }
                // The higher bits set here and in later blocks record which side of a conditional
                // was chosen; they go into the local dirtyFlags, never mDirtyFlags, so they do not
                // schedule another pass.
                if((dirtyFlags & 0xc800L) != 0) {
                    if(userDeviceSupportSlam) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }

                // Example: a null userDevice leaves userDeviceSupportSlam false, so
                // ivSpaceMarkStart becomes GONE.
                userDeviceSupportSlamViewVISIBLEViewGONE = ((userDeviceSupportSlam) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Runs for meetingLife, userDevice, the share LiveData, its value or invalidate-all, but
        // not for a supportSlam-only change, which lacks bit 0x4000 in this mask.
        if ((dirtyFlags & 0x9c02L) != 0) {

                if (meetingLife != null) {
                    // read meetingLife.shareDevice
                    meetingLifeShareDevice = meetingLife.getShareDevice();
                }
            // Re-registering on each pass moves the observer to whichever LiveData meetingLife now
            // returns; passing null removes the registration held under field 1.
            updateLiveDataRegistration(1, meetingLifeShareDevice);

                if (meetingLifeShareDevice != null) {
                    // read meetingLife.shareDevice.getValue()
                    meetingLifeShareDeviceGetValue = meetingLifeShareDevice.getValue();
                }
            // The ShareInfo value is watched as well (field 10), so a change inside the same
            // ShareInfo instance reruns the share-driven converters without a new LiveData value.
            updateRegistration(10, meetingLifeShareDeviceGetValue);
        }
        // 0xa3fd covers invalidate-all, the viewModel variable and the nine viewModel observables
        // (bits 0 and 2 to 9); each inner block narrows to its own bit plus 0xa000.
        if ((dirtyFlags & 0xa3fdL) != 0) {

            if ((dirtyFlags & 0xa001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.leftToolsVisible
                        viewModelLeftToolsVisible = viewModel.getLeftToolsVisible();
                    }
                // Registering the ObservableBoolean under field 0 is what makes a later set() on
                // it reach onChangeViewModelLeftToolsVisible.
                updateRegistration(0, viewModelLeftToolsVisible);

                    if (viewModelLeftToolsVisible != null) {
                        // read viewModel.leftToolsVisible.get()
                        viewModelLeftToolsVisibleGet = viewModelLeftToolsVisible.get();
                    }
                if((dirtyFlags & 0xa001L) != 0) {
                    if(viewModelLeftToolsVisibleGet) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }

                // A null viewModel or null observable leaves the flag false, so llSpaceMark is
                // hidden rather than left in its previous state.
                viewModelLeftToolsVisibleViewVISIBLEViewGONE = ((viewModelLeftToolsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showImageSelector
                        viewModelShowImageSelector = viewModel.getShowImageSelector();
                    }
                updateRegistration(2, viewModelShowImageSelector);

                    if (viewModelShowImageSelector != null) {
                        // read viewModel.showImageSelector.get()
                        viewModelShowImageSelectorGet = viewModelShowImageSelector.get();
                    }
                if((dirtyFlags & 0xa004L) != 0) {
                    if(viewModelShowImageSelectorGet) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                viewModelShowImageSelectorViewVISIBLEViewGONE = ((viewModelShowImageSelectorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.doodleVisible
                        viewModelDoodleVisible = viewModel.getDoodleVisible();
                    }
                updateRegistration(3, viewModelDoodleVisible);

                    if (viewModelDoodleVisible != null) {
                        // read viewModel.doodleVisible.get()
                        viewModelDoodleVisibleGet = viewModelDoodleVisible.get();
                    }
                if((dirtyFlags & 0xa008L) != 0) {
                    if(viewModelDoodleVisibleGet) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                viewModelDoodleVisibleViewVISIBLEViewGONE = ((viewModelDoodleVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMarkSelector
                        viewModelShowMarkSelector = viewModel.getShowMarkSelector();
                    }
                updateRegistration(4, viewModelShowMarkSelector);

                    if (viewModelShowMarkSelector != null) {
                        // read viewModel.showMarkSelector.get()
                        viewModelShowMarkSelectorGet = viewModelShowMarkSelector.get();
                    }
                if((dirtyFlags & 0xa010L) != 0) {
                    if(viewModelShowMarkSelectorGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                viewModelShowMarkSelectorViewVISIBLEViewGONE = ((viewModelShowMarkSelectorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // colorIndex has no visibility mapping; the raw int goes to two converters later, and
            // 0 is used when viewModel or the observable is null.
            if ((dirtyFlags & 0xa020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.colorIndex
                        viewModelColorIndex = viewModel.getColorIndex();
                    }
                updateRegistration(5, viewModelColorIndex);

                    if (viewModelColorIndex != null) {
                        // read viewModel.colorIndex.get()
                        viewModelColorIndexGet = viewModelColorIndex.get();
                    }
            }
            if ((dirtyFlags & 0xa040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showColorSelector
                        viewModelShowColorSelector = viewModel.getShowColorSelector();
                    }
                updateRegistration(6, viewModelShowColorSelector);

                    if (viewModelShowColorSelector != null) {
                        // read viewModel.showColorSelector.get()
                        viewModelShowColorSelectorGet = viewModelShowColorSelector.get();
                    }
                if((dirtyFlags & 0xa040L) != 0) {
                    if(viewModelShowColorSelectorGet) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }

                viewModelShowColorSelectorViewVISIBLEViewGONE = ((viewModelShowColorSelectorGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // markType feeds four converters and three derived expressions, all written together
            // under mask 0xa080.
            if ((dirtyFlags & 0xa080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.markType
                        viewModelMarkType = viewModel.getMarkType();
                    }
                updateRegistration(7, viewModelMarkType);

                    if (viewModelMarkType != null) {
                        // read viewModel.markType.get()
                        viewModelMarkTypeGet = viewModelMarkType.get();
                    }

                // At most one of these three can be true, and a value outside 0 to 2 leaves all
                // false. Example: markType 1 makes mboundView17 VISIBLE, mboundView15 GONE and
                // gives ivCircle slam_select_circle; markType 2 hides both image views and gives
                // ivCircle select_circle_blue.
                viewModelMarkTypeInt1 = (viewModelMarkTypeGet) == (1);
                viewModelMarkTypeInt0 = (viewModelMarkTypeGet) == (0);
                viewModelMarkTypeInt2 = (viewModelMarkTypeGet) == (2);
                if((dirtyFlags & 0xa080L) != 0) {
                    if(viewModelMarkTypeInt1) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0xa080L) != 0) {
                    if(viewModelMarkTypeInt0) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                if((dirtyFlags & 0xa080L) != 0) {
                    if(viewModelMarkTypeInt2) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                viewModelMarkTypeInt1ViewVISIBLEViewGONE = ((viewModelMarkTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                viewModelMarkTypeInt0ViewVISIBLEViewGONE = ((viewModelMarkTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // Resolved through AppCompatResources with ivCircle's own context; only markType 2
                // selects the blue circle, every other value including the null default of 0
                // selects slam_select_circle.
                ivCircleBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCircle.getContext(), ((viewModelMarkTypeInt2) ? (R.drawable.select_circle_blue) : (R.drawable.slam_select_circle)));
            }
            if ((dirtyFlags & 0xa100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.functionsVisible
                        viewModelFunctionsVisible = viewModel.getFunctionsVisible();
                    }
                updateRegistration(8, viewModelFunctionsVisible);

                    if (viewModelFunctionsVisible != null) {
                        // read viewModel.functionsVisible.get()
                        viewModelFunctionsVisibleGet = viewModelFunctionsVisible.get();
                    }
                if((dirtyFlags & 0xa100L) != 0) {
                    // Two branch bits are set because functionsVisible drives two expressions: the
                    // ivOpenFunctions background and viewFunction's visibility.
                    if(viewModelFunctionsVisibleGet) {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }

                // true gives ic_collapse and leaves viewFunction VISIBLE; false, including a null
                // viewModel or observable, gives ic_extend and GONE.
                ivOpenFunctionsBackground = ((viewModelFunctionsVisibleGet) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOpenFunctions.getContext(), R.drawable.ic_collapse)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivOpenFunctions.getContext(), R.drawable.ic_extend)));
                viewModelFunctionsVisibleViewVISIBLEViewGONE = ((viewModelFunctionsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xa200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconLayoutType
                        viewModelIconLayoutType = viewModel.getIconLayoutType();
                    }
                // iconLayoutType is passed raw to CameraDetailConveter.IconLayout for selectIcon;
                // a null chain yields 0.
                updateRegistration(9, viewModelIconLayoutType);

                    if (viewModelIconLayoutType != null) {
                        // read viewModel.iconLayoutType.get()
                        viewModelIconLayoutTypeGet = viewModelIconLayoutType.get();
                    }
            }
        }
        // Writes start here, after all reads; both converters receive the share value and
        // userDevice together, and either may be null.
        if ((dirtyFlags & 0x9c02L) != 0) {

            com.qualerix.android.mobile.meeting.detail.CameraDetailConveter.showOrHideSlamTool(this.clSpaceMark, meetingLifeShareDeviceGetValue, userDevice);
            // viewFunction is also written by the 0xa100 block below; within one pass this
            // converter runs first and the visibility from functionsVisible is applied after it.
            com.qualerix.android.mobile.meeting.detail.CameraDetailConveter.camerEnable(this.viewFunction, meetingLifeShareDeviceGetValue, userDevice);
        }
        if ((dirtyFlags & 0xa020L) != 0) {

            // The same colorIndex value drives both the colorDot indicator and refreshDoodleColor
            // on doodleView, so the two always receive the same index in a pass.
            com.qualerix.android.meeting.slam.RKSlamConverter.colorSelected(this.colorDot, viewModelColorIndexGet);
            com.qualerix.android.mobile.meeting.detail.CameraDetailConveter.refreshDoodleColor(this.doodleView, viewModelColorIndexGet);
        }
        // Each visibility write below uses the VISIBLE or GONE value computed in its read block;
        // GONE also removes the view from layout.
        if ((dirtyFlags & 0xa040L) != 0) {

            this.colorView.setVisibility(viewModelShowColorSelectorViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xa008L) != 0) {

            this.doodleView.setVisibility(viewModelDoodleVisibleViewVISIBLEViewGONE);
        }
        // All markType-dependent writes share mask 0xa080; mboundView19 has no visibility binding
        // and only receives a click listener.
        if ((dirtyFlags & 0xa080L) != 0) {

            com.qualerix.android.meeting.slam.RKSlamConverter.imgMarkTypeSelect(this.flSelectIcon, viewModelMarkTypeGet);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivCircle, ivCircleBackground);
            com.qualerix.android.meeting.slam.RKSlamConverter.markTypeSelect(this.ivSpaceMarkMark, viewModelMarkTypeGet);
            com.qualerix.android.meeting.slam.RKSlamConverter.markTypeSelectBg(this.ivSpaceMarkMarkBg, viewModelMarkTypeGet);
            this.mboundView15.setVisibility(viewModelMarkTypeInt0ViewVISIBLEViewGONE);
            this.mboundView17.setVisibility(viewModelMarkTypeInt1ViewVISIBLEViewGONE);
        }
        // Listeners are attached only when the invalidate-all bit is in the snapshot, after
        // construction or an explicit invalidateAll, since they do not depend on variable values.
        if ((dirtyFlags & 0x8000L) != 0) {

            // Pairs that share a handler: mboundView15 and ivArrow call selectArrow, mboundView17
            // and ivDoodle call selectDoodle, mboundView19 and ivCircle call selectCircle.
            this.flSelectIcon.setOnClickListener(mCallback4);
            this.flSelectcolor.setOnClickListener(mCallback2);
            this.ivArrow.setOnClickListener(mCallback6);
            this.ivCircle.setOnClickListener(mCallback10);
            this.ivDoodle.setOnClickListener(mCallback8);
            this.ivOpenFunctions.setOnClickListener(mCallback1);
            this.ivSpaceMarkMark.setOnClickListener(mCallback3);
            this.mboundView15.setOnClickListener(mCallback5);
            this.mboundView17.setOnClickListener(mCallback7);
            this.mboundView19.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0xa004L) != 0) {

            this.iconLayout.setVisibility(viewModelShowImageSelectorViewVISIBLEViewGONE);
        }
        // 0x8800 holds only invalidate-all and userDevice, so showDoc reruns for a whole
        // userDevice change but not for a supportSlam-only change.
        if ((dirtyFlags & 0x8800L) != 0) {

            com.qualerix.android.mobile.meeting.detail.CameraDetailConveter.showDoc(this.ivFileTranslate, userDevice);
        }
        if ((dirtyFlags & 0xa100L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivOpenFunctions, ivOpenFunctionsBackground);
            this.viewFunction.setVisibility(viewModelFunctionsVisibleViewVISIBLEViewGONE);
        }
        // This is the only write that reacts to a supportSlam-only change (bit 0x4000).
        if ((dirtyFlags & 0xc800L) != 0) {

            this.ivSpaceMarkStart.setVisibility(userDeviceSupportSlamViewVISIBLEViewGONE);
        }
        // llSpaceMark follows leftToolsVisible; it is GONE while viewModel is null.
        if ((dirtyFlags & 0xa001L) != 0) {

            this.llSpaceMark.setVisibility(viewModelLeftToolsVisibleViewVISIBLEViewGONE);
        }
        // selectIcon's layout is set by the converter from the iconLayoutType read above, 0 when
        // the chain is null.
        if ((dirtyFlags & 0xa200L) != 0) {

            com.qualerix.android.mobile.meeting.detail.CameraDetailConveter.IconLayout(this.selectIcon, viewModelIconLayoutTypeGet);
        }
        // slamSelectCl follows showMarkSelector, defaulting to GONE for a null chain.
        if ((dirtyFlags & 0xa010L) != 0) {

            this.slamSelectCl.setVisibility(viewModelShowMarkSelectorViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // user != null
        boolean userJavaLangObjectNull = false;
        // user
        com.qualerix.android.mobile.meeting.detail.CameraDetailViewModel user = mViewModel;
        // user != null
        userJavaLangObjectNull = (user) != (null);



        // The view model is read when the click happens, not when the listener was attached, so a
        // later setViewModel redirects clicks without re-attaching listeners; a null view model,
        // or an id outside 1 to 10, makes the click do nothing.
        switch(sourceId) {
            // Id 1 is attached to ivOpenFunctions.
            case 1: {
                if (userJavaLangObjectNull) {
                    // user.drawerFunctions()
                    user.drawerFunctions();
                }
                break;
            }
            // Id 2 is attached to flSelectcolor.
            case 2: {
                if (userJavaLangObjectNull) {
                    // user.selectColor()
                    user.selectColor();
                }
                break;
            }
            // Id 3 is attached to ivSpaceMarkMark.
            case 3: {
                if (userJavaLangObjectNull) {
                    // user.selectMarkType()
                    user.selectMarkType();
                }
                break;
            }
            // Id 4 is attached to flSelectIcon.
            case 4: {
                if (userJavaLangObjectNull) {
                    // user.selectImageType()
                    user.selectImageType();
                }
                break;
            }
            // Id 5 comes from mboundView15; id 6 from ivArrow calls the same method.
            case 5: {
                if (userJavaLangObjectNull) {
                    // user.selectArrow()
                    user.selectArrow();
                }
                break;
            }
            case 6: {
                if (userJavaLangObjectNull) {
                    // user.selectArrow()
                    user.selectArrow();
                }
                break;
            }
            // Id 7 comes from mboundView17; id 8 from ivDoodle calls the same method.
            case 7: {
                if (userJavaLangObjectNull) {
                    // user.selectDoodle()
                    user.selectDoodle();
                }
                break;
            }
            case 8: {
                if (userJavaLangObjectNull) {
                    // user.selectDoodle()
                    user.selectDoodle();
                }
                break;
            }
            // Id 9 comes from mboundView19; id 10 from ivCircle calls the same method.
            case 9: {
                if (userJavaLangObjectNull) {
                    // user.selectCircle()
                    user.selectCircle();
                }
                break;
            }
            case 10: {
                if (userJavaLangObjectNull) {
                    // user.selectCircle()
                    user.selectCircle();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.leftToolsVisible
        flag 1 (0x2L): meetingLife.shareDevice
        flag 2 (0x4L): viewModel.showImageSelector
        flag 3 (0x8L): viewModel.doodleVisible
        flag 4 (0x10L): viewModel.showMarkSelector
        flag 5 (0x20L): viewModel.colorIndex
        flag 6 (0x40L): viewModel.showColorSelector
        flag 7 (0x80L): viewModel.markType
        flag 8 (0x100L): viewModel.functionsVisible
        flag 9 (0x200L): viewModel.iconLayoutType
        flag 10 (0x400L): meetingLife.shareDevice.getValue
        flag 11 (0x800L): userDevice
        flag 12 (0x1000L): meetingLife
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): userDevice.supportSlam
        flag 15 (0x8000L): invalidate all
    flag mapping end*/
}
