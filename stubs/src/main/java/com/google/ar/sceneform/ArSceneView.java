// Stand-in for Sceneform's ArSceneView (com.google.ar.sceneform): the AR camera view. While
// resumed it takes an ARCore frame every 33 ms on the main looper (see com.google.ar.core.Frame
// and ArCoreSettings) and calls the scene's update listeners.
package com.google.ar.sceneform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.ar.core.Frame;

public class ArSceneView extends SurfaceView {
    private static final long FRAME_MILLIS = 33;

    private final Scene scene = new Scene();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            arFrame = Frame.capture();
            scene.dispatchUpdate(new FrameTime());
            handler.postDelayed(this, FRAME_MILLIS);
        }
    };
    private Frame arFrame;

    public ArSceneView(Context context) {
        super(context);
    }

    public Scene getScene() {
        return scene;
    }

    /** The latest frame, null before the first. */
    public Frame getArFrame() {
        return arFrame;
    }

    public void resume() {
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, FRAME_MILLIS);
    }

    public void pause() {
        handler.removeCallbacks(tick);
    }
}
