/*
 * Base binding for the slam_menu_bar_view layout. It exposes four image buttons and a
 * ConstraintLayout as public fields and keeps a SharedDeviceConfigVM that a concrete subclass sets
 * through setViewModel. Its static inflate and bind factories pass the layout id to
 * ViewDataBinding's helpers.
 */
package com.qualerix.android.meeting.slam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.meeting.slam.R;

public abstract class SlamMenuBarViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton btnAudioSource;
    @NonNull
    public final ImageButton btnLeave;
    @NonNull
    public final ImageButton btnMemberManager;
    @NonNull
    public final ImageButton btnMicrophone;
    @NonNull
    public final ConstraintLayout viewFunctionLayout;
    /**
     * Read through getViewModel; only subclasses write it, because setViewModel is abstract here.
     */
    @Bindable
    protected SharedDeviceConfigVM mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding, which sizes its observable-tracking slots with it.
     */
    protected SlamMenuBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnAudioSource,
            ImageButton btnLeave, ImageButton btnMemberManager, ImageButton btnMicrophone,
            ConstraintLayout viewFunctionLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAudioSource = btnAudioSource;
        this.btnLeave = btnLeave;
        this.btnMemberManager = btnMemberManager;
        this.btnMicrophone = btnMicrophone;
        this.viewFunctionLayout = viewFunctionLayout;
    }

    public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

    @Nullable
    public SharedDeviceConfigVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SlamMenuBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component from DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SlamMenuBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates slam_menu_bar_view and returns its binding; attachToRoot
        // decides whether the new view is added to root.
        return ViewDataBinding.<SlamMenuBarViewBinding>inflateInternal(inflater, R.layout.slam_menu_bar_view, root, attachToRoot, component);
    }
    @NonNull
    public static SlamMenuBarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SlamMenuBarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a parent itself.
        return ViewDataBinding.<SlamMenuBarViewBinding>inflateInternal(inflater, R.layout.slam_menu_bar_view, null, false, component);
    }
    public static SlamMenuBarViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SlamMenuBarViewBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from slam_menu_bar_view.
        return (SlamMenuBarViewBinding)bind(component, view, R.layout.slam_menu_bar_view);
    }
}
