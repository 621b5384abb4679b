// Stand-in for EasyAR's cn.easyar.FunctorOfVoidFromVideoStatus: the VideoPlayer's status callback.
package cn.easyar;

public interface FunctorOfVoidFromVideoStatus {
    void invoke(int status);
}
