// Stand-in for EasyAR's cn.easyar.QRCodeScanner: while started, the frames of its streamer carry
// the text of a QR code the camera sees.
package cn.easyar;

public class QRCodeScanner {
    private CameraFrameStreamer streamer;
    boolean started;

    public boolean attachStreamer(CameraFrameStreamer streamer) {
        if (this.streamer != null) {
            this.streamer.qrCodeScanner = null;
        }
        this.streamer = streamer;
        if (streamer != null) {
            streamer.qrCodeScanner = this;
        }
        return true;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

    public void dispose() {
        started = false;
        attachStreamer(null);
    }
}
