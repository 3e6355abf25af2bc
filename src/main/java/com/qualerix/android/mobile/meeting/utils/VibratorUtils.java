package com.qualerix.android.mobile.meeting.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.qualerix.logger.RKLogger;

/**
 * Vibration for an incoming call. Needs the VIBRATE permission.
 */
public class VibratorUtils {

    private static final String TAG = "VibratorUtils";

    private VibratorUtils() {
    }

    /**
     * Vibrates with the pattern (off/on durations in ms, starting with a pause), repeating from
     * index repeat until virateCancle; repeat -1 plays it once. Nothing happens while the ringer
     * is set to silent, or on a device without a vibrator.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
            RKLogger.info(TAG + " ringer silent, no vibration");
            return;
        }
        // The ringtone usage keeps the vibration going while the app is not in the foreground.
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat), attributes);
            } else {
                vibrator.vibrate(pattern, repeat, attributes);
            }
        } catch (Exception e) {
            // A bad pattern (repeat outside it) or a missing permission.
            RKLogger.e(TAG + " vibrate failed " + e);
        }
    }

    /**
     * Stops the vibration started by vibrate. Safe to call when nothing vibrates.
     */
    public static void virateCancle(Context context) {
        Vibrator vibrator = getVibrator(context);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    private static Vibrator getVibrator(Context context) {
        return (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }
}
