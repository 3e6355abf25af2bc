/*
 * Keeps the change-info screen in step with its view model. The title and save-button state flow
 * one way, the finish, change and delete commands go onto click handlers, and the EditText text
 * flows both ways. Setters and observable callbacks only set bits in mDirtyFlags and ask for a
 * rebind; executeBindings later takes the bits, reads just the values they cover and pushes them
 * to the views. Observables sit in three numbered slots (0 inputText, 1 title, 2 canSave), and
 * these numbers must match between the registration calls and onFieldChange.
 */
package com.dalretix.professional.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public class ActivityChangeInfoBindingImpl extends ActivityChangeInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No view is mapped by its id alone; every view here is bound and is found through its
        // binding tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etDataandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the user edits etData. It copies the text into viewModel.inputText and does
        // nothing while the view model or that field is null.
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etData);
            com.dalretix.professional.viewmodel.UserInfoChangeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                androidx.databinding.ObservableField<java.lang.String> field = viewModel.getInputText();
                if (field != null) {
                    field.set(callbackArg_0);
                }
            }
        }
    };

    public ActivityChangeInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot per mapped view, indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChangeInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots used by onFieldChange and the registration calls in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each setTag(null) clears the binding tag left on the view once it has been mapped.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.etData.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        // Marks the root as belonging to this binding; the invalidateAll that follows schedules a
        // first pass covering every expression.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. It replaces the all-ones start value, and every
                // mask in executeBindings includes it.
                mDirtyFlags = 0x10L;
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
        // 48 is the viewModel id in BR. Any other id returns false, so the caller knows this
        // layout lacks that variable, and a value of the wrong type throws ClassCastException.
        if (48 == variableId) {
            setViewModel((com.dalretix.professional.viewmodel.UserInfoChangeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalretix.professional.viewmodel.UserInfoChangeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in the masks 0x19, 0x1a, 0x1c and 0x18, so a new view model rereads every
            // observable and rebinds all three click commands.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here are those passed to updateRegistration and updateLiveDataRegistration;
        // returning true tells the base class the bindings need refreshing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInputText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCanSave((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelInputText(androidx.databinding.ObservableField<java.lang.String> ViewModelInputText, int fieldId) {
        // Only a change reported for the whole object marks bit 0x1; any other property id returns
        // false and leaves the flags alone.
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanSave(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelCanSave, int fieldId) {
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a change that arrives during
            // this pass sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalretix.professional.viewmodel.UserInfoChangeViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelInputText = null;
        java.lang.String viewModelInputTextGet = null;
        // Example: after a text change only 0x1 is set. 0x1 & 0x19 is nonzero, so inputText is
        // reread, while 0x1 & 0x1a and 0x1 & 0x1c are 0, so the title and save state are left
        // alone.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.inputText
                viewModelInputText = viewModel.getInputText();
            }
            // Called even when the field is null, so a cleared view model drops the listener on
            // the previous field.
            updateRegistration(0, viewModelInputText);
            if (viewModelInputText != null) {
                viewModelInputTextGet = viewModelInputText.get();
            }
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGet = null;
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            updateLiveDataRegistration(1, viewModelTitle);
            if (viewModelTitle != null) {
                viewModelTitleGet = viewModelTitle.getValue();
            }
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelCanSave = null;
        java.lang.Boolean viewModelCanSaveGet = null;
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.canSave
                viewModelCanSave = viewModel.getCanSave();
            }
            updateLiveDataRegistration(2, viewModelCanSave);
            if (viewModelCanSave != null) {
                viewModelCanSaveGet = viewModelCanSave.getValue();
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Click commands are bound only when the view model is non-null; setting it to null
            // leaves the earlier handlers on the views.
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView1, viewModel.getFinishCommand());
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // safeUnbox turns a null canSave into false, so the view stays disabled until canSave
            // holds true.
            this.mboundView3.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSaveGet));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView3, viewModel.getChangeCommand());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etData, viewModelInputTextGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Masked by 0x10 alone, so the watcher is attached only on a full invalidation, not on
            // every value change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etData, null, null, null, etDataandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView5, viewModel.getDeleteCommand());
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.inputText
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.canSave
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
