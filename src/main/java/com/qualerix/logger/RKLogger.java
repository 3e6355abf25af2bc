/*
 * Process-wide static logger that filters messages by level, formats them and sends them to logcat
 * under a shared tag. When recording is enabled, it also hands each message to LogUtil.printLog.
 * The tag and threshold are fixed by the first setTAG call, while the emoji and recording switches
 * are read on every print. Recording is persisted in a private SharedPreferences file by
 * enableRecordFiles and restored by initLogger, both of which reach the app through
 * LogUtil.getApplication. The short v/d/i/w/e methods and the long-named ones are equivalent entry
 * points into printLog.
 */
package com.qualerix.logger;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

public class RKLogger {

    /**
     * Levels rise with severity, and printLog drops any level below FILTER_LEVEL. They are
     * private, so setTAG callers pass the raw numbers 1 to 5.
     */
    private static final int VERBOSE = 1;
    private static final int DEBUG = 2;
    private static final int INFO = 3;
    private static final int WARNING = 4;
    private static final int ERROR = 5;

    private static String TAG = "Qualerix_Logger";
    private static String printTAG = "Qualerix_Logger";
    /**
     * The default VERBOSE lets every message through until setTAG changes it.
     */
    private static int FILTER_LEVEL = VERBOSE;
    /**
     * Cleared by the first setTAG call, so later calls leave the tag and level unchanged.
     */
    private static AtomicBoolean isTAGSettable = new AtomicBoolean(true);
    private static boolean enableEmoji = false;
    /**
     * printLog reads only the first entry; the rest are kept but never read there.
     */
    private static String[] emojis = new String[]{" \ud83d\udc3b\u200d  ", " \ud83d\udc25 ", " \ud83d\udc38 ",
            " \ud83c\udf26 ", " \ud83d\udc94 "};
    private static boolean enableRecord = false;
    /**
     * Used both as the SharedPreferences file name and as the boolean key inside it.
     */
    private static String SP_FILE_NAME = "RKLoggerDebug";

    // Sets the TAG and filtering level; only the first call takes effect.
    public synchronized static void setTAG(String tag, int filterLevel) {
        // The check and clear run inside a synchronized method, so two concurrent first calls
        // cannot both apply their values.
        if (isTAGSettable.get()) {
            isTAGSettable.set(false);
            TAG = tag;
            printTAG = tag;
            FILTER_LEVEL = filterLevel;
        }
    }

    // Enable Emoji
    public static void enableEmoji(boolean enable) {
        enableEmoji = enable;
    }

    // Set the emoji you want to display.
    public static void setEmojis(String[] emojiList) {
        // An empty array makes printing throw ArrayIndexOutOfBoundsException while emoji are
        // enabled, since printLog reads index 0.
        emojis = emojiList;
    }

    // Turn on text logging mode.
    public static void enableRecordFiles(boolean enable) {
        // The in-memory flag changes even if persisting fails. Because commit writes
        // synchronously, the stored value is on disk before this returns.
        enableRecord = enable;
        try {
            LogUtil.getApplication().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE)
                    .edit().putBoolean(SP_FILE_NAME, enable).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Initialization of recording function
    public static void initLogger() {
        // Overwrites enableRecord with the stored flag, which defaults to false when nothing was
        // saved. Unlike enableRecordFiles, nothing here catches a failure.
        enableRecord = LogUtil.getApplication().getSharedPreferences(SP_FILE_NAME,
                Context.MODE_PRIVATE).getBoolean(SP_FILE_NAME, false);
        // This line passes through the level filter like any other, so it is dropped when
        // FILTER_LEVEL is above INFO.
        RKLogger.i("initLogger:" + enableRecord);
    }

    // Print log.
    private static void printLog(int level, String message, Object... args) {
        // Example: after setTAG(tag, 3), v and d calls return here, while i, w and e are printed.
        if (level < FILTER_LEVEL)
            return;
        // Formatting is tried only when there is a percent sign and at least one argument. For
        // example, d("count=%d", 3) gives "count=3", while d("rate %d", "x") throws
        // IllegalFormatConversionException and falls back to concatenation, giving "rate %dx".
        if (message.contains("%") && args.length > 0) {
            try {
                message = String.format(message, args);
            } catch (Exception e) {
                message = getLogInfo(message, args);
                e.printStackTrace();
            }
        } else {
            // Without a percent sign the arguments are simply appended. For example, i("id=", 7)
            // prints "id=7", and a call with no arguments leaves the message unchanged.
            message = getLogInfo(message, args);
        }
        // printTAG is recomputed on every call, so toggling enableEmoji takes effect on the next
        // message.
        if (enableEmoji)
            printTAG = emojis[0] + TAG;
        else
            printTAG = TAG;
        switch (level) {
            // Each branch writes to logcat first and then, if recording is on, passes a level
            // label, the tag and the message to the recorder.
            case VERBOSE:
                Log.v(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("VERBOSE:", printTAG, message);
                }
                break;
            case DEBUG:
                Log.d(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("DEBUG :", printTAG, message);
                }
                break;
            case INFO:
                Log.i(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("INFO  :", printTAG, message);
                }
                break;
            case WARNING:
                Log.w(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("WARNING:", printTAG, message);
                }
                break;
            case ERROR:
                Log.e(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("ERROR :", printTAG, message);
                }
                break;
            default:
                Log.v(printTAG, message);
                if (enableRecord) {
                    LogUtil.printLog("VERBOSE:", printTAG, message);
                }
                break;
        }
    }

    private static String getLogInfo(String message, Object... args) {
        // Arguments are appended by their string form with no separator, and a null argument
        // appears as "null".
        StringBuffer buffer = new StringBuffer(message);
        for (Object o : args) {
            buffer.append(o);
        }
        return buffer.toString();
    }
    
    /**
     * These public methods only fix the level; verbose through error below duplicate v through e.
     */
    public static void v(String message, Object... args) {
        printLog(VERBOSE, message, args);
    }

    public static void d(String message, Object... args) {
        printLog(DEBUG, message, args);
    }

    public static void i(String message, Object... args) {
        printLog(INFO, message, args);
    }

    public static void w(String message, Object... args) {
        printLog(WARNING, message, args);
    }

    public static void e(String message, Object... args) {
        printLog(ERROR, message, args);
    }

    public static void verbose(String message, Object... args) {
        printLog(VERBOSE, message, args);
    }

    public static void debug(String message, Object... args) {
        printLog(DEBUG, message, args);
    }

    public static void info(String message, Object... args) {
        printLog(INFO, message, args);
    }

    public static void warning(String message, Object... args) {
        printLog(WARNING, message, args);
    }

    public static void error(String message, Object... args) {
        printLog(ERROR, message, args);
    }
}
