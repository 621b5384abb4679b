// Stand-in for EasyAR's cn.easyar.Vec4I (four ints in data), as HelloAR uses it.
package cn.easyar;

public class Vec4I {
    public int[] data;

    public Vec4I(int data0, int data1, int data2, int data3) {
        this.data = new int[]{data0, data1, data2, data3};
    }
}
