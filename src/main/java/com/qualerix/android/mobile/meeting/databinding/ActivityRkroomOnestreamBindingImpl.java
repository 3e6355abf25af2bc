/*
 * Holds the views of the one-stream room layout and four bound variables, but writes nothing to
 * those views. The constructor locates 27 views through the id table and hands them to the
 * superclass. The setters only store their argument, and executeBindings only clears the dirty
 * bits. Dirty state lives in mDirtyFlags, guarded by this object's monitor: invalidateAll and the
 * field-change handlers set bits, hasPendingBindings reads them, and executeBindings resets them
 * to zero.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

public class ActivityRkroomOnestreamBindingImpl extends ActivityRkroomOnestreamBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout has no included layouts that need their own bindings.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is reserved for the root, so
        // ids fill slots 1 through 26 and the array size given to mapBindings is 27.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.parent_novideo, 1);
        sViewsWithIds.put(R.id.parent_videoview, 2);
        sViewsWithIds.put(R.id.timerView, 3);
        sViewsWithIds.put(R.id.parent_detail, 4);
        sViewsWithIds.put(R.id.ll_members, 5);
        sViewsWithIds.put(R.id.recyclerview_member, 6);
        sViewsWithIds.put(R.id.imv_invite, 7);
        sViewsWithIds.put(R.id.imv_hangup, 8);
        sViewsWithIds.put(R.id.chat, 9);
        sViewsWithIds.put(R.id.im_backchat, 10);
        sViewsWithIds.put(R.id.tv_showsoftwindow, 11);
        sViewsWithIds.put(R.id.video_imview, 12);
        sViewsWithIds.put(R.id.quick_action, 13);
        sViewsWithIds.put(R.id.img_floatmenu, 14);
        sViewsWithIds.put(R.id.name, 15);
        sViewsWithIds.put(R.id.action, 16);
        sViewsWithIds.put(R.id.guideline_vertical, 17);
        sViewsWithIds.put(R.id.videofunction, 18);
        sViewsWithIds.put(R.id.iv_open_functions, 19);
        sViewsWithIds.put(R.id.iv_capture_preview, 20);
        sViewsWithIds.put(R.id.snapshotDialog, 21);
        sViewsWithIds.put(R.id.softtopview, 22);
        sViewsWithIds.put(R.id.softtopview_folder, 23);
        sViewsWithIds.put(R.id.softtopview_camera, 24);
        sViewsWithIds.put(R.id.softtopview_photo, 25);
        sViewsWithIds.put(R.id.softtopview_et, 26);
    }

    public ActivityRkroomOnestreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 27-slot array, finding views by the
        // id-to-slot table; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityRkroomOnestreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 tells the superclass how many observable slots onFieldChange can receive (0
        // haveVideo, 1 userDevice, 2 shareInfo); the casts follow the superclass constructor's
        // parameter order rather than slot order, so slot 16 comes first and slot 0 is the root
        // ConstraintLayout.
        super(bindingComponent, root, 3
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (com.qualerix.android.mobile.meeting.view.chatview.ChatView) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.qualerix.android.mobile.meeting.view.SnapshotDialog) bindings[21]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (com.qualerix.android.mobile.meeting.onstreamroom.TimerView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (com.qualerix.android.mobile.meeting.view.VideoFunctionButton) bindings[18]
            );
        // Clears whatever tag the root carried once mapping is done, then setRootTag records this
        // binding on the root view, and invalidateAll marks the first pass as owed.
        this.rootview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x10, above the three field-change bits 0x1, 0x2 and 0x4, so a
                // full invalidation stays distinguishable from a single field change;
                // requestRebind then schedules executeBindings.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is owed; the read takes the same lock as every writer, so a
            // bit set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, so callers can tell the
        // value was not taken; a non-null value of the wrong type makes the cast throw
        // ClassCastException.
        boolean variableSet = true;
            if (BR.haveVideo == variableId) {
                setHaveVideo((androidx.databinding.ObservableBoolean) variable);
            }
            else if (BR.userDevice == variableId) {
                setUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) variable);
            }
            else if (BR.meetingLife == variableId) {
                setMeetingLife((com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM) variable);
            }
            else if (BR.shareInfo == variableId) {
                setShareInfo((com.qualerix.android.meeting.inter.bean.ShareInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHaveVideo(@Nullable androidx.databinding.ObservableBoolean HaveVideo) {
        // Only stores the reference: no dirty bit is set, no rebind is requested and no listener
        // is registered, so this call alone does not refresh any view.
        this.mHaveVideo = HaveVideo;
    }
    public void setUserDevice(@Nullable com.qualerix.android.meeting.inter.bean.UserDevice UserDevice) {
        this.mUserDevice = UserDevice;
    }
    public void setMeetingLife(@Nullable com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM MeetingLife) {
        this.mMeetingLife = MeetingLife;
    }
    public void setShareInfo(@Nullable com.qualerix.android.meeting.inter.bean.ShareInfo ShareInfo) {
        this.mShareInfo = ShareInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the 3 given to the superclass; any other slot returns false, meaning
        // nothing was marked.
        switch (localFieldId) {
            case 0 :
                return onChangeHaveVideo((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) object, fieldId);
            case 2 :
                return onChangeShareInfo((com.qualerix.android.meeting.inter.bean.ShareInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHaveVideo(androidx.databinding.ObservableBoolean HaveVideo, int fieldId) {
        // Only a whole-object change (BR._all) marks bit 0x1; a notification for a single property
        // id returns false and leaves the flags as they were.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserDevice(com.qualerix.android.meeting.inter.bean.UserDevice UserDevice, int fieldId) {
        // Same rule as onChangeHaveVideo, recording the change as bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShareInfo(com.qualerix.android.meeting.inter.bean.ShareInfo ShareInfo, int fieldId) {
        // Same rule again, recording the change as bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every pending bit, including the 0x10 full-invalidation bit, without touching
            // any view, so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }

    /**
     * Starts with every bit set so the binding counts as pending from creation; the constructor's
     * invalidateAll then narrows it to 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
