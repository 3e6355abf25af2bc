// SMALL REPLACEMENT for the com.dylanc.activityresult.launcher library (not the library's code):
// written from the app's calls only (ConversationActivity, RKOneStreamRoomActivity). Java, so that
// the result Intent reaches Kotlin callers as a platform type (they take it as Intent or Intent?).
package com.dylanc.activityresult.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.contract.ActivityResultContracts;

import com.dylanc.callbacks.Callback2;

/** Starts an activity for a result; the callback gets (resultCode, data), data may be null. */
public class StartActivityLauncher
        extends BaseActivityResultLauncher<Intent, androidx.activity.result.ActivityResult> {

    private final ActivityResultCaller caller;

    public StartActivityLauncher(ActivityResultCaller caller) {
        super(caller, new ActivityResultContracts.StartActivityForResult());
        this.caller = caller;
    }

    /** Starts {@code intent}; {@code callback} gets the result code and the result Intent (or null). */
    public void launch(Intent intent, Callback2<Integer, Intent> callback) {
        launch(intent, result -> callback.onCallback(result.getResultCode(), result.getData()));
    }

    /** Starts {@code clazz} of this app with {@code extras} (may be null); as {@link #launch(Intent, Callback2)}. */
    public void launch(Class<? extends Activity> clazz, Bundle extras, Callback2<Integer, Intent> callback) {
        Intent intent = new Intent(Callers.launcherContext(caller), clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        launch(intent, callback);
    }
}
