/*
 * Declares the typed binding for the activity_user_info layout: public final fields hold its
 * framed rows, the header view and the header container, and mViewModel holds the bound
 * UserInfoDetailViewModel. The static inflate methods create the view tree from the layout, and
 * bind wraps one already inflated. The concrete subclass implements setViewModel, while
 * getViewModel only returns the stored field.
 */
package com.dalretix.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dalretix.professional.R;
import com.dalretix.professional.viewmodel.UserInfoDetailViewModel;

public abstract class ActivityUserInfoBinding extends ViewDataBinding {

    /**
     * None of these view fields is ever reassigned; each is supplied once through the protected
     * constructor.
     */
    @NonNull
    public final FrameLayout flAccount;

    @NonNull
    public final FrameLayout flBrand;

    @NonNull
    public final FrameLayout flCompany;

    @NonNull
    public final FrameLayout flEmail;

    @NonNull
    public final FrameLayout flName;

    @NonNull
    public final FrameLayout flPhone;

    @NonNull
    public final FrameLayout flRole;

    @NonNull
    public final FrameLayout flTel;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final FrameLayout flVehicleModule;

    @NonNull
    public final View headEnter;

    @NonNull
    public final RelativeLayout rlHead;

    /**
     * Remains null until setViewModel is called with a view model.
     */
    @Bindable
    protected UserInfoDetailViewModel mViewModel;

    /**
     * The views are assigned by parameter position, and _localFieldCount tells ViewDataBinding how
     * many observable sources may be registered.
     */
    protected ActivityUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout flAccount, FrameLayout flBrand, FrameLayout flCompany, FrameLayout flEmail,
        FrameLayout flName, FrameLayout flPhone, FrameLayout flRole, FrameLayout flTel,
        FrameLayout flTitle, FrameLayout flVehicleModule, View headEnter, RelativeLayout rlHead) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flAccount = flAccount;
        this.flBrand = flBrand;
        this.flCompany = flCompany;
        this.flEmail = flEmail;
        this.flName = flName;
        this.flPhone = flPhone;
        this.flRole = flRole;
        this.flTel = flTel;
        this.flTitle = flTitle;
        this.flVehicleModule = flVehicleModule;
        this.headEnter = headEnter;
        this.rlHead = rlHead;
    }

    public abstract void setViewModel(@Nullable UserInfoDetailViewModel viewModel);

    @Nullable
    public UserInfoDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Fills in the default DataBindingComponent, then inflates activity_user_info under root,
     * attaching only if attachToRoot is true.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, root, attachToRoot, component);
    }
    /**
     * Inflates without a parent and without attaching, so the caller adds the returned root view
     * where it is needed.
     */
    @NonNull
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityUserInfoBinding>inflateInternal(inflater, R.layout.activity_user_info, null, false, component);
    }
    /**
     * The view must come from activity_user_info, since the result is cast to this class.
     */
    public static ActivityUserInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityUserInfoBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityUserInfoBinding)bind(component, view, R.layout.activity_user_info);
    }
}
