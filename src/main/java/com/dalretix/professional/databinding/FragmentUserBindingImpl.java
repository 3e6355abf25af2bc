/*
 * Fills the user fragment's avatar image, three text views and button from a UserViewModel.
 * setViewModel stores the model and sets flag 0x4, while changes in its info LiveData and status
 * ObservableField arrive through onFieldChange as 0x1 or 0x2. executeBindings takes those flags,
 * re-registers observers on the two fields it reads, and rewrites only the views whose mask
 * overlaps what it took. Methods change the flags only under the lock on this binding.
 */
package com.dalretix.professional.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public class FragmentUserBindingImpl extends FragmentUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // With no id table, the seven views are located by their binding tags alone, with index 0
        // being the root LinearLayout.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed slots: slot 0 holds the info LiveData and slot 1 the
        // status field, matching the registration calls in executeBindings and the cases in
        // onFieldChange.
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to no single source, yet it lies in all three masks (0xd, 0xe and
                // 0xc), so a full invalidation rewrites every view.
                mDirtyFlags = 0x8L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 is the only id this binding takes; other ids return false so the caller can tell the
        // value was not applied, and a value of the wrong type fails the cast.
        if (48 == variableId) {
            setViewModel((com.dalretix.professional.viewmodel.UserViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalretix.professional.viewmodel.UserViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfo((androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User>) object, fieldId);
            case 1 :
                return onChangeViewModelStatus((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInfo(androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User> ViewModelInfo, int fieldId) {
        // Only a change reported as BR._all marks 0x1 and returns true; any other fieldId leaves
        // the flags as they are and returns false.
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStatus(androidx.databinding.ObservableField<java.lang.String> ViewModelStatus, int fieldId) {
        // The same rule applies to the status field, which sets 0x2 and so is picked up only by
        // the 0xe mask.
        if (fieldId == com.dalretix.professional.BR._all) {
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
        // Taking and clearing the flags in one locked step means a change arriving while views are
        // being written sets fresh bits, and those bits are handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalretix.professional.viewmodel.UserViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User> viewModelInfo = null;
        com.dalretix.professional.bean.User viewModelInfoGet = null;
        // 0xd is info (0x1), view model (0x4) and full invalidation (0x8). For example, a status
        // change alone leaves flags 0x2, and 0x2 & 0xd is 0, so info is neither read nor
        // re-registered.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.info
                viewModelInfo = viewModel.getInfo();
            }
            // Registering even when viewModelInfo is null moves the observer to the current
            // LiveData, or drops the old one when there is none, so a replaced view model's data
            // stops marking this binding.
            updateLiveDataRegistration(0, viewModelInfo);
            if (viewModelInfo != null) {
                viewModelInfoGet = viewModelInfo.getValue();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelStatus = null;
        java.lang.String viewModelStatusGet = null;
        // 0xe is status (0x2), view model (0x4) and full invalidation (0x8); with flags 0x2 this
        // test passes, and only the status text is rewritten below.
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.status
                viewModelStatus = viewModel.getStatus();
            }
            updateRegistration(1, viewModelStatus);
            if (viewModelStatus != null) {
                viewModelStatusGet = viewModelStatus.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            com.dalretix.professional.binding.ViewAdapterKt.imageUrl(this.mboundView1, viewModelInfoGet != null ? viewModelInfoGet.getIcon() : null, R.mipmap.ico_avatar_default, true);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelInfoGet != null ? viewModelInfoGet.getRealName() : null);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelInfoGet != null ? viewModelInfoGet.getFcompanyName() : null);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelStatusGet);
        }
        // Click commands depend only on the view model itself (0x4) or on full invalidation (0x8),
        // so info or status changes never rebind them; with a null view model no command is set,
        // and whatever was set before remains.
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView4, viewModel.getMoreStateCommand());
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView5, viewModel.getMoreInfoCommand());
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView6, viewModel.getLogoutCommand());
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.info
        flag 1 (0x2L): viewModel.status
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
