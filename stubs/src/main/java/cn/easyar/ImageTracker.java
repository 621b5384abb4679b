// Stand-in for EasyAR's cn.easyar.ImageTracker: loads image targets (reading each image file on a
// worker thread, then calling back from it) and, while started, finds a loaded target in a frame
// of its streamer when the camera sees an image with the same content.
package cn.easyar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ImageTracker {
    private final ExecutorService loader = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "ImageTracker");
            thread.setDaemon(true);
            return thread;
        }
    });
    private final Map<Target, byte[]> images = new LinkedHashMap<>();
    private CameraFrameStreamer streamer;
    private boolean started;

    public boolean attachStreamer(CameraFrameStreamer streamer) {
        if (this.streamer != null) {
            this.streamer.trackers.remove(this);
        }
        this.streamer = streamer;
        if (streamer != null) {
            streamer.trackers.add(this);
        }
        return true;
    }

    public void loadTarget(final Target target, final FunctorOfVoidFromPointerOfTargetAndBool callback) {
        if (loader.isShutdown()) {
            callback.invoke(target, false);
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                boolean loaded = false;
                try {
                    byte[] image = Files.readAllBytes(Paths.get(((ImageTarget) target).imagePath));
                    synchronized (images) {
                        images.put(target, image);
                    }
                    loaded = true;
                } catch (Exception e) {
                    // not a readable image target
                }
                callback.invoke(target, loaded);
            }
        });
    }

    public ArrayList<Target> targets() {
        synchronized (images) {
            return new ArrayList<>(images.keySet());
        }
    }

    Target find(byte[] image) {
        if (!started) {
            return null;
        }
        synchronized (images) {
            for (Map.Entry<Target, byte[]> entry : images.entrySet()) {
                // Matching here is by identical file bytes, unlike EasyAR, which recognises a
                // target from the visual features of the camera image, so a resized or re-encoded
                // copy of the same picture is not found by this stub.
                if (Arrays.equals(entry.getValue(), image)) {
                    return entry.getKey();
                }
            }
        }
        return null;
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
        loader.shutdown();
    }
}
