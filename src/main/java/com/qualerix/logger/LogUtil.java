package com.qualerix.logger;

import android.app.Application;

import com.qualerix.utils.ContextUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Records log lines to files/logs/yyyy-MM-dd.log in the app's private storage, one file a day.
 */
public class LogUtil {

    private static final String LOG_DIR = "logs";

    public static Application getApplication() {
        return ContextUtil.getApplicationContext();
    }

    private static File getLogFile(Date date) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
        return new File(new File(getApplication().getFilesDir(), LOG_DIR), day + ".log");
    }

    // Appends "time level tag: message"; a failed write is printed and the line is lost.
    public static synchronized void printLog(String level, String tag, String message) {
        Date now = new Date();
        File file = getLogFile(now);
        file.getParentFile().mkdirs();
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(time + " " + level + " " + tag + ": " + message + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
