/*
 * Declares the typed binding for the activity_task_detail layout. Each public final field holds
 * one view from that layout, assigned once in the constructor, and mViewModel holds the bound
 * TaskDetailViewModel. Instances come from the static inflate methods, which inflate the layout
 * through ViewDataBinding.inflateInternal, or from bind, which wraps a view already inflated from
 * that layout. setViewModel is abstract, so a concrete subclass decides how a new view model is
 * stored and applied to the views; getViewModel only reads the field.
 */
package com.dalretix.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretix.professional.R;
import com.dalretix.professional.viewmodel.TaskDetailViewModel;

public abstract class ActivityTaskDetailBinding extends ViewDataBinding {

    /**
     * These view fields are never reassigned after construction; they are the views the layout
     * gives ids, supplied by whoever calls the protected constructor.
     */
    @NonNull
    public final TextView carModule;

    @NonNull
    public final ConstraintLayout clDetail;

    @NonNull
    public final ConstraintLayout clInfo;

    @NonNull
    public final ConstraintLayout clState;

    @NonNull
    public final ConstraintLayout clSupport;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView failureMode;

    @NonNull
    public final FrameLayout flTitle;

    @NonNull
    public final View icoState;

    @NonNull
    public final View line;

    @NonNull
    public final View lineAppearance;

    @NonNull
    public final LinearLayout llAppearanceContent;

    @NonNull
    public final LinearLayout llItem;

    @NonNull
    public final TextView maintanenceProject;

    @NonNull
    public final RecyclerView rvSupport;

    @NonNull
    public final TextView tvAppearance;

    @NonNull
    public final TextView tvAppearanceContent;

    @NonNull
    public final TextView tvBelongCode;

    @NonNull
    public final TextView tvCarModule;

    @NonNull
    public final TextView tvCarNo;

    @NonNull
    public final TextView tvCode;

    @NonNull
    public final TextView tvCopy;

    @NonNull
    public final TextView tvCreateTime;

    @NonNull
    public final TextView tvEndTime;

    @NonNull
    public final TextView tvFailureMode;

    @NonNull
    public final TextView tvHangTime;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvMaintanenceProject;

    @NonNull
    public final TextView tvReason;

    @NonNull
    public final TextView tvRestartTime;

    @NonNull
    public final TextView tvStartingTime;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final TextView tvSupport;

    @Bindable
    protected TaskDetailViewModel mViewModel;

    /**
     * _localFieldCount goes to ViewDataBinding and sizes how many observable sources the binding
     * can register. The views are assigned by position, so callers must pass them in exactly this
     * parameter order.
     */
    protected ActivityTaskDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView carModule, ConstraintLayout clDetail, ConstraintLayout clInfo,
        ConstraintLayout clState, ConstraintLayout clSupport, View divider,
        TextView failureMode, FrameLayout flTitle, View icoState, View line, View lineAppearance,
        LinearLayout llAppearanceContent, LinearLayout llItem, TextView maintanenceProject,
        RecyclerView rvSupport, TextView tvAppearance, TextView tvAppearanceContent,
        TextView tvBelongCode, TextView tvCarModule, TextView tvCarNo, TextView tvCode,
        TextView tvCopy, TextView tvCreateTime, TextView tvEndTime, TextView tvFailureMode,
        TextView tvHangTime, TextView tvInfo, TextView tvMaintanenceProject, TextView tvReason,
        TextView tvRestartTime, TextView tvStartingTime, TextView tvState, TextView tvSupport) {
        super(_bindingComponent, _root, _localFieldCount);
        this.carModule = carModule;
        this.clDetail = clDetail;
        this.clInfo = clInfo;
        this.clState = clState;
        this.clSupport = clSupport;
        this.divider = divider;
        this.failureMode = failureMode;
        this.flTitle = flTitle;
        this.icoState = icoState;
        this.line = line;
        this.lineAppearance = lineAppearance;
        this.llAppearanceContent = llAppearanceContent;
        this.llItem = llItem;
        this.maintanenceProject = maintanenceProject;
        this.rvSupport = rvSupport;
        this.tvAppearance = tvAppearance;
        this.tvAppearanceContent = tvAppearanceContent;
        this.tvBelongCode = tvBelongCode;
        this.tvCarModule = tvCarModule;
        this.tvCarNo = tvCarNo;
        this.tvCode = tvCode;
        this.tvCopy = tvCopy;
        this.tvCreateTime = tvCreateTime;
        this.tvEndTime = tvEndTime;
        this.tvFailureMode = tvFailureMode;
        this.tvHangTime = tvHangTime;
        this.tvInfo = tvInfo;
        this.tvMaintanenceProject = tvMaintanenceProject;
        this.tvReason = tvReason;
        this.tvRestartTime = tvRestartTime;
        this.tvStartingTime = tvStartingTime;
        this.tvState = tvState;
        this.tvSupport = tvSupport;
    }

    /**
     * Implementations store the view model and bring the views up to date with it.
     */
    public abstract void setViewModel(@Nullable TaskDetailViewModel viewModel);

    /**
     * Returns null before any view model is set or after null is set.
     */
    @Nullable
    public TaskDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Delegates to the overload below with the default DataBindingComponent.
     */
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * root supplies layout parameters for the inflated view; attachToRoot decides whether that
     * view is also added to root.
     */
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, root, attachToRoot, component);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the root view
     * itself.
     */
    @NonNull
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityTaskDetailBinding>inflateInternal(inflater, R.layout.activity_task_detail, null, false, component);
    }
    /**
     * Expects a view inflated from activity_task_detail, and uses the default component.
     */
    public static ActivityTaskDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityTaskDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only because the layout id passed is the one this class is declared for.
        return (ActivityTaskDetailBinding)bind(component, view, R.layout.activity_task_detail);
    }
}
