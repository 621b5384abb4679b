// Stand-in for ARCore's Frame (com.google.ar.core): one camera frame. Its tracking state and
// whether the screen hits a plane come from ArCoreSettings when the frame is taken.
package com.google.ar.core;

import java.util.Collections;
import java.util.List;

public class Frame {
    private final Camera camera;
    private final boolean planeInView;

    private Frame(TrackingState trackingState, boolean planeInView) {
        this.camera = new Camera(trackingState);
        this.planeInView = planeInView;
    }

    /** A frame of what the camera sees now (used by the Sceneform stand-in on each tick). */
    public static Frame capture() {
        return new Frame(ArCoreSettings.trackingState(), ArCoreSettings.planeHit());
    }

    public Camera getCamera() {
        return camera;
    }

    /** A hit on the plane in view, one metre below the camera, while the camera tracks. */
    public List<HitResult> hitTest(float xPx, float yPx) {
        if (camera.getTrackingState() != TrackingState.TRACKING || !planeInView) {
            return Collections.emptyList();
        }
        Pose floor = new Pose(0f, -1f, 0f);
        return Collections.singletonList(new HitResult(new Plane(floor, 2f), floor));
    }
}
