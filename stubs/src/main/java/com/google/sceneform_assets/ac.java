// Stand-in for the Sceneform asset library's shaded support class "ac": the hook that gets a
// throwable suppressed while another is being thrown (ah is the no-op one).
package com.google.sceneform_assets;

abstract class ac {
    abstract void a(Throwable thrown, Throwable suppressed);
}
