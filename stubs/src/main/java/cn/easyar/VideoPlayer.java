// Stand-in for EasyAR's cn.easyar.VideoPlayer: plays a video into a GL texture, here without
// decoding it. open reports Ready from a worker thread for a readable local file or an http(s) URL
// that answers, Error otherwise; play, pause and stop move the play position along the clock, and
// updateFrame reports Completed once it passes the duration written in the file's mp4 header.
package cn.easyar;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;

public class VideoPlayer {
    private FunctorOfVoidFromVideoStatus callback;
    private volatile boolean ready;
    private long durationMs = -1;
    private long positionMs;
    private long playingSince = -1;

    public void setRenderTexture(int textureId) {
    }

    /**
     * The video type is ignored here, while EasyAR uses it to choose how the frame is laid out,
     * such as a transparent side-by-side or top-and-bottom video.
     */
    public void setVideoType(int videoType) {
    }

    /**
     * The storageType argument is ignored here: the path is read as an http(s) URL or as a file
     * path as given, while EasyAR resolves it against the app, the assets or the file system
     * according to that type.
     */
    public void open(final String path, int storageType, final FunctorOfVoidFromVideoStatus callback) {
        close();
        this.callback = callback;
        Thread opener = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean opened = path.startsWith("http://") || path.startsWith("https://")
                        ? answers(path) : readDuration(new File(path));
                synchronized (VideoPlayer.this) {
                    if (callback != VideoPlayer.this.callback) {
                        return; // closed meanwhile
                    }
                    ready = opened;
                }
                callback.invoke(opened ? VideoStatus.Ready : VideoStatus.Error);
            }
        }, "VideoPlayer");
        opener.setDaemon(true);
        opener.start();
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            int code = connection.getResponseCode();
            connection.disconnect();
            return code / 100 == 2;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True for a readable file; the duration comes from the mp4 movie header (mvhd) if there is one.
     */
    private boolean readDuration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) Math.min(in.length(), 1 << 20)];
            in.readFully(bytes);
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            for (int i = 4; i + 32 <= bytes.length; i++) {
                if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
                    boolean wide = bytes[i + 4] == 1;
                    long scale = buffer.getInt(i + (wide ? 24 : 16)) & 0xffffffffL;
                    long duration = wide ? buffer.getLong(i + 28) : buffer.getInt(i + 20) & 0xffffffffL;
                    durationMs = scale > 0 ? duration * 1000 / scale : -1;
                    break;
                }
            }
            return bytes.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    public synchronized void close() {
        callback = null;
        ready = false;
        durationMs = -1;
        positionMs = 0;
        playingSince = -1;
    }

    public synchronized boolean play() {
        if (!ready) {
            return false;
        }
        if (durationMs >= 0 && positionMs >= durationMs) {
            positionMs = 0;
        }
        if (playingSince < 0) {
            playingSince = System.currentTimeMillis();
        }
        return true;
    }

    public synchronized boolean pause() {
        positionMs = position();
        playingSince = -1;
        return ready;
    }

    public synchronized void stop() {
        positionMs = 0;
        playingSince = -1;
    }

    private long position() {
        return positionMs + (playingSince < 0 ? 0 : System.currentTimeMillis() - playingSince);
    }

    public synchronized int currentPosition() {
        return (int) position();
    }

    public boolean isRenderTextureAvailable() {
        return ready;
    }

    /**
     * Nothing is written to the render texture here, while EasyAR updates that texture with the
     * current frame on this call.
     */
    public void updateFrame() {
        FunctorOfVoidFromVideoStatus completed = null;
        synchronized (this) {
            if (playingSince >= 0 && durationMs >= 0 && position() >= durationMs) {
                positionMs = durationMs;
                playingSince = -1;
                completed = callback;
            }
        }
        if (completed != null) {
            completed.invoke(VideoStatus.Completed);
        }
    }
}
