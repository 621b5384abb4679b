// Stand-in for ARCore's ArCoreApk (com.google.ar.core): whether the device supports AR and
// whether the ARCore service is installed, as set by ArCoreSettings.
package com.google.ar.core;

import android.app.Activity;
import android.content.Context;

public class ArCoreApk {
    private static final ArCoreApk INSTANCE = new ArCoreApk();

    public enum Availability {
        UNKNOWN_CHECKING(true, false),
        UNSUPPORTED_DEVICE_NOT_CAPABLE(false, false),
        SUPPORTED_NOT_INSTALLED(false, true),
        SUPPORTED_INSTALLED(false, true);

        private final boolean transientState;
        private final boolean supported;

        Availability(boolean transientState, boolean supported) {
            this.transientState = transientState;
            this.supported = supported;
        }

        public boolean isTransient() {
            return transientState;
        }

        public boolean isSupported() {
            return supported;
        }
    }

    public enum InstallStatus {
        INSTALLED, INSTALL_REQUESTED
    }

    public static ArCoreApk getInstance() {
        return INSTANCE;
    }

    public Availability checkAvailability(Context context) {
        return ArCoreSettings.availability();
    }

    /** INSTALLED when ARCore is installed; otherwise the (stand-in) install flow is requested. */
    public InstallStatus requestInstall(Activity activity, boolean userRequestedInstall) {
        Availability availability = ArCoreSettings.availability();
        if (!availability.isSupported()) {
            throw new UnsupportedOperationException("ARCore is not supported on this device");
        }
        return availability == Availability.SUPPORTED_INSTALLED
                ? InstallStatus.INSTALLED : InstallStatus.INSTALL_REQUESTED;
    }
}
