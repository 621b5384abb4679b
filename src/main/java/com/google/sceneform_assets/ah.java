/*
 * Overrides a(Throwable, Throwable) with an empty body, ignoring both arguments.
 */
package com.google.sceneform_assets;

final class ah extends ac {
    // No-op implementation.

    @Override
    public final void a(Throwable thrown, Throwable suppressed) {
    }
}
