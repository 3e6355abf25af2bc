/*
 * Binds the doodle share layout to an RKDoodleShareViewModel and keeps the view-model toggle in
 * sync with the screen. mapBindings puts each view into a slot of an array, and the private
 * constructor passes those views to the base class. mDirtyFlags records pending work: 0x1 when
 * functionsVisible changes, 0x2 when the view model is replaced, and 0x4 after invalidateAll. Each
 * of these schedules a rebind. executeBindings reads and clears the flags, then listens to the
 * current functionsVisible. From its value it sets the background of ivOpenFunctions and the
 * visibility of viewFunction.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

/**
 * The view fields and mViewModel come from ActivityRkdoodleShareBinding. This class only fills
 * them in and updates views when the bound state changes.
 */
public class ActivityRkdoodleShareBindingImpl extends ActivityRkdoodleShareBinding {

    /**
     * Null because the layout has no included layouts to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout IDs to array slots 3 through 17. Slot 0 (root), slot 1 (viewFunction) and
        // slot 2 (ivOpenFunctions) are not listed here, so mapBindings finds those three views by
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.doodle_layout, 3);
        sViewsWithIds.put(R.id.rl_content, 4);
        sViewsWithIds.put(R.id.iv_snapshot, 5);
        sViewsWithIds.put(R.id.doodle_view, 6);
        sViewsWithIds.put(R.id.button_container, 7);
        sViewsWithIds.put(R.id.color_layout, 8);
        sViewsWithIds.put(R.id.color_background, 9);
        sViewsWithIds.put(R.id.color_dot, 10);
        sViewsWithIds.put(R.id.stroke, 11);
        sViewsWithIds.put(R.id.iv_save_gallery, 12);
        sViewsWithIds.put(R.id.withdraw, 13);
        sViewsWithIds.put(R.id.delete, 14);
        sViewsWithIds.put(R.id.stroke_seek_bar, 15);
        sViewsWithIds.put(R.id.color_view, 16);
        sViewsWithIds.put(R.id.guideline_vertical, 17);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Every bit starts set, so hasPendingBindings already reports true while the constructor is
     * still running.
     */
    private long mDirtyFlags = -1L;

    public ActivityRkdoodleShareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 18 is the highest slot (17) plus one, so a view mapped to slot 18
        // would also need this count raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }

    private ActivityRkdoodleShareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which executeBindings fills with functionsVisible as
        // slot 0. Each cast takes a view from its slot, so bindings[7] becomes the first view
        // argument.
        super(bindingComponent, root, 1
                , (android.widget.RelativeLayout) bindings[7]
                , (android.widget.ImageView) bindings[9]
                , (com.qualerix.android.metting.libbase.widget.DotView) bindings[10]
                , (android.widget.FrameLayout) bindings[8]
                , (com.qualerix.android.metting.libbase.widget.ColorSelector) bindings[16]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.RelativeLayout) bindings[3]
                , (com.qualerix.android.meeting.inter.view.RKDoodleView) bindings[6]
                , (androidx.constraintlayout.widget.Guideline) bindings[17]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (android.widget.ImageView) bindings[11]
                , (com.qualerix.android.metting.libbase.widget.StrokeSeekBar) bindings[15]
                , (com.qualerix.android.mobile.meeting.room.FunctionsView) bindings[1]
                , (android.widget.ImageView) bindings[13]
        );
        // These three views were located by tag, so their tags are reset to null once they sit in
        // their slots.
        this.ivOpenFunctions.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewFunction.setTag(null);
        setRootTag(root);
        // The first pass must run even with no view model, so the icon and visibility get their
        // defaults (ic_extend and GONE).
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending bits with 0x4. That bit lies inside the 0x7
            // mask, so the next pass recomputes everything.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and the value is dropped.
        if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.mobile.meeting.doodle.RKDoodleShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualerix.android.mobile.meeting.doodle.RKDoodleShareViewModel ViewModel) {
        // The field is written outside the lock and only the flag update is synchronized. The
        // rebind then reads mViewModel into a local.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding are told that viewModel changed before the rebind is
        // scheduled.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the slot passed to updateRegistration in executeBindings. Other ids
        // report no change.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFunctionsVisible((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelFunctionsVisible(androidx.databinding.ObservableBoolean ViewModelFunctionsVisible, int fieldId) {
        // ObservableBoolean reports its changes with BR._all, so a changed value sets 0x1.
        // Returning true lets the base class schedule the rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and zeroed in one locked step. A change that arrives during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelFunctionsVisibleGet = false;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxOldVMFunctionsGetIvOpenFunctionsAndroidDrawableIcCollapseIvOpenFunctionsAndroidDrawableIcExtend = null;
        int viewModelFunctionsVisibleGetViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelFunctionsVisible = null;
        com.qualerix.android.mobile.meeting.doodle.RKDoodleShareViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {


            if (viewModel != null) {
                // read viewModel.functionsVisible
                viewModelFunctionsVisible = viewModel.getFunctionsVisible();
            }
            // This listens to the current ObservableBoolean in slot 0 and replaces any earlier
            // one. If it is null (no view model, or no observable), the old listener is dropped.
            updateRegistration(0, viewModelFunctionsVisible);


            if (viewModelFunctionsVisible != null) {
                // read viewModel.functionsVisible.get()
                viewModelFunctionsVisibleGet = viewModelFunctionsVisible.get();
            }

            if ((dirtyFlags & 0x7L) != 0) {
                if (viewModelFunctionsVisibleGet) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }


            // read viewModel.functionsVisible.get() ? @drawable/ic_collapse : @drawable/ic_extend
            androidxDatabindingViewDataBindingSafeUnboxOldVMFunctionsGetIvOpenFunctionsAndroidDrawableIcCollapseIvOpenFunctionsAndroidDrawableIcExtend = AppCompatResources.getDrawable(this.ivOpenFunctions.getContext(), viewModelFunctionsVisibleGet ? R.drawable.ic_collapse : R.drawable.ic_extend);
            // read viewModel.functionsVisible.get() ? View.VISIBLE : View.GONE
            viewModelFunctionsVisibleGetViewVISIBLEViewGONE = ((viewModelFunctionsVisibleGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: if functionsVisible is true, ivOpenFunctions gets ic_collapse as its background
        // and viewFunction becomes VISIBLE. If it is false, or the view model is null, the result
        // is ic_extend and GONE. The drawable is resolved through AppCompatResources using the
        // context of ivOpenFunctions.
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapter.setBackground(this.ivOpenFunctions, androidxDatabindingViewDataBindingSafeUnboxOldVMFunctionsGetIvOpenFunctionsAndroidDrawableIcCollapseIvOpenFunctionsAndroidDrawableIcExtend);
            this.viewFunction.setVisibility(viewModelFunctionsVisibleGetViewVISIBLEViewGONE);
        }
    }
}
