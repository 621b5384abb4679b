// Stand-in for ARCore's Plane (com.google.ar.core): a detected horizontal plane, here a square of
// the given half extent around its centre pose.
package com.google.ar.core;

public final class Plane implements Trackable {
    private final Pose center;
    private final float halfExtent;

    Plane(Pose center, float halfExtent) {
        this.center = center;
        this.halfExtent = halfExtent;
    }

    public boolean isPoseInPolygon(Pose pose) {
        return Math.abs(pose.tx() - center.tx()) <= halfExtent
                && Math.abs(pose.tz() - center.tz()) <= halfExtent;
    }
}
