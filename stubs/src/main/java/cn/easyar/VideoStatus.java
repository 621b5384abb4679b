// Stand-in for EasyAR's cn.easyar.VideoStatus: the status codes a VideoPlayer reports.
package cn.easyar;

public class VideoStatus {
    public static final int Error = -1;
    public static final int Ready = 0;
    public static final int Completed = 1;
}
