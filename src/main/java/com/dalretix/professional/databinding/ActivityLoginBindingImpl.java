/*
 * Binds the login screen to its LoginViewModel. The account and password texts flow both ways, the
 * show-password and save-password toggles flow one way, and four commands go onto click handlers.
 * Setters and observable callbacks set bits in mDirtyFlags and request a rebind; executeBindings
 * takes the bits and refreshes only the views whose mask they hit. Four observable slots are used
 * (0 account, 1 password, 2 showPassword, 3 savePassword), and these numbers must agree between
 * onFieldChange and the updateRegistration calls.
 */
package com.dalretix.professional.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by id alone; all are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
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
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the typed account text into viewModel.account; it is skipped while the view model
        // or the field is null.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            com.dalretix.professional.viewmodel.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getAccount();
                if (field != null) {
                    field.set(callbackArg_0);
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same as the account listener, but for etPassword and viewModel.password.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            com.dalretix.professional.viewmodel.LoginViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getPassword();
                if (field != null) {
                    field.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 array slots, 0 to 6: slot 2 is the public etPassword, and the rest are kept in private
        // fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the count of observable slots, matching the four cases of onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        // The invalidateAll that follows schedules the first pass, which attaches both text
        // watchers.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-rebind bit and is part of every mask in executeBindings.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero bit means a pass is still owed.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 48 is BR.viewModel. Other ids return false, and a value that is not a LoginViewModel
        // throws ClassCastException.
        if (48 == variableId) {
            setViewModel((com.dalretix.professional.viewmodel.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalretix.professional.viewmodel.LoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 hits the masks 0x31, 0x32, 0x34, 0x38 and 0x30, so a new view model rereads
            // all four fields and rebinds the four click commands.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case's slot is the index passed to updateRegistration for the same field; true asks
        // the base class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowPassword((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelSavePassword((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.databinding.ObservableField<java.lang.String> ViewModelAccount, int fieldId) {
        // A whole-object change sets bit 0x1 for account, and other property ids return false. The
        // three handlers below do the same for bits 0x2, 0x4 and 0x8.
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(androidx.databinding.ObservableField<java.lang.String> ViewModelPassword, int fieldId) {
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowPassword(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelShowPassword, int fieldId) {
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSavePassword(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelSavePassword, int fieldId) {
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear under the lock so that changes made during this pass are kept for the
            // next one.
            mDirtyFlags = 0;
        }
        com.dalretix.professional.viewmodel.LoginViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelAccount = null;
        java.lang.String viewModelAccountGet = null;
        // 0x31 is account's bit 0x1 plus the view-model bit 0x10 and the full bit 0x20. Typing
        // into the account field sets only 0x1, so just this read and the account text update run.
        if ((dirtyFlags & 0x31L) != 0) {
            if (viewModel != null) {
                // read viewModel.account
                viewModelAccount = viewModel.getAccount();
            }
            // Registering a null field, as happens when the view model is null, drops any listener
            // left on the old field.
            updateRegistration(0, viewModelAccount);
            if (viewModelAccount != null) {
                viewModelAccountGet = viewModelAccount.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelPassword = null;
        java.lang.String viewModelPasswordGet = null;
        // 0x32 works the same way: password bit 0x2 plus 0x10 and 0x20.
        if ((dirtyFlags & 0x32L) != 0) {
            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.getPassword();
            }
            updateRegistration(1, viewModelPassword);
            if (viewModelPassword != null) {
                viewModelPasswordGet = viewModelPassword.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelShowPassword = null;
        java.lang.Boolean viewModelShowPasswordGet = null;
        if ((dirtyFlags & 0x34L) != 0) {
            if (viewModel != null) {
                // read viewModel.showPassword
                viewModelShowPassword = viewModel.getShowPassword();
            }
            updateRegistration(2, viewModelShowPassword);
            if (viewModelShowPassword != null) {
                // The Boolean stays null when the view model or the field is null; the consumers
                // below unbox it safely.
                viewModelShowPasswordGet = viewModelShowPassword.get();
            }
        }
        androidx.databinding.ObservableField<java.lang.Boolean> viewModelSavePassword = null;
        java.lang.Boolean viewModelSavePasswordGet = null;
        if ((dirtyFlags & 0x38L) != 0) {
            if (viewModel != null) {
                // read viewModel.savePassword
                viewModelSavePassword = viewModel.getSavePassword();
            }
            updateRegistration(3, viewModelSavePassword);
            if (viewModelSavePassword != null) {
                viewModelSavePasswordGet = viewModelSavePassword.get();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelAccountGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Masked by 0x20 alone, so the watcher is attached once per full invalidation rather
            // than on each rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPasswordGet);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // Example: showPassword true gives TYPE_CLASS_TEXT |
            // TYPE_TEXT_VARIATION_VISIBLE_PASSWORD. False or null gives the masked
            // TYPE_TEXT_VARIATION_PASSWORD, since safeUnbox maps null to false.
            com.dalretix.professional.binding.ViewAdapterKt.editInputType(this.etPassword, androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPasswordGet) ? (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) : (android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD));
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The toggle view's selected state follows the same showPassword value, under the same
            // 0x34 mask.
            com.dalretix.professional.binding.ViewAdapterKt.selected(this.mboundView3, androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowPasswordGet));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Commands are bound only with a non-null view model; clearing it leaves the earlier
            // click handlers on the views.
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView3, viewModel.getShowPasswordCommand());
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // mboundView4's selected state shows savePassword, and is false when that value is
            // null.
            com.dalretix.professional.binding.ViewAdapterKt.selected(this.mboundView4, androidx.databinding.ViewDataBinding.safeUnbox(viewModelSavePasswordGet));
        }
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView4, viewModel.getSavePasswordCommand());
        }
        if ((dirtyFlags & 0x30L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView5, viewModel.getForgetCommand());
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // The submit command on the button is rebound only when the view model changes or on a
            // full rebind (mask 0x30), never on a field change.
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView6, viewModel.getSubmitCommand());
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.account
        flag 1 (0x2L): viewModel.password
        flag 2 (0x4L): viewModel.showPassword
        flag 3 (0x8L): viewModel.savePassword
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    //end
}
