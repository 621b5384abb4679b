// Stand-in for ARCore's Pose (com.google.ar.core): a position in the world.
package com.google.ar.core;

public final class Pose {
    private final float x;
    private final float y;
    private final float z;

    public Pose(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float tx() {
        return x;
    }

    public float ty() {
        return y;
    }

    public float tz() {
        return z;
    }
}
