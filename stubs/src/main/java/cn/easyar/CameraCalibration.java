// Stand-in for EasyAR's cn.easyar.CameraCalibration: the camera's rotation against the screen.
package cn.easyar;

public class CameraCalibration {
    public int rotation() {
        // A back camera on a phone held upright
        return 90;
    }
}
