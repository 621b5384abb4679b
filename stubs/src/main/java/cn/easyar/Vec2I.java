// Stand-in for EasyAR's cn.easyar.Vec2I (two ints in data), as HelloAR uses it.
package cn.easyar;

public class Vec2I {
    public int[] data;

    public Vec2I(int data0, int data1) {
        this.data = new int[]{data0, data1};
    }
}
