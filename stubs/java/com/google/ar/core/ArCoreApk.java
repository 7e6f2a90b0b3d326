// Stand-in for ARCore's ArCoreApk. Whether this device runs AR is the system property stubs.arcore:
// "supported" (the default: ARCore counts as installed) or "unsupported" (the device isn't compatible).
// There is no install prompt here, so the user never declines one.
package com.google.ar.core;

import android.app.Activity;

import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum InstallStatus {
        INSTALLED,
        INSTALL_REQUESTED
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall)
            throws UnavailableDeviceNotCompatibleException, UnavailableUserDeclinedInstallationException {
        if ("unsupported".equals(System.getProperty("stubs.arcore", "supported"))) {
            throw new UnavailableDeviceNotCompatibleException();
        }
        return InstallStatus.INSTALLED;
    }
}
