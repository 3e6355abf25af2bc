/*
 * Overrides the headset callbacks of MtcBluetooth to keep mAddressList and to call
 * Callback.mtcBluetoothChanged after a change. It also drives the speakerphone: off when SCO audio
 * connects, and set by the caller's choice on unlink. stopBluetooth11 empties the list once the
 * base class has stopped.
 */
package com.qualerix.android.metting.libbase.utils;

import android.content.Context;
import android.media.AudioManager;

import com.qualerix.logger.RKLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the addresses of the connected Bluetooth headsets and tells the callback when one comes or
 * goes.
 */
public class MtcBluetoothHelper extends MtcBluetooth {

    public interface Callback {
        void mtcBluetoothChanged();
    }

    /** Connected headsets, oldest first. */
    public final List<String> mAddressList = new ArrayList<>();

    private final AudioManager mAudioManager;
    private Callback mCallback;

    public MtcBluetoothHelper(Context context) {
        super(context);
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public int getCount() {
        return mAddressList.size();
    }

    /** Leaves Bluetooth audio and routes to the speaker (true) or the receiver/wired headset. */
    public boolean unlink(Context context, boolean speakerOn) {
        boolean unlinked = unlink(context);
        // The speakerphone is set whether or not unlinking succeeded; the return value is the base
        // unlink result.
        mAudioManager.setSpeakerphoneOn(speakerOn);
        return unlinked;
    }

    @Override
    public void onHeadsetConnected(String address, String name) {
        RKLogger.d("BT-Audio: connected " + name + " " + address);
        // A repeated connect for a known address adds no duplicate, but the callback still fires.
        if (!mAddressList.contains(address)) {
            mAddressList.add(address);
        }
        notifyChanged();
    }

    @Override
    public void onHeadsetDisconnected(String address) {
        RKLogger.d("BT-Audio: disconnected " + address);
        // The callback runs only when the address was actually in the list.
        if (mAddressList.remove(address)) {
            notifyChanged();
        }
    }

    @Override
    public void onScoAudioConnected() {
        RKLogger.d("BT-Audio: SCO connected");
        mAudioManager.setSpeakerphoneOn(false);
    }

    @Override
    public void onScoAudioDisconnected(Context context) {
        RKLogger.d("BT-Audio: SCO disconnected");
    }

    @Override
    protected void stopBluetooth11() {
        super.stopBluetooth11();
        // The list is emptied without telling the callback.
        mAddressList.clear();
    }

    private void notifyChanged() {
        if (mCallback != null) {
            mCallback.mtcBluetoothChanged();
        }
    }
}
