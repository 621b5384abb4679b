// Stand-in for EasyAR's cn.easyar.CameraDevice: the camera, with no picture of its own. What it
// sees comes from the system property easyar.camera.sees (see CameraFrameStreamer). Its torch is only a flag.
package cn.easyar;

public class CameraDevice {
    private boolean opened;
    boolean started;
    private boolean torch;
    private Vec2I size = new Vec2I(1280, 720);

    public boolean open(int camera) {
        opened = true;
        return true;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean setSize(Vec2I size) {
        this.size = size;
        return opened;
    }

    public Vec2I size() {
        return size;
    }

    public boolean start() {
        started = opened;
        return started;
    }

    public boolean stop() {
        started = false;
        return opened;
    }

    public boolean setFocusMode(int focusMode) {
        return opened;
    }

    public boolean setFlashTorchMode(boolean on) {
        torch = opened && on;
        return opened;
    }

    public CameraCalibration cameraCalibration() {
        return opened ? new CameraCalibration() : null;
    }

    /**
     * A perspective projection with a 60 degree vertical field of view at the camera's aspect.
     */
    public Matrix44F projectionGL(float nearPlane, float farPlane) {
        float f = (float) (1 / Math.tan(Math.toRadians(30)));
        float aspect = (float) size.data[0] / size.data[1];
        float depth = nearPlane - farPlane;
        return new Matrix44F(new float[]{f / aspect, 0, 0, 0, 0, f, 0, 0,
                0, 0, (farPlane + nearPlane) / depth, -1, 0, 0, 2 * farPlane * nearPlane / depth, 0});
    }

    public void dispose() {
        opened = false;
        started = false;
    }
}
