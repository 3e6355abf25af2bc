/*
 * Started service that lets an external start command switch the logger's file recording on or
 * off.
 */
package com.qualerix.logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Turns log recording on (extra value 1) or off (0) when started with ENABLE_RECORD_LOG_KEY
public class RKLoggerDebugService extends Service {

    private static String ENABLE_RECORD_LOG_KEY = "Logger_Start";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without the extra, leaves recording as it is.
        if (null != intent && intent.hasExtra(RKLoggerDebugService.ENABLE_RECORD_LOG_KEY)) {
            // Only the int 1 enables recording. Any other int disables it, as does an extra of
            // another type, which makes getIntExtra fall back to 0.
            boolean startEnable = 1 == intent.getIntExtra(RKLoggerDebugService.ENABLE_RECORD_LOG_KEY, 0);
            RKLogger.enableRecordFiles(startEnable);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
