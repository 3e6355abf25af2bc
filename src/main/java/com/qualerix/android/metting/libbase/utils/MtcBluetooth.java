package com.qualerix.android.metting.libbase.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.util.Log;

import com.qualerix.logger.RKLogger;

import java.util.HashSet;
import java.util.List;

/**
 * Abstract Bluetooth headset helper that reports headset and SCO audio changes to subclasses
 * through four callbacks. start() asks the adapter for the HEADSET profile proxy. When the proxy
 * arrives, the helper records the headsets already connected and registers one receiver for
 * connection-state and audio-state broadcasts. link(address) selects a tracked headset and starts
 * a countdown that keeps requesting SCO audio until an audio-connected broadcast cancels it or the
 * time runs out. unlink() drops the selection, and stop() cancels the countdown, unregisters the
 * receiver, clears tracked devices and closes the proxy.
 */
public abstract class MtcBluetooth {
    private final static String TAG = "MtcBluetooth";
    protected Context mContext = null;

    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothHeadset mBluetoothHeadset = null;

    /**
     * The headset chosen by link(). It is cleared by unlink(), by linking a different address, or
     * when that device's disconnection is broadcast.
     */
    private BluetoothDevice mConnectedHeadset = null;
    /**
     * Headsets seen as connected. Membership makes onHeadsetConnected and onHeadsetDisconnected
     * fire once per connection even if broadcasts repeat.
     */
    private HashSet<BluetoothDevice> mBluetoothDevices = new HashSet<>();

    private BroadcastReceiver mBroadcastReceiver = null;
    private CountDownTimer mCountDown = null;
    private AudioManager mAudioManager = null;

    private BluetoothProfile.ServiceListener mHeadsetProfileListener = null;
    private BroadcastReceiver mHeadsetBroadcastReceiver = null;
    private CountDownTimer mCountDown11 = null;

    // Flag to specify if count down for headset audio connection is running (started on link())
    private boolean mIsCountDownOn;

    private boolean mIsStarted;
    /**
     * True between the audio-connected and audio-disconnected broadcasts; it makes each SCO
     * callback fire once per audio session.
     */
    private boolean mIsOnHeadsetSco;

    public MtcBluetooth(Context context) {
        mContext = context;
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        /* Prepare of Bluetooth Profile listener */
        mHeadsetProfileListener = new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceDisconnected(int profile) {
                Log.d(TAG, "BT-Audio-Profile: Profile listener onServiceDisconnected");
                stopBluetooth11();
            }

            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {
                // The proxy can arrive after stop() cleared mIsStarted, so it is closed at once
                // instead of being kept.
                if (!mIsStarted) {
                    mBluetoothAdapter.closeProfileProxy(profile, proxy);
                    return;
                }
                mBluetoothHeadset = (BluetoothHeadset) proxy;
                Log.e(TAG, "BT-Audio-Profile: onServiceConnected mBluetoothHeadset=" + mBluetoothHeadset);
                // Headsets connected before the receiver exists get no broadcast, so they are
                // reported here from the proxy's current list.
                List<BluetoothDevice> list = mBluetoothHeadset.getConnectedDevices();
                for(BluetoothDevice device:list){
                    if (!mBluetoothDevices.contains(device)) {
                        mBluetoothDevices.add(device);
                        onHeadsetConnected(device.getAddress(), device.getName());
                    }
                }

                // Register receiver for change of Bluetooth audio state
                mHeadsetBroadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        String action = intent.getAction();

                        // Receive connection
                        if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
                            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, 0);
                            BluetoothDevice device = (BluetoothDevice)intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                            Log.d(TAG, "\nBT-Audio: Action = " + action + "\nState = " + state);

                            if (state == BluetoothHeadset.STATE_CONNECTED) {
                                if (!mBluetoothDevices.contains(device)) {
                                    RKLogger.d("BT-Audio: onHeadsetConnected!!!!+ mBluetoothDevices=" + mBluetoothDevices.size());
                                    mBluetoothDevices.add(device);
                                    onHeadsetConnected(device.getAddress(), device.getName());
                                } else {
                                    RKLogger.e("BT-Audio: NOT onHeadsetConnected!!!! mBluetoothDevices=" + mBluetoothDevices.size());
                                }
                            }
                            else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                                // When the linked headset drops, any pending link countdown is
                                // cancelled and the selection is cleared, so a later link() must
                                // pick a device again.
                                if (device.equals(mConnectedHeadset)) {
                                    // Stop count down for audio connection on link(...)
                                    if (mIsCountDownOn) {
                                        mIsCountDownOn = false;
                                        mCountDown11.cancel();
                                    }
                                    mConnectedHeadset = null;
                                }
                                // Only devices that were reported connected get
                                // onHeadsetDisconnected.
                                if (mBluetoothDevices.contains(device)) {
                                    mBluetoothDevices.remove(device);
                                    onHeadsetDisconnected(device.getAddress());
                                }
                            }
                        }
                        // Receive audio connection state change
                        else {
                            // With no state extra, this defaults to audio-disconnected and takes
                            // the teardown path.
                            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, BluetoothHeadset.STATE_AUDIO_DISCONNECTED);
                            Log.d(TAG, "\nAction = " + action + "\nState = " + state);

                            if (state == BluetoothHeadset.STATE_AUDIO_CONNECTED) {
                                Log.d(TAG, "\nHeadset audio connected");
                                // Stop count down for headset audio connection
                                if (mIsCountDownOn)  {
                                    mIsCountDownOn = false;
                                    mCountDown11.cancel();
                                }
                                // A repeated audio-connected broadcast does not call
                                // onScoAudioConnected again.
                                if (!mIsOnHeadsetSco) {
                                    mIsOnHeadsetSco = true;
                                    onScoAudioConnected();
                                }
                            }
                            else if (state == BluetoothHeadset.STATE_AUDIO_DISCONNECTED) {
                                Log.d(TAG, "BT-Audio:  STATE_AUDIO_DISCONNECTED() stopBluetoothSco");
                                // SCO is stopped and routing cleared on every audio-disconnected
                                // broadcast, even when the flag was already false.
                                mAudioManager.stopBluetoothSco();
                                mAudioManager.setBluetoothScoOn(false);
                                if (mIsOnHeadsetSco) {
                                    mIsOnHeadsetSco = false;
                                    onScoAudioDisconnected(context);
                                }
                                Log.d(TAG, "BT-Audio: Headset audio disconnected");
                            }
                        }
                    }
                };
                // The same receiver is registered under two filters; the single unregisterReceiver
                // in stopBluetooth11 removes both registrations.
                mContext.registerReceiver(mHeadsetBroadcastReceiver,
                        new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
                mContext.registerReceiver(mHeadsetBroadcastReceiver,
                        new IntentFilter(BluetoothHeadset.ACTION_AUDIO_STATE_CHANGED));
            }
        };

        // 10000 ms total with 1000 ms ticks gives about ten attempts. Each tick sets communication
        // mode, requests SCO and turns the speaker off, until audio connects or onFinish runs.
        mCountDown11 = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long arg0) {
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                mAudioManager.startBluetoothSco();
                mAudioManager.setBluetoothScoOn(true);
                mAudioManager.setSpeakerphoneOn(false);
                Log.d(TAG, "BT-Audio: onTick startVoiceRecognition");
            }

            @Override
            public void onFinish() {
                // Only the flag is cleared. mConnectedHeadset stays set, so link() with the same
                // address then returns true without starting another countdown.
                mIsCountDownOn = false;
                Log.d(TAG, "\nBT-Audio: onFinish fail to connect to headset audio");
            };
        };
    }

    /**
     * mIsStarted is set before the request so a proxy arriving during the call is kept, then
     * replaced by the result. It is false when there is no adapter, SCO off-call is unavailable,
     * or the request is refused. Later calls return true without a new request.
     */
    public boolean start() {
        if (!mIsStarted) {
            mIsStarted = true;
            mIsStarted = startBluetooth11();
        }
        return mIsStarted;
    }

    /**
     * Example: linked to A and link("B") runs. The A countdown is cancelled, SCO stops and the
     * link is cleared. Then B is found among tracked devices, becomes linked, and a countdown
     * starts, returning true. link("A") while A is linked returns true at once. An untracked
     * address, or a running countdown, returns false.
     */
    public boolean link(String address) {
        if (mConnectedHeadset != null) {
            if (mConnectedHeadset.getAddress().equals(address)) {
                return true;
            }
            else {
                if (mIsCountDownOn) {
                    mIsCountDownOn = false;
                    mCountDown11.cancel();
                }
                // Only SCO is stopped here; the flag and onScoAudioDisconnected are left to the
                // later audio-disconnected broadcast.
                if (mIsOnHeadsetSco) {
                    Log.d(TAG, "BT-Audio: link() stopBluetoothSco");
                    mAudioManager.stopBluetoothSco();
                    mAudioManager.setBluetoothScoOn(false);
                }
                mConnectedHeadset = null;
            }
        }

        if (!mIsCountDownOn) {
            for (BluetoothDevice device : mBluetoothDevices) {
                if (device.getAddress().equals(address)) {
                    mConnectedHeadset = device;

                    mIsCountDownOn = true;
                    mCountDown11.start();
                    Log.d(TAG, "BT-Audio: Start link count down");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns true only when a headset was linked. It cancels the countdown and stops SCO like the
     * switching path in link().
     */
    public boolean unlink(Context context) {
        if (mConnectedHeadset != null) {
            // Stop count down for headset audio connection
            if (mIsCountDownOn) {
                mIsCountDownOn = false;
                mCountDown11.cancel();
            }
            // Stop Bluetooth audio if in process.
            if (mIsOnHeadsetSco) {
                Log.d(TAG, "BT-Audio: unlink() stopBluetoothSco");
                mAudioManager.stopBluetoothSco();
                mAudioManager.setBluetoothScoOn(false);
            }
            mConnectedHeadset = null;
            return true;
        }
        return false;
    }

    public void stop() {
        if (mIsStarted) {
            mIsStarted = false;
            stopBluetooth11();
        }
    }

    /**
     * The set fills only after start() and the proxy connection, and stopBluetooth11 empties it,
     * so this is false while stopped.
     */
    public boolean isHeadsetConnected() {
        // Return if there is connected headset device
        return !mBluetoothDevices.isEmpty();
    }

    public boolean isOnHeadsetSco() {
        return mIsOnHeadsetSco;
    }

    /**
     * These are called from the profile listener or the broadcast receiver when the tracked state
     * actually changes.
     */
    public abstract void onHeadsetConnected(String address, String name);
    public abstract void onHeadsetDisconnected(String address);
    public abstract void onScoAudioConnected();
    public abstract void onScoAudioDisconnected(Context context);

    private boolean startBluetooth11() {
        Log.d(TAG, "BT-Audio: startBluetooth11");
        if (mBluetoothAdapter != null &&
                mAudioManager.isBluetoothScoAvailableOffCall()) {
            // A true result only means the request was accepted. The proxy reaches
            // onServiceConnected later, or never if the request fails.
            return mBluetoothAdapter.getProfileProxy(mContext,
                    mHeadsetProfileListener,
                    BluetoothProfile.HEADSET);
        }
        return false;
    }

    protected void stopBluetooth11() {
        Log.d(TAG, "BT-Audio: stopBluetooth11");
        // Stop count down for headset audio connection
        if (mIsCountDownOn) {
            mIsCountDownOn = false;
            mCountDown11.cancel();
        }

        // Devices cleared below get no onHeadsetDisconnected call during teardown.
        if (mHeadsetBroadcastReceiver != null) {
            mContext.unregisterReceiver(mHeadsetBroadcastReceiver);
            mHeadsetBroadcastReceiver = null;
        }
        if (mBluetoothDevices != null) {
            mBluetoothDevices.clear();
        }

        if (mBluetoothHeadset != null) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
            mBluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET, mBluetoothHeadset);
            mBluetoothHeadset = null;
        }
    }
}
