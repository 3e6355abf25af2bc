/*
 * Checks that RKLoggerDebugService switches RKLogger's writing to a daily file. The Logger_Start
 * extra set to 1 turns it on, 0 turns it off, and an intent without the extra leaves the setting
 * as it was. logText reads files/logs/<today as yyyy-MM-dd>.log and returns an empty string if
 * that file does not exist yet.
 */
package com.qualerix.logger;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RKLoggerDebugServiceTest {

    private static void startService(int value) {
        Intent intent = new Intent().putExtra("Logger_Start", value);
        // Calls onCreate and then onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(RKLoggerDebugService.class, intent).create().startCommand(0, 1);
    }

    private static String logText() throws Exception {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logs/" + day + ".log");
        return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
    }

    @Test
    public void serviceSwitchesFileRecordingOnAndOff() throws Exception {
        startService(1);
        RKLogger.i("meeting %s joined", "m-1");
        // The leading ": " checks that the formatted message follows a prefix on its line.
        assertTrue(logText().contains(": meeting m-1 joined"));

        startService(0);
        RKLogger.e("after switch off");
        assertFalse(logText().contains("after switch off"));
    }

    @Test
    public void intentWithoutTheExtraChangesNothing() throws Exception {
        startService(1);
        // A second start, with no extra, must leave recording on.
        Robolectric.buildService(RKLoggerDebugService.class, new Intent()).create().startCommand(0, 2);
        RKLogger.d("kept on");
        assertTrue(logText().contains(": kept on"));
    }

    @Test
    public void aTagSetByTheCallerShowsOnItsLines() throws Exception {
        // The tag is set before recording starts; the check expects it between the level and the
        // message.
        RKLogger.setTAG("Dalretix", 1);
        startService(1);
        RKLogger.w("camera busy");
        assertTrue(logText().contains("WARNING: Dalretix: camera busy"));
    }
}
