// Stand-in for EasyAR's cn.easyar.Vec2F (two floats in data): the size of an image target.
package cn.easyar;

public class Vec2F {
    public float[] data;

    public Vec2F(float data0, float data1) {
        this.data = new float[]{data0, data1};
    }
}
