// Stand-in for EasyAR's cn.easyar.Target: a named thing the tracker can find in a camera frame.
package cn.easyar;

import java.util.concurrent.atomic.AtomicInteger;

public class Target {
    private static final AtomicInteger nextRuntimeId = new AtomicInteger(1);

    private final int runtimeId = nextRuntimeId.getAndIncrement();
    String name = "";

    public String name() {
        return name;
    }

    public int runtimeID() {
        return runtimeId;
    }
}
