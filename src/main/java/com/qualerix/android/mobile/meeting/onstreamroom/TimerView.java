/*
 * Text view that shows an elapsed time as hh:mm:ss and refreshes it once a second from a
 * java.util.Timer. startTimer seeds the elapsed count from the wall clock minus a given start
 * timestamp. Each tick runs on the timer thread, adds one second, formats the text and posts it to
 * the UI thread. cancelTimer stops any running timer, and startTimer calls it first so only one
 * timer is active per view. The view reports itself to accessibility services as a Chronometer.
 */
package com.qualerix.android.mobile.meeting.onstreamroom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimerView extends AppCompatTextView {

    private static final String TAG = "TimerView";

    private long mBase;

    private long startTime;

    private String mFormat;

    private StringBuilder mFormatBuilder;

    private OnChronometerTickListener mOnChronometerTickListener;

    private Timer timer;

    //计时器
    private TimerTask timerTask;

    private long mMillsTime;


    public TimerView(Context context) {
        this(context, null, 0);
    }

    public TimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses time since boot (elapsedRealtime), not wall-clock time, so it is unrelated to the
        // epoch timestamps passed to startTimer.
        mBase = SystemClock.elapsedRealtime();
    }

    /**
     * Return the base time, taken from {@link SystemClock#elapsedRealtime} at construction.
     *
     * @return The base time.
     */
    public long getBase() {
        return mBase;
    }

    /**
     * Stores the format string.
     *
     * @param format the format string.
     */
    public void setFormat(String format) {
        mFormat = format;
        // The builder is created only once, sized to twice the first non-null format's length;
        // later formats reuse it.
        if (format != null && mFormatBuilder == null) {
            mFormatBuilder = new StringBuilder(format.length() * 2);
        }
    }

    /**
     * Returns the current format string as set through {@link #setFormat}.
     *
     * @return The current format string.
     * @see #setFormat
     */
    public String getFormat() {
        return mFormat;
    }

    /**
     * Sets the tick listener.
     *
     * @param listener The listener.
     */
    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    /**
     * @return The listener (may be null) set through {@link #setOnChronometerTickListener}.
     */
    public OnChronometerTickListener getOnChronometerTickListener() {
        return mOnChronometerTickListener;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        // Accessibility services treat this view as a Chronometer even though it extends a plain
        // text view.
        return Chronometer.class.getName();
    }

    /**
     * A tick callback for the chronometer.
     */
    public interface OnChronometerTickListener {

        void onChronometerTick(TimerView chronometer);
    }

    public void startTimer(final long currentTime) {
        // Without this, a second call would leave the earlier timer running and both would write
        // the text.
        cancelTimer();
        startTime=currentTime;
        // currentTime is compared with System.currentTimeMillis, so it must be an epoch timestamp
        // in milliseconds; a start 90 s ago gives 90000.
        mMillsTime = System.currentTimeMillis() - currentTime;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The first run fires immediately and adds 1000 before formatting, so a 90000
                // start shows " 00:01:31 " at once.
                mMillsTime += 1000;
                // Hours wrap modulo 24, so 3,723,000 ms shows " 01:02:03 " and 25 hours shows "
                // 01:00:00 ".
                final String time = String.format(Locale.getDefault(), " %02d:%02d:%02d ", mMillsTime / (60 * 60 * 1000) % 24, mMillsTime / (60 * 1000) % 60, mMillsTime / 1000 % 60);
                // setText must run on the UI thread, but this code runs on the Timer's background
                // thread.
                post(new Runnable() {
                    @Override
                    public void run() {
                        setText(time);
                    }
                });

            }
        };
        // The count grows by a fixed 1000 per run and does not re-read the clock, so the text
        // follows the number of runs.
        timer.schedule(timerTask, 0, 1000);
    }

    public void cancelTimer() {
        // Safe to call with no timer running; the fields are nulled so the next call sees nothing
        // to cancel.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public long getStartTime() {
        // Returns the timestamp from the last startTimer call, or 0 if it was never called.
        return startTime;
    }
}
