// Stand-in for EasyAR's cn.easyar.CameraFrameStreamer: hands out the camera's frames. What the
// camera sees is read on each peek from the system property easyar.camera.sees: the path of an
// image file (a loaded target whose image file has the same content is tracked) or "qr:<text>"
// (a QR code with that text). Unset or unreadable, the camera sees nothing.
package cn.easyar;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class CameraFrameStreamer {
    private static final String SEES_PROPERTY = "easyar.camera.sees";

    private CameraDevice camera;
    private boolean started;
    private int index;
    final List<ImageTracker> trackers = new ArrayList<>();
    QRCodeScanner qrCodeScanner;

    public boolean attachCamera(CameraDevice camera) {
        this.camera = camera;
        return true;
    }

    public boolean start() {
        started = camera != null;
        return started;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public synchronized Frame peek() {
        index++;
        ArrayList<TargetInstance> instances = new ArrayList<>();
        String seen = System.getProperty(SEES_PROPERTY);
        if (!started || !camera.started || seen == null) {
            return new Frame(index, null, instances);
        }
        if (seen.startsWith("qr:")) {
            boolean scanning = qrCodeScanner != null && qrCodeScanner.started;
            return new Frame(index, scanning ? seen.substring(3) : null, instances);
        }
        try {
            byte[] image = Files.readAllBytes(Paths.get(seen));
            for (ImageTracker tracker : trackers) {
                Target target = tracker.find(image);
                if (target != null) {
                    instances.add(new TargetInstance(target, 3));
                    break;
                }
            }
        } catch (IOException e) {
            // an unreadable picture shows nothing
        }
        return new Frame(index, null, instances);
    }

    public void dispose() {
        started = false;
        trackers.clear();
        qrCodeScanner = null;
    }
}
