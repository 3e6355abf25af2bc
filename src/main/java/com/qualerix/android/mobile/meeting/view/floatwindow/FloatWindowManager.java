package com.qualerix.android.mobile.meeting.view.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;

import com.qualerix.android.meeting.bridge.RKMeetingCallManager;
import com.qualerix.android.meeting.bridge.RKMeetingHelper;
import com.qualerix.android.meeting.inter.bean.UserInfo;
import com.qualerix.android.meeting.inter.call.AbsRKMeetingCallback;
import com.qualerix.logger.RKLogger;
import com.qualerix.utils.ThreadPoolHelper;

/**
 * Shows and removes the minimized meeting window (RKMeetingFloatingView) over other apps. The
 * rooms show it when they minimize and dismiss it when they come back; isWindowDismiss tells a
 * room whether it is a fresh entry (window gone) or a return from the window. The window also goes
 * away by itself when this user's meeting ends.
 * <p>
 * Call it on the main thread; calls from other threads are posted there.
 */
public class FloatWindowManager {

    private static final String TAG = "FloatWindowManager";
    private static final float MARGIN_DP = 16f;
    private static final float TOP_DP = 96f;
    private static final float DEFAULT_WIDTH_DP = 120f;

    private static volatile FloatWindowManager instance;

    private WindowManager windowManager;
    private volatile RKMeetingFloatingView floatingView;
    /**
     * Where the window was last left, so it shows there again.
     */
    private boolean hasLastPosition;
    private int lastX;
    private int lastY;

    /**
     * Ends the window with the meeting: this user's own hang-up is the last event a room gets.
     */
    private final AbsRKMeetingCallback meetingEndCallback = new AbsRKMeetingCallback() {
        @Override
        public void onHangUp(String meetingId, UserInfo user) {
            UserInfo self = RKMeetingHelper.getInstance().getSelf();
            if (user != null && self != null && user.getLicense() != null
                    && user.getLicense().equals(self.getLicense())) {
                RKLogger.info(TAG + " meeting " + meetingId + " ended, dismiss float window");
                dismissWindow();
            }
        }
    };

    private FloatWindowManager() {
    }

    public static FloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (FloatWindowManager.class) {
                if (instance == null) {
                    instance = new FloatWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the window unless it is already showing. Without the overlay permission
     * (FloatWindowPermission.checkPermission) nothing is shown. Pass the application context: the
     * window outlives the room.
     */
    public void showFloatWindow(final Context context) {
        ThreadPoolHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                show(context.getApplicationContext());
            }
        });
    }

    /**
     * Removes the window; nothing happens when it is not showing.
     */
    public void dismissWindow() {
        ThreadPoolHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * True while no window is showing.
     */
    public boolean isWindowDismiss() {
        return floatingView == null;
    }

    private void show(Context context) {
        if (floatingView != null) {
            return;
        }
        if (!FloatWindowPermission.checkPermission(context)) {
            RKLogger.warning(TAG + " no overlay permission, float window not shown");
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        RKMeetingFloatingView view = new RKMeetingFloatingView(context);
        try {
            windowManager.addView(view, createLayoutParams(context));
        } catch (RuntimeException e) {
            // The permission can be revoked between the check and the add (BadTokenException).
            RKLogger.error(TAG + " add float window failed " + e);
            return;
        }
        floatingView = view;
        view.show();
        RKMeetingCallManager.getInstance().addMeetingCallback(meetingEndCallback);
    }

    private void dismiss() {
        RKMeetingFloatingView view = floatingView;
        if (view == null) {
            return;
        }
        floatingView = null;
        RKMeetingCallManager.getInstance().removeMeetingCallback(meetingEndCallback);
        if (view.getLayoutParams() instanceof WindowManager.LayoutParams) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
            lastX = params.x;
            lastY = params.y;
            hasLastPosition = true;
        }
        view.hide();
        view.destroy();
        try {
            windowManager.removeViewImmediate(view);
        } catch (RuntimeException e) {
            RKLogger.error(TAG + " remove float window failed " + e);
        }
    }

    private WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // Touches outside the window go to whatever is below it; it never takes the keyboard.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.TOP | Gravity.START;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (hasLastPosition) {
            params.x = lastX;
            params.y = lastY;
        } else {
            // First show: top right, below the status bar.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            params.x = Math.max(0, metrics.widthPixels - dp(context, DEFAULT_WIDTH_DP + MARGIN_DP));
            params.y = dp(context, TOP_DP);
        }
        return params;
    }

    private static int dp(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
