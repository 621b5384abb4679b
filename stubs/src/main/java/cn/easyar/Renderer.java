// Stand-in for EasyAR's cn.easyar.Renderer: draws the camera picture behind the scene. There is
// no picture to draw and no licence error to show.
package cn.easyar;

public class Renderer {
    public boolean render(Frame frame, Vec4I viewport) {
        return true;
    }

    public boolean renderErrorMessage(Vec4I viewport) {
        return false;
    }

    public void dispose() {
    }
}
