package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's kit type (the crash reporting service can't be had here): what Fabric.with
 * takes.
 */
public abstract class Kit {
}
