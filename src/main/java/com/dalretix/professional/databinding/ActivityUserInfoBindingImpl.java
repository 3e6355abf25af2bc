/*
 * Fills a user-details screen from a UserInfoDetailViewModel. Three MutableLiveData values supply
 * the user record, a brand string and a car module string, which feed an avatar image, text views
 * and click handlers. Changes to the three values reach onFieldChange as local fields 0 to 2 and
 * set dirty bits 0x1, 0x2 and 0x4. setViewModel sets 0x8, and invalidateAll sets 0x10.
 * executeBindings takes and clears the flags, re-registers and reads only the LiveData whose masks
 * match, and then updates only the views those bits affect. Flags are read and written under this
 * object's lock.
 */
package com.dalretix.professional.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public class ActivityUserInfoBindingImpl extends ActivityUserInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views that have ids but no expressions get slots 18 to 23; slots 0 to 17 hold the views
        // that carry bindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_title, 18);
        sViewsWithIds.put(R.id.head_enter, 19);
        sViewsWithIds.put(R.id.fl_name, 20);
        sViewsWithIds.put(R.id.fl_account, 21);
        sViewsWithIds.put(R.id.fl_company, 22);
        sViewsWithIds.put(R.id.fl_role, 23);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView17;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityUserInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 24 slots, indexes 0 to 23, which cover the highest entry (23) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityUserInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 3 local fields, one for each watched LiveData, matching the three cases in
        // onFieldChange. The view arguments follow the parent constructor's parameter order, not
        // slot order.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.FrameLayout) bindings[14]
            , (android.widget.FrameLayout) bindings[22]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[20]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[23]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.FrameLayout) bindings[16]
            , (android.view.View) bindings[19]
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        // rlHead and the fl fields below were assigned by the parent constructor; here only their
        // tags are cleared.
        this.rlHead.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.flPhone.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.flEmail.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.flTel.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.flBrand.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.flVehicleModule.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 replaces all other bits. Because 0x10 appears in every mask
                // tested in executeBindings (0x19, 0x1a, 0x1c, 0x18), the next pass re-reads every
                // value and rewires every listener.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a LiveData change, setViewModel or invalidateAll, means a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 48, the same id that setViewModel notifies; any other id returns false.
        if (48 == variableId) {
            setViewModel((com.dalretix.professional.viewmodel.UserInfoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.dalretix.professional.viewmodel.UserInfoDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is the view-model bit, and it is part of every mask in executeBindings, so a new
            // view model refreshes all views and listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(48);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // The case numbers match the ids that executeBindings passes to
            // updateLiveDataRegistration for each LiveData.
            case 0 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User>) object, fieldId);
            case 1 :
                return onChangeViewModelBrandString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelCarModuleString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User> ViewModelUserInfo, int fieldId) {
        // Marks the user record dirty only for a whole-object change. Returning true tells the
        // base class that the binding needs refreshing.
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBrandString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBrandString, int fieldId) {
        // Same rule as the user record, but for the brand string and its 0x2 bit.
        if (fieldId == com.dalretix.professional.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCarModuleString(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCarModuleString, int fieldId) {
        // Same rule, but for the car module string and its 0x4 bit.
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
            // Copying and clearing in one locked step means a change that arrives during this pass
            // sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dalretix.professional.viewmodel.UserInfoDetailViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.User> viewModelUserInfo = null;
        com.dalretix.professional.bean.User viewModelUserInfoGet = null;
        // 0x19 is 0x1 (user) plus 0x8 (view model) plus 0x10 (all). For example, if only the brand
        // changed, the flags are 0x2, and 0x2 & 0x19 is 0, so this block and the user-based views
        // are skipped.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.userInfo
                viewModelUserInfo = viewModel.getUserInfo();
            }
            // Registering slot 0 before reading the value means later changes to this LiveData
            // come back through onFieldChange case 0.
            updateLiveDataRegistration(0, viewModelUserInfo);
            if (viewModelUserInfo != null) {
                viewModelUserInfoGet = viewModelUserInfo.getValue();
            }
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBrandString = null;
        java.lang.String viewModelBrandStringGet = null;
        // 0x1a is the brand bit 0x2 plus the view-model and all bits.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.brandString
                viewModelBrandString = viewModel.getBrandString();
            }
            // Slot 1 links this LiveData to onFieldChange case 1.
            updateLiveDataRegistration(1, viewModelBrandString);
            if (viewModelBrandString != null) {
                viewModelBrandStringGet = viewModelBrandString.getValue();
            }
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCarModuleString = null;
        java.lang.String viewModelCarModuleStringGet = null;
        // 0x1c is the car module bit 0x4 plus the view-model and all bits.
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.carModuleString
                viewModelCarModuleString = viewModel.getCarModuleString();
            }
            // Slot 2 links this LiveData to onFieldChange case 2.
            updateLiveDataRegistration(2, viewModelCarModuleString);
            if (viewModelCarModuleString != null) {
                viewModelCarModuleStringGet = viewModelCarModuleString.getValue();
            }
        }
        // 0x18 contains only the view-model and all bits, so changes to the LiveData values never
        // rewire the click commands.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView1, viewModel.getFinishCommand());
        }
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.rlHead, viewModel.getPhotoCommand());
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // With no user value, a null URL is passed together with the default avatar resource.
            com.dalretix.professional.binding.ViewAdapterKt.imageUrl(this.mboundView3, viewModelUserInfoGet != null ? viewModelUserInfoGet.getIcon() : null, R.mipmap.ico_avatar_default, true);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Each text view that comes from the user record falls back to null text when the user
            // value is absent.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelUserInfoGet != null ? viewModelUserInfoGet.getRealName() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelUserInfoGet != null ? viewModelUserInfoGet.getDeviceUserName() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelUserInfoGet != null ? viewModelUserInfoGet.getFcompanyName() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelUserInfoGet != null ? viewModelUserInfoGet.getPostName() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelUserInfoGet != null ? viewModelUserInfoGet.getPhoneNumber() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelUserInfoGet != null ? viewModelUserInfoGet.getEmail() : null);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelUserInfoGet != null ? viewModelUserInfoGet.getShortNumber() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Updated only under the 0x1a mask, so a change to the user record alone leaves this
            // text untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, viewModelBrandStringGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Updated only under the 0x1c mask, which includes the car module bit.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelCarModuleStringGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The listener captures the view model in effect at binding time and passes the id of
            // the tapped row to currentModify.
            if (viewModel != null) { final com.dalretix.professional.viewmodel.UserInfoDetailViewModel vm = viewModel; this.flPhone.setOnClickListener(v -> vm.currentModify(R.id.fl_phone)); }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Same pattern as the phone row, passing the email row's id.
            if (viewModel != null) { final com.dalretix.professional.viewmodel.UserInfoDetailViewModel vm = viewModel; this.flEmail.setOnClickListener(v -> vm.currentModify(R.id.fl_email)); }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Same pattern, passing the tel row's id.
            if (viewModel != null) { final com.dalretix.professional.viewmodel.UserInfoDetailViewModel vm = viewModel; this.flTel.setOnClickListener(v -> vm.currentModify(R.id.fl_tel)); }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The brand row uses the view model's command through onClickCommand rather than a
            // direct listener.
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.flBrand, viewModel.getBrandCommand());
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The vehicle module row is wired the same way, using the module command.
            if (viewModel != null) com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.flVehicleModule, viewModel.getModuleCommand());
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfo
        flag 1 (0x2L): viewModel.brandString
        flag 2 (0x4L): viewModel.carModuleString
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
