/*
 * Binds the activity_video_detail layout to a video player view and to an optional
 * VideoDetailViewModel, and gives the static ways to build that binding. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with the activity_video_detail layout id. The bind
 * overloads wrap a view that has already been inflated. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent(). The subclass decides how setViewModel stores the
 * model and schedules a rebind.
 */
package com.dalretix.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public abstract class ActivityVideoDetailBinding extends ViewDataBinding {
    /**
     * Set once in the constructor from the view found in the layout, so it points at the same
     * player view for the binding's whole life.
     */
    @NonNull
    public final cn.jzvd.JzvdStd jzVideo;

    @Bindable
    protected com.dalretix.professional.viewmodel.VideoDetailViewModel mViewModel;

    protected ActivityVideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, cn.jzvd.JzvdStd jzVideo) {
        super(_bindingComponent, _root, _localFieldCount);
        this.jzVideo = jzVideo;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.VideoDetailViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.VideoDetailViewModel getViewModel() {
        // Returns the last model passed to setViewModel, or null if none has been set yet.
        return mViewModel;
    }

    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated hierarchy is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the caller has to add the returned
        // binding's root view to a container.
        return ViewDataBinding.<ActivityVideoDetailBinding>inflateInternal(inflater, R.layout.activity_video_detail, null, false, component);
    }
    public static ActivityVideoDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVideoDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from activity_video_detail, because that layout id is
        // what gets passed to ViewDataBinding.bind.
        return (ActivityVideoDetailBinding)bind(component, view, R.layout.activity_video_detail);
    }
}
