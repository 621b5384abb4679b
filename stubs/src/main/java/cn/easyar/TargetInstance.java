// Stand-in for EasyAR's cn.easyar.TargetInstance: a target found in a frame with its status
// (3: tracked) and its pose.
package cn.easyar;

public class TargetInstance {
    private final Target target;
    private final int status;

    TargetInstance(Target target, int status) {
        this.target = target;
        this.status = status;
    }

    public int status() {
        return status;
    }

    public Target target() {
        return target;
    }

    public Matrix44F poseGL() {
        // The target facing the camera, 3 units in front of it
        return new Matrix44F(new float[]{1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, -3, 1});
    }
}
