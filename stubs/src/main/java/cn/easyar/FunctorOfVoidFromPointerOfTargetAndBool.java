// Stand-in for EasyAR's cn.easyar.FunctorOfVoidFromPointerOfTargetAndBool: the callback of
// ImageTracker.loadTarget with the target and whether it loaded.
package cn.easyar;

public interface FunctorOfVoidFromPointerOfTargetAndBool {
    void invoke(Target target, boolean status);
}
