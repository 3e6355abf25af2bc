/*
 * Declares the binding for activity_rkroom_onestream. It holds typed fields for the layout's views
 * and four bindable variables: a user device, share info, a meeting-life view model and a
 * have-video flag. Getters read the protected fields directly, while setters are abstract, so the
 * subclass decides how a new value marks bindings dirty and schedules a rebind. Static inflate and
 * bind factories pass R.layout.activity_rkroom_onestream to ViewDataBinding and cast the result to
 * this type.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.onstreamroom.TimerView;
import com.qualerix.android.mobile.meeting.view.SnapshotDialog;
import com.qualerix.android.mobile.meeting.view.VideoFunctionButton;
import com.qualerix.android.mobile.meeting.view.chatview.ChatView;

public abstract class ActivityRkroomOnestreamBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView action;
    @NonNull
    public final ChatView chat;
    @NonNull
    public final Guideline guidelineVertical;
    @NonNull
    public final AppCompatImageView imBackchat;
    @NonNull
    public final AppCompatImageView imgFloatmenu;
    @NonNull
    public final AppCompatImageView imvHangup;
    @NonNull
    public final AppCompatImageView imvInvite;
    @NonNull
    public final ImageView ivCapturePreview;
    /**
     * ivOpenFunctions is typed as a CheckBox here, so code that uses it should expect a checked
     * state rather than a plain image.
     */
    @NonNull
    public final CheckBox ivOpenFunctions;
    @NonNull
    public final LinearLayout llMembers;
    @NonNull
    public final AppCompatTextView name;
    @NonNull
    public final ConstraintLayout parentDetail;
    @NonNull
    public final LinearLayout parentNovideo;
    @NonNull
    public final FrameLayout parentVideoview;
    @NonNull
    public final ConstraintLayout quickAction;
    @NonNull
    public final RecyclerView recyclerviewMember;
    @NonNull
    public final ConstraintLayout rootview;
    @NonNull
    public final SnapshotDialog snapshotDialog;
    @NonNull
    public final ConstraintLayout softtopview;
    @NonNull
    public final AppCompatImageView softtopviewCamera;
    @NonNull
    public final AppCompatEditText softtopviewEt;
    @NonNull
    public final AppCompatImageView softtopviewFolder;
    @NonNull
    public final AppCompatImageView softtopviewPhoto;
    @NonNull
    public final TimerView timerView;
    @NonNull
    public final AppCompatTextView tvShowsoftwindow;
    @NonNull
    public final AppCompatImageView videoImview;
    @NonNull
    public final VideoFunctionButton videofunction;
    @Bindable
    protected UserDevice mUserDevice;
    @Bindable
    protected ShareInfo mShareInfo;
    @Bindable
    protected ShareMeetingLifeVM mMeetingLife;
    /**
     * mHaveVideo holds an ObservableBoolean itself instead of a plain boolean, so the flag can
     * change without the variable being replaced.
     */
    @Bindable
    protected ObservableBoolean mHaveVideo;

    /**
     * The view arguments must follow the order of the fields. The subclass passes them in this
     * order, so swapping two views of the same type would bind the wrong view to a field.
     */
    protected ActivityRkroomOnestreamBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatTextView action, ChatView chat, Guideline guidelineVertical
            , AppCompatImageView imBackchat, AppCompatImageView imgFloatmenu, AppCompatImageView imvHangup
            , AppCompatImageView imvInvite, ImageView ivCapturePreview, CheckBox ivOpenFunctions
            , LinearLayout llMembers, AppCompatTextView name, ConstraintLayout parentDetail
            , LinearLayout parentNovideo, FrameLayout parentVideoview, ConstraintLayout quickAction
            , RecyclerView recyclerviewMember, ConstraintLayout rootview, SnapshotDialog snapshotDialog
            , ConstraintLayout softtopview, AppCompatImageView softtopviewCamera, AppCompatEditText softtopviewEt
            , AppCompatImageView softtopviewFolder, AppCompatImageView softtopviewPhoto, TimerView timerView
            , AppCompatTextView tvShowsoftwindow, AppCompatImageView videoImview, VideoFunctionButton videofunction
    ) {
        // _localFieldCount tells ViewDataBinding how many observables the subclass may register.
        super(_bindingComponent, _root, _localFieldCount);
        this.action = action;
        this.chat = chat;
        this.guidelineVertical = guidelineVertical;
        this.imBackchat = imBackchat;
        this.imgFloatmenu = imgFloatmenu;
        this.imvHangup = imvHangup;
        this.imvInvite = imvInvite;
        this.ivCapturePreview = ivCapturePreview;
        this.ivOpenFunctions = ivOpenFunctions;
        this.llMembers = llMembers;
        this.name = name;
        this.parentDetail = parentDetail;
        this.parentNovideo = parentNovideo;
        this.parentVideoview = parentVideoview;
        this.quickAction = quickAction;
        this.recyclerviewMember = recyclerviewMember;
        this.rootview = rootview;
        this.snapshotDialog = snapshotDialog;
        this.softtopview = softtopview;
        this.softtopviewCamera = softtopviewCamera;
        this.softtopviewEt = softtopviewEt;
        this.softtopviewFolder = softtopviewFolder;
        this.softtopviewPhoto = softtopviewPhoto;
        this.timerView = timerView;
        this.tvShowsoftwindow = tvShowsoftwindow;
        this.videoImview = videoImview;
        this.videofunction = videofunction;
    }

    /**
     * Returns the value held in mUserDevice directly, so it stays null until setUserDevice runs.
     */
    @Nullable
    public UserDevice getUserDevice() {
        return mUserDevice;
    }

    /**
     * Each abstract setter is where the subclass stores the value, sets its dirty bit and requests
     * a rebind.
     */
    public abstract void setUserDevice(@Nullable UserDevice userDevice);

    @Nullable
    public ShareInfo getShareInfo() {
        return mShareInfo;
    }

    public abstract void setShareInfo(@Nullable ShareInfo shareInfo);

    @Nullable
    public ShareMeetingLifeVM getMeetingLife() {
        return mMeetingLife;
    }

    public abstract void setMeetingLife(@Nullable ShareMeetingLifeVM meetingLife);

    /**
     * Returns the held ObservableBoolean itself, so a caller that calls set on it changes the same
     * instance the binding holds.
     */
    @Nullable
    public ObservableBoolean getHaveVideo() {
        return mHaveVideo;
    }

    public abstract void setHaveVideo(@Nullable ObservableBoolean haveVideo);

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the new layout is added to
     * root.
     */
    @NonNull
    public static ActivityRkroomOnestreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRkroomOnestreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            component) {
        // This cast holds only if activity_rkroom_onestream maps to this binding type.
        return (ActivityRkroomOnestreamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rkroom_onestream, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRkroomOnestreamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRkroomOnestreamBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent or attaching, so layout parameters from a parent are not
        // applied.
        return (ActivityRkroomOnestreamBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rkroom_onestream, null, false, component);
    }

    /**
     * Binds a view that was already inflated with the default component.
     */
    public static ActivityRkroomOnestreamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRkroomOnestreamBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast fails if the view was not inflated from activity_rkroom_onestream.
        return (ActivityRkroomOnestreamBinding) bind(component, view, R.layout.activity_rkroom_onestream);
    }
}
