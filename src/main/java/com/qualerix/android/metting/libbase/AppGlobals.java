package com.qualerix.android.metting.libbase;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.qualerix.utils.ContextUtil;
import com.qualerix.utils.ThreadPoolHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the meeting libraries: the application, whether it is in the background,
 * and the SaaS app key and secret. The app hands the key and secret in as manifest meta-data
 * (com.qualerix.APP_KEY, com.qualerix.APP_SECRET); setAppKey replaces the key at login.
 */
public class AppGlobals {

    private static final String META_APP_KEY = "com.qualerix.APP_KEY";
    private static final String META_APP_SECRET = "com.qualerix.APP_SECRET";

    private static final List<OnAppStatesChangeListener> observers = new ArrayList<>();
    private static String appKey;

    public interface OnAppStatesChangeListener {
        void onAppStatesChange(boolean isBackground);
    }

    public static Application getApplication() {
        return ContextUtil.getApplicationContext();
    }

    // Starts telling the observers when the app goes to the background or comes back.
    public static void init() {
        ThreadPoolHelper.runOnUiThread(() -> ProcessLifecycleOwner.get().getLifecycle().addObserver(
                (LifecycleEventObserver) (source, event) -> {
                    if (event == Lifecycle.Event.ON_START || event == Lifecycle.Event.ON_STOP) {
                        notifyObservers(event == Lifecycle.Event.ON_STOP);
                    }
                }));
    }

    public static boolean isAppBackground() {
        return !ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static synchronized void addAppObserver(OnAppStatesChangeListener listener) {
        observers.add(listener);
    }

    public static synchronized void removeAppObserver(OnAppStatesChangeListener listener) {
        observers.remove(listener);
    }

    // A copy is walked, so an observer may remove itself while it is told.
    private static void notifyObservers(boolean isBackground) {
        List<OnAppStatesChangeListener> copy;
        synchronized (AppGlobals.class) {
            copy = new ArrayList<>(observers);
        }
        for (OnAppStatesChangeListener listener : copy) {
            listener.onAppStatesChange(isBackground);
        }
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static String getAppKey() {
        return appKey != null ? appKey : metaData(META_APP_KEY);
    }

    public static String getAppSecret() {
        return metaData(META_APP_SECRET);
    }

    static String metaData(String name) {
        Application app = getApplication();
        try {
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
