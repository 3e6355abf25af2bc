package com.qualerix.android.mobile.meeting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.room.RoomItemConverter;

/**
 * Binds the name label of a grid tile to its UserDevice through RoomItemConverter.convertShowName.
 * The video and the status text are driven by RoomAdapter, and shareInfo is stored but never read
 * by an expression.
 */
public class ItemRoomBindingImpl extends ItemRoomBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no expressions. Slot 0 (root) and slot 1 (name label) are found by
        // tag, so their tags are cleared after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_view, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemRoomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: 0 root, 1 name label, 2 video, 3 status text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemRoomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observable slot: 0 the userDevice itself.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (com.qualerix.android.meeting.inter.view.RKVideoView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 userDevice replaced or changed as a whole, 0x2 full refresh.
                mDirtyFlags = 0x2L;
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
        if (BR.userDevice == variableId) {
            setUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) variable);
        }
        else if (BR.shareInfo == variableId) {
            setShareInfo((com.qualerix.android.meeting.inter.bean.ShareInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUserDevice(@Nullable com.qualerix.android.meeting.inter.bean.UserDevice UserDevice) {
        // Registers the device in slot 0 so that a change of the whole object reaches
        // onChangeUserDevice. Passing null drops the listener.
        updateRegistration(0, UserDevice);
        this.mUserDevice = UserDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userDevice);
        super.requestRebind();
    }
    /**
     * Only stores the reference. It sets no dirty bit and requests no rebind.
     */
    public void setShareInfo(@Nullable com.qualerix.android.meeting.inter.bean.ShareInfo ShareInfo) {
        this.mShareInfo = ShareInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserDevice((com.qualerix.android.meeting.inter.bean.UserDevice) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserDevice(com.qualerix.android.meeting.inter.bean.UserDevice UserDevice, int fieldId) {
        // Only a whole-object change marks the label dirty. Any other fieldId returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a change that arrives mid-pass schedules a new
            // pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualerix.android.meeting.inter.bean.UserDevice userDevice = mUserDevice;
        // 0x3 covers both bits, so a new device or a full refresh rewrites the label.
        if ((dirtyFlags & 0x3L) != 0) {
            // The converter shows the localized label for the local user and showName for others.
            RoomItemConverter.convertShowName(this.mboundView1, userDevice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userDevice
        flag 1 (0x2L): null
    flag mapping end*/
}
