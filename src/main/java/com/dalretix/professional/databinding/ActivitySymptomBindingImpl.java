/*
 * Connects a SymptomViewModel to the symptom screen: a click command on one view, a title text,
 * and a RecyclerView list with a divider. Setting the view model, or a change in its title
 * LiveData or items ObservableList, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits under the object lock and updates only the
 * views whose bits are set. The title and items sources are registered there as local fields 0 and
 * 1, which is how onFieldChange later receives their change events.
 */
package com.dalretix.professional.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dalretix.professional.R;

public class ActivitySymptomBindingImpl extends ActivitySymptomBinding  {

    /**
     * The layout includes no other layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // fl_title has an id but no binding expression, so it is given its own slot, 4, in the
        // bindings array; the constructor hands it to the superclass as flTitle.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView3;

    public ActivitySymptomBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings scans root into a 5-slot array: slots 0 to 3 are the bound views and slot 4
        // is the fl_title view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivitySymptomBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of local observable fields tracked by the superclass: the title LiveData
        // and the items list.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's lookup tag is cleared once the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // A full invalidation at the end of construction makes the first executeBindings run every
        // branch, including the one-time divider setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3, and every mask tested in executeBindings (0xd, 0xe, 0xc, 0x8)
                // contains it, so this one bit re-runs all view updates. Plain assignment is
                // enough because it covers any other pending bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still pending; the read is locked because change
            // callbacks set bits from other calls.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 is the id of the viewModel variable; any other id changes nothing and returns false.
        if (48 == variableId) {
            setViewModel((com.dalretix.professional.viewmodel.SymptomViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalretix.professional.viewmodel.SymptomViewModel ViewModel) {
        // Flag 0x4 lies in masks 0xd, 0xe and 0xc, so a new view model re-reads the title, items,
        // item binding and finish command, but does not reapply the divider (0x8 only).
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids match the registration slots used in executeBindings; unknown ids return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only fieldId 0 (a change to the whole object) sets 0x1. The next pass then re-runs only
        // the 0xd branch: 0x1 & 0xd is 1, while 0x1 & 0xe is 0. Returning true lets the base class
        // schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<java.lang.String> ViewModelItems, int fieldId) {
        // Sets 0x2, which only the 0xe branch (the list adapter) tests.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and reset in one locked step. A change that arrives while views are
        // updating therefore sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Everything starts null, so with no view model each setter below receives null.
        java.lang.String viewModelTitleGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        com.dalretix.professional.binding.BindingCommand viewModelFinishCommand = null;
        androidx.databinding.ObservableList<java.lang.String> viewModelItems = null;
        me.tatarka.bindingcollectionadapter2.ItemBinding<java.lang.String> viewModelItemBinding = null;
        com.dalretix.professional.viewmodel.SymptomViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xd is 0x1|0x4|0x8: the title is re-read when its LiveData changed, the view
                // model was replaced, or everything was invalidated.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        // This runs even when viewModelTitle is null, so slot 0 always tracks the
                        // current view model's title and not a previous one.
                        updateLiveDataRegistration(0, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGet = viewModelTitle.getValue();
                        }
                }
                // 0xe is 0x2|0x4|0x8: list changes, a new view model, or a full invalidation.
                if ((dirtyFlags & 0xeL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.itemBinding
                            viewModelItemBinding = viewModel.getItemBinding();
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                        }
                        updateRegistration(1, viewModelItems);
                }
                // 0xc is 0x4|0x8: the finish command has no observable source of its own, so only
                // a new view model or a full invalidation re-reads it.
                if ((dirtyFlags & 0xcL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.finishCommand
                            viewModelFinishCommand = viewModel.getFinishCommand();
                        }
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView1, viewModelFinishCommand);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The text is null when the view model, the LiveData or its value is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Null is passed for the adapter, item ids, view holder factory and AsyncDifferConfig,
            // leaving those to the library's own handling.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView3, viewModelItemBinding, viewModelItems, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ItemIds)null, (me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter.ViewHolderFactory)null, (androidx.recyclerview.widget.AsyncDifferConfig)null);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only bit 0x8 reaches this call, so the divider is applied on the first bind and
            // after invalidateAll, never on a view model change alone.
            com.dalretix.professional.binding.ViewAdapterKt.divider(this.mboundView3, R.drawable.shape_divider, 1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.items
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
