// Stand-in for Sceneform's FrameTime (com.google.ar.sceneform): the time of one frame update.
package com.google.ar.sceneform;

public class FrameTime {
    FrameTime() {
    }
}
