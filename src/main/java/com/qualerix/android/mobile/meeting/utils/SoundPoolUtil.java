package com.qualerix.android.mobile.meeting.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.qualerix.android.mobile.meeting.R;
import com.qualerix.logger.RKLogger;

/**
 * Rings for an incoming call: init loads the ring tone (res/raw/incoming_call) and loops it as
 * soon as it is loaded, stop ends the ring and frees the pool. One ring at a time: init while
 * ringing starts over.
 */
public class SoundPoolUtil {

    private static final String TAG = "SoundPoolUtil";

    private static volatile SoundPoolUtil instance;

    private SoundPool soundPool;
    private int soundId;
    private int streamId;
    /**
     * Set by stop, so a tone that finishes loading after stop does not start.
     */
    private boolean stopped = true;

    private SoundPoolUtil() {
    }

    public static SoundPoolUtil getInstance() {
        if (instance == null) {
            synchronized (SoundPoolUtil.class) {
                if (instance == null) {
                    instance = new SoundPoolUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Plays on the ring stream (usage NOTIFICATION_RINGTONE), so the ringer volume applies and a
     * silenced phone stays silent.
     */
    public synchronized void init(Context context) {
        release();
        stopped = false;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
        final SoundPool pool = new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
        soundPool = pool;
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool loadedPool, int sampleId, int status) {
                synchronized (SoundPoolUtil.this) {
                    // Only the pool of the latest init may play, and only until stop.
                    if (status != 0 || stopped || loadedPool != soundPool || sampleId != soundId) {
                        RKLogger.info(TAG + " ring not started, status " + status + " stopped " + stopped);
                        return;
                    }
                    // loop -1 repeats until stop.
                    streamId = loadedPool.play(sampleId, 1f, 1f, 1, -1, 1f);
                }
            }
        });
        try {
            soundId = pool.load(context.getApplicationContext(), R.raw.incoming_call, 1);
        } catch (Exception e) {
            RKLogger.e(TAG + " load ring failed " + e);
            release();
        }
    }

    /**
     * Ends the ring. Safe to call more than once and without init.
     */
    public synchronized void stop() {
        stopped = true;
        release();
    }

    private void release() {
        if (soundPool != null) {
            if (streamId != 0) {
                soundPool.stop(streamId);
            }
            soundPool.release();
            soundPool = null;
        }
        soundId = 0;
        streamId = 0;
    }
}
