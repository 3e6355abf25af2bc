package com.qualerix.android.metting.libbase.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualerix.logger.RKLogger;

/**
 * Watches wired headset plugging (ACTION_HEADSET_PLUG). mPlugged holds the current state from
 * start() on; the callback hears only changes.
 */
public class MtcHeadsetPlugReceiver extends BroadcastReceiver {

    public interface Callback {
        void mtcHeadsetStateChanged(boolean plugged);
    }

    public boolean mPlugged = false;

    private Callback mCallback;
    private Context mContext;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        if (mContext != null) {
            return;
        }
        mContext = context;
        // The broadcast is sticky: the current state comes back at once.
        Intent sticky = context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        if (sticky != null) {
            mPlugged = sticky.getIntExtra("state", 0) == 1;
        }
    }

    /** Unregisters from the context given to start(). */
    public void stop(Context context) {
        if (mContext == null) {
            return;
        }
        mContext.unregisterReceiver(this);
        mContext = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) || !intent.hasExtra("state")) {
            return;
        }
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        if (plugged == mPlugged) {
            return;
        }
        mPlugged = plugged;
        RKLogger.d("BT-Audio: headset plugged=" + plugged);
        if (mCallback != null) {
            mCallback.mtcHeadsetStateChanged(plugged);
        }
    }
}
