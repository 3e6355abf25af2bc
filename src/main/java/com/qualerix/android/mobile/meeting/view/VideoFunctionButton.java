/*
 * Builds one of two button bars chosen by the integer type attribute. A value of 0 inflates the
 * main-video bar with back-home, settings and share buttons. A value of 1 inflates the
 * camera-detail bar with leave, invite, mic and output-headset buttons. The view itself is the
 * click listener for every button, and onClick routes each tap by view id to whichever of two
 * listener interfaces matches the bar. A bar whose listener is still null ignores taps.
 */
package com.qualerix.android.mobile.meeting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualerix.android.mobile.meeting.R;

public class VideoFunctionButton extends ConstraintLayout implements View.OnClickListener {
    private CameraDatailListener mCameraDatailListener;
    private MainVideoListener mMainVideoListener;
    /**
     * Holds the raw attribute value, which is compared with layoutType ordinals, so its meaning
     * depends on the order of the enum constants.
     */
    private int type;


    public VideoFunctionButton(Context context) {
        this(context, null);
    }

    public VideoFunctionButton(Context context, AttributeSet attrs) {
        this(context, attrs, -1);

    }

    public VideoFunctionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = null;

        try {
            // Reads the type attribute; without it, the default 0 selects the main-video bar.
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoFunctionButton);
            type = typedArray.getInt(R.styleable.VideoFunctionButton_type, 0);
        } finally {
            if (typedArray != null) {
                // Recycling in finally releases the TypedArray even if reading throws; type has
                // already been copied out, so it stays usable afterwards.
                typedArray.recycle();
            }
        }
        // A type other than 0 or 1 matches neither branch and inflates nothing, leaving an empty
        // layout.
        if (type == layoutType.MAINVIDEO.ordinal()) {
            initMainVideo();
        } else if (type == layoutType.CAMERADETAIL.ordinal()) {
            initCameraDetail();
        }
    }


    /**
     * Inflates the camera-detail layout into this view and registers the view itself as listener
     * for its four buttons; the button references are not kept.
     */
    private void initCameraDetail() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.video_function_button, this, true);
        ImageButton btn_leave = (ImageButton) view.findViewById(R.id.btn_leave);
        ImageButton btn_inviteMenu = (ImageButton) view.findViewById(R.id.btn_invite_menu);
        ImageButton btn_micmenu = (ImageButton) view.findViewById(R.id.btn_micmenu);
        ImageButton btn_outputHadset = (ImageButton) view.findViewById(R.id.btn_output_hadset);
        btn_leave.setOnClickListener(this);
        btn_inviteMenu.setOnClickListener(this);
        btn_micmenu.setOnClickListener(this);
        btn_outputHadset.setOnClickListener(this);

    }

    /**
     * Inflates the main-video layout into this view and registers the view itself as listener for
     * its three buttons.
     */
    private void initMainVideo() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.mainvideo_function_button, this, true);
        ImageButton btn_backhome = (ImageButton) view.findViewById(R.id.btn_backhome);
        ImageButton btn_settingmenu = (ImageButton) view.findViewById(R.id.btn_settingmenu);
        ImageButton btn_sharemenu = (ImageButton) view.findViewById(R.id.btn_share_menu);
        btn_backhome.setOnClickListener(this);
        btn_settingmenu.setOnClickListener(this);
        btn_sharemenu.setOnClickListener(this);


    }


    /**
     * Only the camera-detail bar uses this listener; on a main-video bar, taps depend only on the
     * main-video listener.
     */
    public void setCameraDatailListener(CameraDatailListener cameraDatailListener) {
        mCameraDatailListener = cameraDatailListener;
    }

    public void setMainVideoListener(MainVideoListener mainVideoListener) {
        mMainVideoListener = mainVideoListener;
    }

    /**
     * MAINVIDEO has ordinal 0 and CAMERADETAIL has ordinal 1, matching the attribute values;
     * reordering the constants would swap which bar each value builds.
     */
    enum layoutType {
        MAINVIDEO,
        CAMERADETAIL;
    }

    public interface CameraDatailListener {

        void btnLeave(View v);

        void btnInviteMenu(View v);

        void btnMicmenu(View v);

        void btnOutputHadset(View v);

    }

    public interface MainVideoListener {
        void btnBackhome(View v);

        void btnSettingmenu(View v);

        void btnShareMenu(View v);

    }


    @Override
    public void onClick(View v) {
        // The guard returns early only when the listener for the current bar is missing. The id
        // branches then call the listener that owns the tapped button. For example, with type 1
        // and a camera-detail listener set, tapping btn_leave calls btnLeave with the tapped view.
        int id = v.getId();
        if (type == layoutType.MAINVIDEO.ordinal() && mMainVideoListener == null) {
            return;
        } else if (type == layoutType.CAMERADETAIL.ordinal() && mCameraDatailListener == null) {
            return;
        }
        if (id == R.id.btn_leave) {
            mCameraDatailListener.btnLeave(v);

        } else if (id == R.id.btn_invite_menu) {
            mCameraDatailListener.btnInviteMenu(v);
        } else if (id == R.id.btn_micmenu) {
            mCameraDatailListener.btnMicmenu(v);
        } else if (id == R.id.btn_output_hadset) {
            mCameraDatailListener.btnOutputHadset(v);
        } else if (id == R.id.btn_backhome) {
            mMainVideoListener.btnBackhome(v);
        } else if (id == R.id.btn_settingmenu) {
            mMainVideoListener.btnSettingmenu(v);
        } else if (id == R.id.btn_share_menu) {
            mMainVideoListener.btnShareMenu(v);
        }


    }


}
