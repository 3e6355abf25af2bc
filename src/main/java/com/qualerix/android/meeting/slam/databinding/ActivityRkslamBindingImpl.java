/*
 * Keeps the RK slam activity layout in step with an RKSlamViewModel. It finds the layout's views
 * once and watches seven observable fields of the view model. It pushes their values into view
 * visibility, backgrounds and RKSlamConverter calls, and routes ten click sources back to
 * view-model methods. Pending work is kept as bits in mDirtyFlags, which setViewModel,
 * invalidateAll and the onChange handlers set under the object's lock and executeBindings takes
 * and clears. Bits 0x1 to 0x40 stand for the seven observables in onFieldChange case order, 0x80
 * for a new view model and 0x100 for a full refresh. The setters only schedule a rebind through
 * requestRebind, so the views change later, inside executeBindings.
 */
package com.qualerix.android.meeting.slam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.slam.BR;
import com.qualerix.android.meeting.slam.R;

/**
 * Also serves as the click target: each OnClickListener built in the constructor carries a number
 * and passes it to _internalCallbackOnClick.
 */
public class ActivityRkslamBindingImpl extends ActivityRkslamBinding implements com.qualerix.android.meeting.slam.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout has no included layouts for mapBindings to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression; each gets a fixed slot, 18 to 25, in
        // the 26-entry array that mapBindings fills.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ar_scene_view, 18);
        sViewsWithIds.put(R.id.staticview, 19);
        sViewsWithIds.put(R.id.guideline_vertical, 20);
        sViewsWithIds.put(R.id.cl_space_mark, 21);
        sViewsWithIds.put(R.id.color_dot_small, 22);
        sViewsWithIds.put(R.id.iv_space_mark_revoke, 23);
        sViewsWithIds.put(R.id.iv_space_mark_clear, 24);
        sViewsWithIds.put(R.id.iv_space_mark_save, 25);
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView10;
    /**
     * Shown only when markType is 1; its click reaches selectDoodle through callback 7.
     */
    @NonNull
    private final android.widget.ImageView mboundView12;
    /**
     * Shown only when markType is 2; its click reaches selectCircle through callback 9.
     */
    @NonNull
    private final android.widget.ImageView mboundView14;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Attached to flSelectcolor; source id 2 calls selectColor.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Attached to mboundView14; source id 9 calls selectCircle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Attached to mboundView10; source id 5 calls selectArrow.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Attached to ivOpenFunctions; source id 1 calls drawerFunctions.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Attached to ivDoodle; source id 8 calls selectDoodle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Attached to flSelectIcon; source id 4 calls selectImageType.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Attached to ivCircle; source id 10 calls selectCircle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Attached to mboundView12; source id 7 calls selectDoodle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    /**
     * Attached to ivSpaceMarkMark; source id 3 calls selectMarkType.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root and returns 26 view slots. Slots 0 to 17 hold the views that carry
     * bindings and 18 to 25 the views listed in sViewsWithIds; the private constructor then casts
     * them by slot.
     */
    public ActivityRkslamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityRkslamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 7 as the local field count, one slot for each observable that updateRegistration
        // tracks under ids 0 to 6.
        super(bindingComponent, root, 7
            , (com.google.ar.sceneform.ArSceneView) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (com.qualerix.android.metting.libbase.widget.DotView) bindings[4]
            , (com.qualerix.android.metting.libbase.widget.DotView) bindings[22]
            , (com.qualerix.android.metting.libbase.widget.ColorSelector) bindings[16]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.FrameLayout) bindings[3]
            , (com.qualerix.android.meeting.slam.SlamFunctionsView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (com.qualerix.android.meeting.slam.widget.IconFolderLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (com.qualerix.android.metting.libbase.widget.sticker.StickerView) bindings[19]
            );
        // mapBindings has already located these views, so their layout tags are no longer needed
        // and are cleared.
        this.colorDot.setTag(null);
        this.colorView.setTag(null);
        this.flSelectIcon.setTag(null);
        this.flSelectcolor.setTag(null);
        this.functionsView.setTag(null);
        this.iconLayout.setTag(null);
        this.ivArrow.setTag(null);
        this.ivCircle.setTag(null);
        this.ivDoodle.setTag(null);
        this.ivOpenFunctions.setTag(null);
        this.ivSpaceMarkMark.setTag(null);
        this.ivSpaceMarkMarkBg.setTag(null);
        this.mboundView10 = (android.widget.ImageView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView12 = (android.widget.ImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.ImageView) bindings[14];
        this.mboundView14.setTag(null);
        this.selectIcon.setTag(null);
        this.slamRootview.setTag(null);
        this.slamSelectCl.setTag(null);
        // Links the root view to this binding so DataBindingUtil can find the binding from the
        // view.
        setRootTag(root);
        // listeners
        mCallback6 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 6);
        mCallback2 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 2);
        mCallback9 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 9);
        mCallback5 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 5);
        mCallback1 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 1);
        mCallback8 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 8);
        mCallback4 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 4);
        mCallback10 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 10);
        mCallback7 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 7);
        mCallback3 = new com.qualerix.android.meeting.slam.generated.callback.OnClickListener(this, 3);
        // Runs last so the first executeBindings pass sees every view and callback already
        // assigned. Its bit 0x100 makes that pass attach the click listeners and read all seven
        // observables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x100 is in every mask in executeBindings; that
                // one bit forces each branch, so any other pending bits add nothing.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work. The field starts at -1L, but the
            // constructor's invalidateAll replaces that with 0x100.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable exists in this layout. Any other id returns false so the
        // caller knows nothing was applied, and a value of the wrong type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.meeting.slam.RKSlamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualerix.android.meeting.slam.RKSlamViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the next executeBindings pass reads
        // the new instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x80 is in every group mask, so a new view model re-reads and re-registers all seven
            // observables. Click listeners are not reattached because they read mViewModel when a
            // click happens.
            mDirtyFlags |= 0x80L;
        }
        // Notifies observers of this binding's own viewModel property; the view refresh is
        // scheduled separately on the next line.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings, so case n is the
        // observable registered as n. Ids outside 0 to 6 are ignored and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowImageSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelShowMarkSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelColorIndex((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onChangeViewModelShowColorSelector((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelMarkType((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onChangeViewModelFunctionsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeViewModelIconLayoutType((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1, which through mask 0x181 refreshes only iconLayout's visibility.
     */
    private boolean onChangeViewModelShowImageSelector(androidx.databinding.ObservableBoolean ViewModelShowImageSelector, int fieldId) {
        // Observable primitives report a change with BR._all. Any other field id leaves no dirty
        // bit and returns false; returning true tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which through mask 0x182 refreshes only slamSelectCl's visibility.
     */
    private boolean onChangeViewModelShowMarkSelector(androidx.databinding.ObservableBoolean ViewModelShowMarkSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which through mask 0x184 reruns only the colorDot converter call.
     */
    private boolean onChangeViewModelColorIndex(androidx.databinding.ObservableInt ViewModelColorIndex, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x8, which through mask 0x188 refreshes only colorView's visibility.
     */
    private boolean onChangeViewModelShowColorSelector(androidx.databinding.ObservableBoolean ViewModelShowColorSelector, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x10, which through mask 0x190 reruns the three markType converters and the
     * visibility of mboundView10, 12 and 14.
     */
    private boolean onChangeViewModelMarkType(androidx.databinding.ObservableInt ViewModelMarkType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x20, which through mask 0x1a0 refreshes functionsView's visibility and
     * ivOpenFunctions' background.
     */
    private boolean onChangeViewModelFunctionsVisible(androidx.databinding.ObservableBoolean ViewModelFunctionsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x40, which through mask 0x1c0 reruns only the selectIcon converter call.
     */
    private boolean onChangeViewModelIconLayoutType(androidx.databinding.ObservableInt ViewModelIconLayoutType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being updated then sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so the whole pass works on one view model, even if setViewModel runs in the
        // meantime.
        com.qualerix.android.meeting.slam.RKSlamViewModel viewModel = mViewModel;
        // When viewModel or an observable is null, the booleans stay false and the ints stay 0.
        // The ternaries turn false into View.GONE, so a missing view model hides each selector and
        // passes 0 to the converters.
        int viewModelShowImageSelectorViewVISIBLEViewGONE = 0;
        int viewModelShowMarkSelectorViewVISIBLEViewGONE = 0;
        boolean viewModelShowImageSelectorGetValue = false;
        int viewModelColorIndexGetValue = 0;
        android.graphics.drawable.Drawable viewModelFunctionsVisibleViewIvOpenFunctionsAndroidDrawableIcCollapseViewIvOpenFunctionsAndroidDrawableIcExtend = null;
        boolean viewModelShowColorSelectorGetValue = false;
        androidx.databinding.ObservableBoolean viewModelShowColorSelector = null;
        boolean viewModelMarkTypeInt1 = false;
        int viewModelMarkTypeViewVISIBLEViewGONE = 0;
        int viewModelMarkTypeGetValue = 0;
        boolean viewModelShowMarkSelectorGetValue = false;
        int viewModelMarkTypeViewVISIBLEViewGONE1 = 0;
        int viewModelFunctionsVisibleViewVISIBLEViewGONE = 0;
        int viewModelMarkTypeViewVISIBLEViewGONE2 = 0;
        androidx.databinding.ObservableInt viewModelIconLayoutType = null;
        androidx.databinding.ObservableInt viewModelColorIndex = null;
        androidx.databinding.ObservableBoolean viewModelFunctionsVisible = null;
        androidx.databinding.ObservableBoolean viewModelShowMarkSelector = null;
        androidx.databinding.ObservableInt viewModelMarkType = null;
        int viewModelShowColorSelectorGetValueViewVISIBLEViewGONE = 0;
        int viewModelIconLayoutTypeGetValue = 0;
        boolean viewModelMarkTypeInt0 = false;
        boolean viewModelFunctionsVisibleGetValue = false;
        androidx.databinding.ObservableBoolean viewModelShowImageSelector = null;

        // 0x1ff is the union of the nine tracked bits, and each apply step below tests a subset of
        // it, so a pass with none of them set changes nothing.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is this observable's bit 0x1, a new view model (0x80) or a full refresh
            // (0x100). For example, invalidateAll leaves 0x100, and 0x100 & 0x181 = 0x100, so this
            // branch runs.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showImageSelector
                        viewModelShowImageSelector = viewModel.getShowImageSelector();
                    }
                    // Re-registered each time this branch runs, so after setViewModel the watch
                    // moves to the new view model's observable under local field id 0, which is
                    // case 0 in onFieldChange.
                    updateRegistration(0, viewModelShowImageSelector);


                    if (viewModelShowImageSelector != null) {
                        // read viewModel.showImageSelector.get()
                        viewModelShowImageSelectorGetValue = viewModelShowImageSelector.get();
                    }
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelShowImageSelectorGetValue) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // read viewModel.showImageSelector.get() ? View.VISIBLE : View.GONE
                    viewModelShowImageSelectorViewVISIBLEViewGONE = ((viewModelShowImageSelectorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Same pattern with bit 0x2 and local field id 1; the result decides slamSelectCl's
            // visibility.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showMarkSelector
                        viewModelShowMarkSelector = viewModel.getShowMarkSelector();
                    }
                    updateRegistration(1, viewModelShowMarkSelector);


                    if (viewModelShowMarkSelector != null) {
                        // read viewModel.showMarkSelector.get()
                        viewModelShowMarkSelectorGetValue = viewModelShowMarkSelector.get();
                    }
                if((dirtyFlags & 0x182L) != 0) {
                    if(viewModelShowMarkSelectorGetValue) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // read viewModel.showMarkSelector.get() ? View.VISIBLE : View.GONE
                    viewModelShowMarkSelectorViewVISIBLEViewGONE = ((viewModelShowMarkSelectorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x4 and local field id 2; colorIndex gets no ternary, and its raw int goes
            // straight to the colorDot converter.
            if ((dirtyFlags & 0x184L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.colorIndex
                        viewModelColorIndex = viewModel.getColorIndex();
                    }
                    updateRegistration(2, viewModelColorIndex);


                    if (viewModelColorIndex != null) {
                        // read viewModel.colorIndex.get()
                        viewModelColorIndexGetValue = viewModelColorIndex.get();
                    }
            }
            // Bit 0x8 and local field id 3; the result decides colorView's visibility.
            if ((dirtyFlags & 0x188L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showColorSelector
                        viewModelShowColorSelector = viewModel.getShowColorSelector();
                    }
                    updateRegistration(3, viewModelShowColorSelector);


                    if (viewModelShowColorSelector != null) {
                        // read viewModel.showColorSelector.get()
                        viewModelShowColorSelectorGetValue = viewModelShowColorSelector.get();
                    }
                if((dirtyFlags & 0x188L) != 0) {
                    if(viewModelShowColorSelectorGetValue) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }


                    // read viewModel.showColorSelector.get() ? View.VISIBLE : View.GONE
                    viewModelShowColorSelectorGetValueViewVISIBLEViewGONE = ((viewModelShowColorSelectorGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x10 and local field id 4. One markType value yields three visibility results:
            // exactly one is VISIBLE for 0, 1 or 2, and all three are GONE for any other value.
            // For example, markType 1 shows only mboundView12.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.markType
                        viewModelMarkType = viewModel.getMarkType();
                    }
                    updateRegistration(4, viewModelMarkType);


                    if (viewModelMarkType != null) {
                        // read viewModel.markType.get()
                        viewModelMarkTypeGetValue = viewModelMarkType.get();
                    }


                    // read viewModel.markType == 1
                    viewModelMarkTypeInt1 = (viewModelMarkTypeGetValue) == (1);
                    // read viewModel.markType == 0
                    viewModelMarkTypeInt0 = (viewModelMarkTypeGetValue) == (0);
                    // read viewModel.markType == 2
                    boolean viewModelMarkTypeInt2 = (viewModelMarkTypeGetValue) == (2);
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelMarkTypeInt1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelMarkTypeInt0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x190L) != 0) {
                    if(viewModelMarkTypeInt2) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }


                    // read viewModel.markType == 1 ? View.VISIBLE : View.GONE
                    viewModelMarkTypeViewVISIBLEViewGONE1 = ((viewModelMarkTypeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.markType == 0 ? View.VISIBLE : View.GONE
                    viewModelMarkTypeViewVISIBLEViewGONE = ((viewModelMarkTypeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModel.markType == 2 ? View.VISIBLE : View.GONE
                    viewModelMarkTypeViewVISIBLEViewGONE2 = ((viewModelMarkTypeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x20 and local field id 5. True shows functionsView and gives ivOpenFunctions
            // the ic_collapse background; false hides functionsView and uses ic_extend. The
            // drawable is resolved with ivOpenFunctions' context through AppCompatResources.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.functionsVisible
                        viewModelFunctionsVisible = viewModel.getFunctionsVisible();
                    }
                    updateRegistration(5, viewModelFunctionsVisible);


                    if (viewModelFunctionsVisible != null) {
                        // read viewModel.functionsVisible.get()
                        viewModelFunctionsVisibleGetValue = viewModelFunctionsVisible.get();
                    }
                if((dirtyFlags & 0x1a0L) != 0) {
                    if(viewModelFunctionsVisibleGetValue) {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x20000L;
                    }
                }


                    // read viewModel.functionsVisible.get() ? @drawable/ic_collapse : @drawable/ic_extend
                    viewModelFunctionsVisibleViewIvOpenFunctionsAndroidDrawableIcCollapseViewIvOpenFunctionsAndroidDrawableIcExtend = ((viewModelFunctionsVisibleGetValue) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivOpenFunctions.getContext(), R.drawable.ic_collapse)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivOpenFunctions.getContext(), R.drawable.ic_extend)));
                    // read viewModel.functionsVisible.get() ? View.VISIBLE : View.GONE
                    viewModelFunctionsVisibleViewVISIBLEViewGONE = ((viewModelFunctionsVisibleGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Bit 0x40 and local field id 6; the raw int goes straight to the selectIcon
            // converter.
            if ((dirtyFlags & 0x1c0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconLayoutType
                        viewModelIconLayoutType = viewModel.getIconLayoutType();
                    }
                    updateRegistration(6, viewModelIconLayoutType);


                    if (viewModelIconLayoutType != null) {
                        // read viewModel.iconLayoutType.get()
                        viewModelIconLayoutTypeGetValue = viewModelIconLayoutType.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x184L) != 0) {

            // From here each view is written only when its group's bit is set, using the values
            // computed above.
            com.qualerix.android.meeting.slam.RKSlamConverter.colorSelected(this.colorDot, viewModelColorIndexGetValue);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.colorView.setVisibility(viewModelShowColorSelectorGetValueViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            com.qualerix.android.meeting.slam.RKSlamConverter.imgMarkTypeSelect(this.flSelectIcon, viewModelMarkTypeGetValue);
            com.qualerix.android.meeting.slam.RKSlamConverter.markTypeSelect(this.ivSpaceMarkMark, viewModelMarkTypeGetValue);
            com.qualerix.android.meeting.slam.RKSlamConverter.markTypeSelectBg(this.ivSpaceMarkMarkBg, viewModelMarkTypeGetValue);
            // mboundView10 takes the markType == 0 result, mboundView12 the == 1 result and
            // mboundView14 the == 2 result.
            this.mboundView10.setVisibility(viewModelMarkTypeViewVISIBLEViewGONE);
            this.mboundView12.setVisibility(viewModelMarkTypeViewVISIBLEViewGONE1);
            this.mboundView14.setVisibility(viewModelMarkTypeViewVISIBLEViewGONE2);
        }
        // Only a full refresh (0x100), such as the one the constructor requests, attaches the ten
        // listeners. They stay valid across setViewModel because each click looks up mViewModel at
        // that moment.
        if ((dirtyFlags & 0x100L) != 0) {

            this.flSelectIcon.setOnClickListener(mCallback4);
            this.flSelectcolor.setOnClickListener(mCallback2);
            this.ivArrow.setOnClickListener(mCallback6);
            this.ivCircle.setOnClickListener(mCallback10);
            this.ivDoodle.setOnClickListener(mCallback8);
            this.ivOpenFunctions.setOnClickListener(mCallback1);
            this.ivSpaceMarkMark.setOnClickListener(mCallback3);
            this.mboundView10.setOnClickListener(mCallback5);
            this.mboundView12.setOnClickListener(mCallback7);
            this.mboundView14.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.functionsView.setVisibility(viewModelFunctionsVisibleViewVISIBLEViewGONE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivOpenFunctions, viewModelFunctionsVisibleViewIvOpenFunctionsAndroidDrawableIcCollapseViewIvOpenFunctionsAndroidDrawableIcExtend);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            this.iconLayout.setVisibility(viewModelShowImageSelectorViewVISIBLEViewGONE);
        }
        // Receives 0 when viewModel or iconLayoutType is null.
        if ((dirtyFlags & 0x1c0L) != 0) {

            com.qualerix.android.meeting.slam.RKSlamConverter.IconLayout(this.selectIcon, viewModelIconLayoutTypeGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            this.slamSelectCl.setVisibility(viewModelShowMarkSelectorViewVISIBLEViewGONE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.qualerix.android.meeting.slam.RKSlamViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelNotNull;

        // sourceId is the number given to each OnClickListener in the constructor. mViewModel is
        // re-read for each click, so a click while it is null does nothing, and an id with no case
        // is ignored.
        switch(sourceId) {
            // Source 6 is ivArrow; source 5 (mboundView10) calls the same selectArrow.
            case 6: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectArrow();
                }
                break;
            }
            case 2: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectColor();
                }
                break;
            }
            // Source 9 is mboundView14 and shares selectCircle with source 10, which is ivCircle.
            case 9: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectCircle();
                }
                break;
            }
            case 5: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectArrow();
                }
                break;
            }
            // Source 1 is ivOpenFunctions, whose background shows the current functionsVisible
            // state.
            case 1: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.drawerFunctions();
                }
                break;
            }
            // Source 8 is ivDoodle; source 7 (mboundView12) calls the same selectDoodle.
            case 8: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectDoodle();
                }
                break;
            }
            case 4: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectImageType();
                }
                break;
            }
            case 10: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectCircle();
                }
                break;
            }
            case 7: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectDoodle();
                }
                break;
            }
            case 3: {
                // viewModel
                viewModel = mViewModel;
                // viewModel != null
                viewModelNotNull = (viewModel) != (null);
                if (viewModelNotNull) {



                    viewModel.selectMarkType();
                }
                break;
            }
        }
    }
}
