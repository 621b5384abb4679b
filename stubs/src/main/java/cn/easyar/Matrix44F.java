// Stand-in for EasyAR's cn.easyar.Matrix44F: a column-major 4x4 matrix in data, as OpenGL reads it.
package cn.easyar;

public class Matrix44F {
    public float[] data;

    public Matrix44F(float[] data) {
        this.data = data;
    }
}
