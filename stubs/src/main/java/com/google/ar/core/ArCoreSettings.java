// Stand-in settings for ARCore (com.google.ar.core): what the stand-in's device and camera report,
// read from system properties so that a run or a test can show the camera a plane.
//   arcore.availability  ArCoreApk.Availability name (default SUPPORTED_INSTALLED)
//   arcore.trackingState TrackingState name of the camera (default TRACKING)
//   arcore.planeHit      "true" when the screen hits a detected plane (default false)
package com.google.ar.core;

public final class ArCoreSettings {
    private ArCoreSettings() {
    }

    static ArCoreApk.Availability availability() {
        return ArCoreApk.Availability.valueOf(
                System.getProperty("arcore.availability", "SUPPORTED_INSTALLED"));
    }

    static TrackingState trackingState() {
        return TrackingState.valueOf(System.getProperty("arcore.trackingState", "TRACKING"));
    }

    static boolean planeHit() {
        return Boolean.getBoolean("arcore.planeHit");
    }
}
