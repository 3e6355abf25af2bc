// Stand-in for ARCore's com.google.ar.core.ArCoreApk: checks and installs the "Google Play
// Services for AR" app. The stand-in needs no app, so it reports it installed.
package com.google.ar.core;

import android.app.Activity;

import com.google.ar.core.exceptions.UnavailableException;

public class ArCoreApk {
    public enum InstallStatus { INSTALLED, INSTALL_REQUESTED }

    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) throws UnavailableException {
        if (activity == null) {
            throw new IllegalArgumentException("activity is null");
        }
        return InstallStatus.INSTALLED;
    }
}
