package com.qualerix.android.metting.libbase.utils;

import android.os.Handler;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * An eager singleton that exposes an update flag as read-only LiveData. The flag starts with no
 * value, so observers get nothing until one is set.
 */
public class UpgradeManager {

    private static final UpgradeManager  instance          = new UpgradeManager();
    private              boolean         requireInstall    = false;
    private              Handler         mHandler          = new Handler();
    private MutableLiveData<Boolean> hasNewApp = new MutableLiveData<>();

    public static UpgradeManager getInstance() {
        return instance;
    }

    public LiveData<Boolean> hasNewApp() {
        return hasNewApp;
    }
}
