package com.qualerix.android.mobile.meeting.view.chatview.keyboradutils;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;

import com.qualerix.android.mobile.meeting.R;
import com.qualerix.logger.RKLogger;

/**
 * Lets you get the current keyboard height even when
 * <code>Activity.SOFT_INPUT_ADJUST_RESIZE</code>
 * is set.
 *
 * <p>
 * When your Activity has this soft input mode set, your view is resized
 * when the keyboard opens. This popup lets you get the keyboard height
 * so that you can resize your view by yourself.
 * </p>
 */
public class HeightProvider extends PopupWindow {
    private static final String TAG = "HeightProvider";
    private int lastHeight = 0;
    private int keyboardPortraitHeight;
    private int keyboardLandscapeHeight;
    private Activity activity;
    private KeyboardHeightObserver observer;

    /**
     * Construct a new HeightProvider
     *
     * @param activity The parent activity
     */
    public HeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflator = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.popupView = inflator.inflate(R.layout.popupwindow, null, false);
        setContentView(popupView);

        // With ADJUST_RESIZE on the popup, the popup rather than the activity shrinks when the
        // keyboard opens, so its visible frame tracks the keyboard top.
        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE | LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The popup must accept the input method, or its window is not resized by the keyboard and
        // the measured height stays 0.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);

        parentView = activity.findViewById(android.R.id.content);

        // Zero width keeps the popup from covering the activity content, while full height lets
        // its bottom follow the keyboard.
        setWidth(0);
        setHeight(LayoutParams.MATCH_PARENT);

        // Each layout pass of the popup, including the one caused by a keyboard resize, recomputes
        // the height.
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (popupView != null) {
                handleOnGlobalLayout();
            }
        });
    }

    /**
     * Start the HeightProvider, this must be called after the onResume of the Activity.
     * PopupWindows are not allowed to be registered before the onResume has finished
     * of the Activity.
     */
    public void start() {

        // Showing needs the window token of the attached content view. Before that, the call does
        // nothing and start() has to be repeated.
        if (!isShowing() && parentView.getWindowToken() != null) {
            // A transparent background keeps the invisible popup from drawing anything.
            setBackgroundDrawable(new ColorDrawable(0));
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Close the keyboard height provider,
     * this provider will not be used anymore.
     */
    public void close() {
        this.observer = null;
        dismiss();
    }

    /**
     * Set the keyboard height observer to this provider. The
     * observer will be notified when the keyboard height has changed.
     * For example when the keyboard is opened or closed.
     *
     * @param observer The observer to be added to this provider.
     */
    public void setKeyboardHeightObserver(KeyboardHeightObserver observer) {
        this.observer = observer;
    }

    /**
     * Get the screen orientation
     *
     * @return the screen orientation
     */
    private int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation;
    }

    private View popupView;
    private View parentView;

    /**
     * Popup window itself is as big as the window of the Activity.
     * The keyboard can then be calculated by extracting the popup view bottom
     * from the activity window height.
     */
    private void handleOnGlobalLayout() {

        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);

        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);

        int orientation = getScreenOrientation();
        // Example: a display height of 2340 and a visible frame bottom of 1500 give a keyboard
        // height of 840.
        int keyboardHeight = screenSize.y - rect.bottom;
        // Only changes reach the observer. Repeated layouts with the same height are just logged.
        if (keyboardHeight == lastHeight) {
            RKLogger.d("keyboardHeight == lastHeight: true");
        } else {
            lastHeight = keyboardHeight;
            // A closed keyboard reports 0 and leaves the stored portrait and landscape heights
            // untouched.
            if (keyboardHeight == 0) {
                notifyKeyboardHeightChanged(0, orientation);
            } else {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    this.keyboardPortraitHeight = keyboardHeight;
                    notifyKeyboardHeightChanged(keyboardPortraitHeight, orientation);

                } else {
                    this.keyboardLandscapeHeight = keyboardHeight;
                    notifyKeyboardHeightChanged(keyboardLandscapeHeight, orientation);
                }
            }
        }
    }

    private void notifyKeyboardHeightChanged(int height, int orientation) {
        if (observer != null) {
            observer.onKeyboardHeightChanged(height, orientation);
        }
    }
}
