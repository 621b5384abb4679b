// Stand-in for the Sceneform asset library's shaded support class "b": argument checks.
package com.google.sceneform_assets;

final class b {
    private b() {
    }

    /** Throws IllegalArgumentException with the message when the condition does not hold. */
    static void a(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
