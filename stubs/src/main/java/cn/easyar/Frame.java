// Stand-in for EasyAR's cn.easyar.Frame: one camera frame with the targets tracked in it and the
// text of a QR code in it.
package cn.easyar;

import java.util.ArrayList;

public class Frame {
    private final int index;
    private final String text;
    private final ArrayList<TargetInstance> targetInstances;

    Frame(int index, String text, ArrayList<TargetInstance> targetInstances) {
        this.index = index;
        this.text = text;
        this.targetInstances = targetInstances;
    }

    public int index() {
        return index;
    }

    public String text() {
        return text;
    }

    public ArrayList<TargetInstance> targetInstances() {
        return targetInstances;
    }

    public void dispose() {
    }
}
