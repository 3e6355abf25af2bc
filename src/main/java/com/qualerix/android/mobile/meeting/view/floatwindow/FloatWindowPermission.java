package com.qualerix.android.mobile.meeting.view.floatwindow;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.qualerix.logger.RKLogger;

/**
 * The "display over other apps" permission (SYSTEM_ALERT_WINDOW) that the minimized meeting window
 * needs.
 */
public class FloatWindowPermission {

    private static final String TAG = "FloatWindowPermission";

    private FloatWindowPermission() {
    }

    /**
     * Whether the app may show the float window now.
     */
    public static boolean checkPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /**
     * Opens the system page where the user grants the permission to this app, or the list of all
     * apps when the device has no per-app page. context may be the application context: the page
     * starts in a new task.
     */
    public static void applyPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            RKLogger.warning(TAG + " no per-app overlay page: " + e);
            try {
                Intent all = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                all.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(all);
            } catch (ActivityNotFoundException e2) {
                RKLogger.error(TAG + " no overlay permission page: " + e2);
            }
        }
    }
}
