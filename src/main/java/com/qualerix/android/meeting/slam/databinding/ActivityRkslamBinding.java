/*
 * Data-binding base for the activity_rkslam layout: one final reference per named view plus the
 * RKSlamViewModel variable, with the binding work left to a concrete subclass, as the class is
 * abstract. Instances come from the static inflate overloads, which inflate the layout and wrap
 * it, or from bind, which wraps a view that is already inflated. Every overload that takes no
 * component fills in DataBindingUtil's default component and forwards to its deprecated twin,
 * which does the work with R.layout.activity_rkslam.
 */
package com.qualerix.android.meeting.slam.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.ar.sceneform.ArSceneView;
import com.qualerix.android.meeting.slam.R;
import com.qualerix.android.meeting.slam.RKSlamViewModel;
import com.qualerix.android.meeting.slam.SlamFunctionsView;
import com.qualerix.android.meeting.slam.widget.IconFolderLayout;
import com.qualerix.android.metting.libbase.widget.ColorSelector;
import com.qualerix.android.metting.libbase.widget.DotView;
import com.qualerix.android.metting.libbase.widget.sticker.StickerView;

/**
 * Base binding for the activity_rkslam layout: the AR view, the sticker overlay, the menu bar and
 * the mark tools, with an RKSlamViewModel as the only variable.
 */
public abstract class ActivityRkslamBinding extends ViewDataBinding {
    @NonNull
    public final ArSceneView arSceneView;
    @NonNull
    public final ConstraintLayout clSpaceMark;
    @NonNull
    public final DotView colorDot;
    @NonNull
    public final DotView colorDotSmall;
    @NonNull
    public final ColorSelector colorView;
    @NonNull
    public final FrameLayout flSelectIcon;
    @NonNull
    public final FrameLayout flSelectcolor;
    @NonNull
    public final SlamFunctionsView functionsView;
    @NonNull
    public final Guideline guidelineVertical;
    @NonNull
    public final IconFolderLayout iconLayout;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final ImageView ivCircle;
    @NonNull
    public final ImageView ivDoodle;
    @NonNull
    public final ImageView ivOpenFunctions;
    @NonNull
    public final ImageView ivSpaceMarkClear;
    @NonNull
    public final ImageView ivSpaceMarkMark;
    @NonNull
    public final ImageView ivSpaceMarkMarkBg;
    @NonNull
    public final ImageView ivSpaceMarkRevoke;
    @NonNull
    public final ImageView ivSpaceMarkSave;
    @NonNull
    public final ImageView selectIcon;
    @NonNull
    public final ConstraintLayout slamRootview;
    @NonNull
    public final ConstraintLayout slamSelectCl;
    @NonNull
    public final StickerView staticview;
    /**
     * Held for getViewModel. Setting it goes through the subclass's setViewModel.
     */
    @Bindable
    protected RKSlamViewModel mViewModel;

    /**
     * The view arguments arrive in the same order as the fields and are stored unchanged;
     * _localFieldCount goes straight to ViewDataBinding, which sizes its tracking of observable
     * fields by it.
     */
    protected ActivityRkslamBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ArSceneView arSceneView, ConstraintLayout clSpaceMark, DotView colorDot, DotView colorDotSmall,
            ColorSelector colorView, FrameLayout flSelectIcon, FrameLayout flSelectcolor,
            SlamFunctionsView functionsView, Guideline guidelineVertical, IconFolderLayout iconLayout,
            ImageView ivArrow, ImageView ivCircle, ImageView ivDoodle, ImageView ivOpenFunctions,
            ImageView ivSpaceMarkClear, ImageView ivSpaceMarkMark, ImageView ivSpaceMarkMarkBg,
            ImageView ivSpaceMarkRevoke, ImageView ivSpaceMarkSave, ImageView selectIcon,
            ConstraintLayout slamRootview, ConstraintLayout slamSelectCl, StickerView staticview) {
        // Java requires the superclass constructor to run before any field is assigned; it records
        // the component and root view.
        super(_bindingComponent, _root, _localFieldCount);
        this.arSceneView = arSceneView;
        this.clSpaceMark = clSpaceMark;
        this.colorDot = colorDot;
        this.colorDotSmall = colorDotSmall;
        this.colorView = colorView;
        this.flSelectIcon = flSelectIcon;
        this.flSelectcolor = flSelectcolor;
        this.functionsView = functionsView;
        this.guidelineVertical = guidelineVertical;
        this.iconLayout = iconLayout;
        this.ivArrow = ivArrow;
        this.ivCircle = ivCircle;
        this.ivDoodle = ivDoodle;
        this.ivOpenFunctions = ivOpenFunctions;
        this.ivSpaceMarkClear = ivSpaceMarkClear;
        this.ivSpaceMarkMark = ivSpaceMarkMark;
        this.ivSpaceMarkMarkBg = ivSpaceMarkMarkBg;
        this.ivSpaceMarkRevoke = ivSpaceMarkRevoke;
        this.ivSpaceMarkSave = ivSpaceMarkSave;
        this.selectIcon = selectIcon;
        this.slamRootview = slamRootview;
        this.slamSelectCl = slamSelectCl;
        this.staticview = staticview;
    }

    /**
     * A null viewModel is accepted.
     */
    public abstract void setViewModel(@Nullable RKSlamViewModel viewModel);

    /**
     * Null until a model is bound, since the field starts unset.
     */
    @Nullable
    public RKSlamViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Preferred way to inflate into a parent: attachToRoot decides whether the new views are also
     * added to root or only take their layout parameters from it.
     */
    @NonNull
    public static ActivityRkslamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRkslamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout and returns the binding created for it, typed as
        // this class.
        return ViewDataBinding.<ActivityRkslamBinding>inflateInternal(inflater, R.layout.activity_rkslam, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityRkslamBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no layout parameters from a container;
        // the caller attaches it later, for example through setContentView.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityRkslamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root with attachToRoot false is the LayoutInflater form for a detached view.
        return ViewDataBinding.<ActivityRkslamBinding>inflateInternal(inflater, R.layout.activity_rkslam, null, false, component);
    }
    public static ActivityRkslamBinding bind(@NonNull View view) {
        // view must be the root of an activity_rkslam layout inflated earlier.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityRkslamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds because the layout id passed is activity_rkslam, whose binding type is
        // this class.
        return (ActivityRkslamBinding)bind(component, view, R.layout.activity_rkslam);
    }
}
