/*
 * Drives the AR scanner: it owns the EasyAR camera, frame streamer, image tracker and QR scanner,
 * and plays a video over the image target being tracked. initialize loads each local image as a
 * target, start and stop run the pipeline, and render is called once per GL frame. render draws
 * the camera background, reads QR text when nothing is tracked, and starts, resumes or pauses the
 * video for the first target instance. Video, QR and download callbacks report progress through
 * updateScannerState, which throttles states and forwards them to ScannerActivity on the UI
 * thread. Realm analytics decide which ids are blocked and which action button shows; onResume and
 * onPause attach and detach that observer.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import android.content.Context;
import android.opengl.GLES20;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.HapticFeedbackConstants;

import cn.bradevo.arapp.helloarvideo.API.DataServices.CampaignItemDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDownloadListener;
import cn.bradevo.arapp.helloarvideo.API.DataServices.MultipleFileDownloadObserver;
import cn.bradevo.arapp.helloarvideo.API.DataServices.VideoAction;
import cn.bradevo.arapp.helloarvideo.API.DataServices.ViewCountDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.Util.RequestGroup;
import cn.bradevo.arapp.helloarvideo.Util.StringUtility;
import cn.easyar.CameraCalibration;
import cn.easyar.CameraDevice;
import cn.easyar.CameraFrameStreamer;
import cn.easyar.Frame;
import cn.easyar.FunctorOfVoidFromPointerOfTargetAndBool;
import cn.easyar.ImageTarget;
import cn.easyar.ImageTracker;
import cn.easyar.QRCodeScanner;
import cn.easyar.Renderer;
import cn.easyar.Target;
import cn.easyar.TargetInstance;
import cn.easyar.Vec2I;
import cn.easyar.Vec4I;
import cn.easyar.VideoStatus;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;
import com.google.ar.core.ArCoreApk;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class HelloAR {

    private static String TAG = HelloAR.class.getSimpleName();


    /**
     * Written by the render thread and by video and download callbacks on other threads, so it is
     * volatile; null whenever no video is open.
     */
    @Nullable
    private volatile ARVideo video;

    /**
     * Created in initGL and disposed in dispose; render skips the background and error message
     * while it is null.
     */
    private Renderer videobg_renderer;
    /**
     * Its texture id is handed to each ARVideo in setupNewVideo, so a video is tied to the
     * renderer that existed when it was opened.
     */
    private VideoRenderer video_renderer;
    private CameraDevice camera;
    private CameraFrameStreamer streamer;
    public ImageTracker tracker;
    private QRCodeScanner qrcode_scanner;
    /**
     * Frame index at which QR text was last read, so one camera frame that render sees more than
     * once is decoded a single time.
     */
    private int previous_qrcode_index = -1;

    /**
     * Id of the target tracked in the current frames; set to null when the target is lost so the
     * next sighting runs the new-tracking branch of render.
     */
    private volatile String trackedTargetId = null;
    /**
     * Id of the target the current video belongs to; it survives losing the target, so regaining
     * the same id resumes the paused video instead of reopening it.
     */
    private volatile String activeTargetId = null;

    /**
     * Set by resizeGL or a rotation change, and cleared only once the camera is open, so the
     * viewport is recomputed every frame until the real camera size is known.
     */
    private boolean viewport_changed = false;

    private Vec2I view_size = new Vec2I(0, 0);
    private int rotation = 0;
    /**
     * Placeholder until updateViewport first runs; render always calls updateViewport before using
     * it.
     */
    private Vec4I viewport = new Vec4I(0, 0, 1280, 720);

    protected ScannerActivity context;
    private FileDataService fileDataService;
    private ViewCountDataService viewCountDataService;
    private CampaignItemDataService campaignItemDataService;
    private RealmConfiguration realmConfig;

    /**
     * Bradevo ids that have a video file in the local video directory; setupNewVideo plays these
     * from disk and streams all others.
     */
    private Set<String> bradevoIdsOfLocalVideos = Collections.synchronizedSet(new HashSet<String>());


    // QR Code State properties
    private Date lastStateUpdateDate;
    /**
     * Daemon timer that runs delayed state changes and the QR retry cooldown.
     */
    private final Timer stateTimer = new Timer(true);
    /**
     * QR texts whose content already downloaded; seeing one again only re-shows the success state.
     */
    private Set<String> seenQrTexts = Collections.synchronizedSet(new HashSet<String>());
    /**
     * QR texts with a download in flight, or failed within the last 3 seconds; render sees the
     * same code on many frames, and this set stops each frame from starting another download.
     */
    private Set<String> qrTextsInProcessing = Collections.synchronizedSet(new HashSet<String>());


    // Video Action properties
    private Set<String> blockedBradevoIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Kept in fields so onPause can remove the change listener and close this instance; onPause
     * assumes onResume has set them.
     */
    private Realm mainThreadRealm;
    private RealmResults allItems;



    /////////////////////////////////////////
    // SETUP METHODS
    /////////////////////////////////////////


    HelloAR(ScannerActivity context) {
        // Every service shares the same Realm configuration, so view events and campaign data land
        // in the store that syncBlockedBradevoIds and processVideoAction read.
        this.context = context;
        fileDataService = FileDataService.getMainDataService(context);
        realmConfig = RealmConfigurations.getMainRealmConfiguration();
        viewCountDataService = new ViewCountDataService(context, realmConfig);
        campaignItemDataService = new CampaignItemDataService(context, realmConfig, fileDataService);

        // Fills blockedBradevoIds before the first frame, so a target already at its view limit is
        // blocked from the start.
        syncBlockedBradevoIds();
    }

    private void loadTarget(ImageTracker tracker, String imageName, String dirPath) {
        // Convenience overload for callers that do not need to know when loading finishes.
        loadTarget(tracker, imageName, dirPath, null);
    }

    private void loadTarget(
            final ImageTracker tracker,
            final String imageName,
            final String dirPath,
            @Nullable final TargetLoadingObserver targetLoadingObserver) {

        ImageTarget target = new ImageTarget();

        // The target is named after the file name without extension, for example "42.jpg" becomes
        // "42". target.name() is therefore the bradevo id used for videos and analytics.
        String targetJson = "{\n"
                + "  \"images\" :\n"
                + "  [\n"
                + "    {\n"
                + "      \"image\" : \"" + dirPath + "/" + imageName + "\",\n"
                + "      \"name\" : \"" + StringUtility.getFileNameWithoutExtension(imageName) + "\"\n"
                + "    }\n"
                + "  ]\n"
                + "}";


        // Storage type: absolute path, described by JSON
        target.setup(targetJson, 258, "");
        // The tracker reports completion asynchronously; the callback fires whether or not loading
        // succeeded.
        tracker.loadTarget(target, new FunctorOfVoidFromPointerOfTargetAndBool() {
            @Override
            public void invoke(final Target target, boolean status) {
                Log.i(TAG, String.format("load target (%b): %s (%d)", status, target.name(), target.runtimeID()));
                // The observer is run on the UI thread and is called even when status is false, so
                // a RequestGroup waiting on it is released by failed loads too.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (targetLoadingObserver != null) {
                            targetLoadingObserver.onTargetDidLoad();
                        }
                    }
                });
            }
        });
    }

    public boolean initialize() {
        // Releases any previous camera, tracker and video first, so calling initialize again does
        // not leak the old pipeline.
        dispose();
        boolean status = true;


        // Load list of local videos
        File[] listOfLocalVideos = fileDataService.getLocalVideoDir().listFiles();
        // Each video file name without its extension is a bradevo id, for example "42.mp4" adds
        // "42".
        if (listOfLocalVideos != null && listOfLocalVideos.length > 0) {
            synchronized (bradevoIdsOfLocalVideos) {
                for (File file : listOfLocalVideos) {
                    bradevoIdsOfLocalVideos.add(StringUtility.getFileNameWithoutExtension(file.getName()));
                }
            }
        }



        camera = new CameraDevice();
        streamer = new CameraFrameStreamer();
        streamer.attachCamera(camera);

        qrcode_scanner = new QRCodeScanner();
        qrcode_scanner.attachStreamer(streamer);
        // The non-short-circuit & makes setSize run even when open fails; if either call fails the
        // method returns false before any tracker exists, and start will then refuse to run.
        if (!(camera.open(0) & camera.setSize(new Vec2I(1280, 720)))) {
            return false;
        }

        tracker = new ImageTracker();
        status &= tracker.attachStreamer(streamer);

        // Load all targets specified in local directory
        final String dirPath = fileDataService.getLocalImageDir().getPath();

        List<String> listOfLocalImages = fileDataService.getLocalImageNamesWithExtensions();
        Log.d(TAG, "Loading local files as targets "  + listOfLocalImages.toString());

        // Check dispatch group so we know when all targets are loaded
        final RequestGroup group = new RequestGroup();

        // Each image enters the group before its load starts and leaves in the load callback, so
        // the group completes only after every image has reported back.
        for (String imageName : listOfLocalImages) {
            group.enter();
            loadTarget(tracker, imageName, dirPath, new TargetLoadingObserver() {
                @Override
                public void onTargetDidLoad() {
                    group.leave();
                }
            });
        }

        // Shows a loading state now; the notify callback switches to searching once all targets
        // have loaded.
        updateScannerState(ScannerActivity.ScannerState.LOADING_TARGETS);
        group.notify(new Runnable() {
            @Override
            public void run() {
                updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET);
            }
        });
        return status;
    }

    public void setTorch(boolean value) {
        // Requires a successful initialize; camera is null after dispose.
        camera.setFlashTorchMode(value);
    }

    public void dispose() {
        // Releases the video before the tracker and renderers it draws with; components are then
        // disposed from the consumers down to the camera that feeds them.
        resetVideo();

        trackedTargetId = null;
        activeTargetId = null;
        if (tracker != null) {
            tracker.dispose();
            tracker = null;
        }
        if (video_renderer != null) {
            video_renderer = null;
        }
        if (videobg_renderer != null) {
            videobg_renderer.dispose();
            videobg_renderer = null;
        }
        if (qrcode_scanner != null) {
            qrcode_scanner.dispose();
            qrcode_scanner = null;
        }
        if (streamer != null) {
            streamer.dispose();
            streamer = null;
        }
        if (camera != null) {
            camera.dispose();
            camera = null;
        }
    }

    /////////////////////////////////////////
    // ACTION METHODS
    /////////////////////////////////////////

    public boolean start() {
        boolean status = true;
        // Returns false when initialize has not succeeded or dispose has run.
        if (camera == null || streamer == null || qrcode_scanner == null || tracker == null) {
            return false;
        }

        // Camera first, then the streamer that reads it, then the scanner fed by the streamer.
        status &= camera.start();
        status &= streamer.start();
        status &= qrcode_scanner.start();
        // Continuous auto focus
        camera.setFocusMode(2);
        tracker.start();
        return status;
    }

    public boolean stop() {
        boolean status = true;
        // Stops in reverse order of start; a component that is already null counts as a failure in
        // the returned status.
        status &= tracker != null && tracker.stop();
        status &= qrcode_scanner != null && qrcode_scanner.stop();
        status &= streamer != null && streamer.stop();
        status &= camera != null && camera.stop();
        return status;
    }

    public void initGL() {
        // A new GL context gets a new VideoRenderer, so any open video still points at the old
        // renderer's texture and is dropped; both ids are cleared so the next tracked frame opens
        // a fresh video.
        if (activeTargetId != null) {
            resetVideo();

            trackedTargetId = null;
            activeTargetId = null;
        }
        if (videobg_renderer != null) {
            videobg_renderer.dispose();
        }
        videobg_renderer = new Renderer();
        video_renderer = new VideoRenderer();
        video_renderer.init();
    }

    public void resizeGL(int width, int height) {
        // Only stores the size; the viewport itself is recomputed on the next render through
        // updateViewport.
        view_size = new Vec2I(width, height);
        viewport_changed = true;
    }

    private void updateViewport() {
        // Aspect-fills the camera image into the view and centers it, cropping whatever overflows.
        CameraCalibration calib = camera != null ? camera.cameraCalibration() : null;
        int rotation = calib != null ? calib.rotation() : 0;
        if (rotation != this.rotation) {
            this.rotation = rotation;
            viewport_changed = true;
        }
        if (viewport_changed) {
            Vec2I size = new Vec2I(1, 1);
            if (camera != null && camera.isOpened()) {
                size = camera.size();
            }
            // Example: a 1080x1920 portrait view with a 1280x720 camera at rotation 90 swaps the
            // size to 720x1280; scale is max(1.5, 1.5) = 1.5, giving a 1080x1920 viewport at 0,0.
            if (rotation == 90 || rotation == 270) {
                // Camera image size isn't adjusted to screen orientation, so we need to swap size.width and size.height here
                size = new Vec2I(size.data[1], size.data[0]);
            }
            // Example: a 1080x2160 view with the swapped 720x1280 size gives max(1.5, 1.6875) =
            // 1.6875, a 1215x2160 viewport at x = -135/2 = -67, so the image is cropped equally on
            // the left and right.
            float scaleRatio = Math.max((float) view_size.data[0] / (float) size.data[0], (float) view_size.data[1] / (float) size.data[1]);
            Vec2I viewport_size = new Vec2I(Math.round(size.data[0] * scaleRatio), Math.round(size.data[1] * scaleRatio));
            viewport = new Vec4I((view_size.data[0] - viewport_size.data[0]) / 2, (view_size.data[1] - viewport_size.data[1]) / 2, viewport_size.data[0], viewport_size.data[1]);

            // Until the camera is open the 1x1 fallback size is used and the flag stays set, so
            // the real size replaces it on a later frame.
            if (camera != null && camera.isOpened())
                viewport_changed = false;
        }
    }

    public void actionWasTriggered(VideoAction action) {
        ViewCountDataService.VideoActionViewType type;
        // AR_MODEL actions are recorded only as a trigger; every other type is recorded as trigger
        // and success at once.
        switch (action.getType()) {
            case AR_MODEL:
                type = ViewCountDataService.VideoActionViewType.TRIGGER;
                break;
            default:
                type = ViewCountDataService.VideoActionViewType.TRIGGER_AND_SUCCESS;
                break;
        }
        viewCountDataService.saveActionEvent(action.getBradevoId(), type);

        // Pauses the video while the action is handled; the paused video can be resumed later by
        // render.
        if (video != null) {
            video.pause();
        }
    }


    ///////////////////////////
    // RENDERING LOOP
    ///////////////////////////

    public void render() {
        // Clears to white, so the error message or camera background is drawn on a blank frame
        // each time.
        GLES20.glClearColor(1.f, 1.f, 1.f, 1.f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (videobg_renderer != null) {
            Vec4I default_viewport = new Vec4I(0, 0, view_size.data[0], view_size.data[1]);
            GLES20.glViewport(default_viewport.data[0], default_viewport.data[1], default_viewport.data[2], default_viewport.data[3]);
            // When the renderer has an error message to show, the whole frame is given to it and
            // no tracking or video work is done.
            if (videobg_renderer.renderErrorMessage(default_viewport)) {
                return;
            }
        }
        if (streamer == null) {
            return;
        }
        // The peeked frame is disposed in the finally block, so each path out of the try,
        // including exceptions, releases it.
        Frame frame = streamer.peek();
        try {
            updateViewport();
            GLES20.glViewport(viewport.data[0], viewport.data[1], viewport.data[2], viewport.data[3]);

            if (videobg_renderer != null) {
                videobg_renderer.render(frame, viewport);
            }


            // QR text is read only while no image target is visible, so a printed target is never
            // taken for a QR code.
            if(frame.targetInstances().size() == 0) {
                if(frame.index() != previous_qrcode_index) {
                    previous_qrcode_index = frame.index();

                    String qrcodeResult = frame.text();
                    if(!StringUtility.isNullOrEmpty(qrcodeResult)) {
                        processQrCodeText(qrcodeResult);
                    }
                }
            }

            ArrayList<TargetInstance> targetInstances = frame.targetInstances();

            // If empty then pause the video if any is running
            if (targetInstances.size() > 0) {
                // Only the first target instance is used, so one video plays at a time.
                TargetInstance targetInstance = targetInstances.get(0);
                Target target = targetInstance.target();
                // 3: target is tracked
                if (targetInstance.status() == 3) {

                    // A different target came into view: the video belongs to the old id, so both
                    // ids are cleared and the video is released before the new id is taken up.
                    if (activeTargetId != null && !activeTargetId.equals(target.name())) {
                        trackedTargetId = null;
                        activeTargetId = null;
                        resetVideo();
                    }

                    // Entered once per sighting. Example: target "42" is tracked, lost and then
                    // seen again; activeTargetId is still "42", so no reset happens, and since
                    // trackedTargetId is null this branch resumes the paused video.
                    if (trackedTargetId == null) {
                        trackedTargetId = target.name();
                        activeTargetId = trackedTargetId;
                        // Vibration and data fetch happen once per sighting, not once per frame.
                        shakeIt();
                        fetchData(trackedTargetId);

                        Boolean isTargetBlocked = false;
                        synchronized (blockedBradevoIds) {
                            isTargetBlocked = blockedBradevoIds.contains(trackedTargetId);
                        }

                        // A blocked id gets no video, only the max-views state;
                        // syncBlockedBradevoIds clears trackedTargetId when the block lifts, so a
                        // later frame comes back here.
                        if (isTargetBlocked) {
                            resetVideo();
                            updateScannerState(ScannerActivity.ScannerState.VIDEO_REACHED_MAX);
                        } else {
                            // Resuming is only valid for the same target, because a change of
                            // target has already released the video above.
                            if (video != null && video.getVideoStatus() == ARVideoStatus.Paused) {
                                video.resume();
                            } else {
                                setupNewVideo(trackedTargetId);
                            }
                        }
                    }

                    ImageTarget imagetarget = target instanceof ImageTarget ? (ImageTarget) target : null;
                    if (imagetarget != null) {
                        if(video_renderer != null && video != null) {
                            // The video texture is updated every frame, and the video is drawn on
                            // the target's pose with its physical size once a texture is
                            // available.
                            video.updateFrame();
                            if (video.isRenderTextureAvailable()) {
                                video_renderer.render(camera.projectionGL(0.2f, 500), targetInstance.poseGL(), imagetarget.size());
                                updateScannerState(ScannerActivity.ScannerState.VIDEO_PLAYING);
                            } else if (video.getVideoStatus() != VideoStatus.Error) {
                                updateScannerState(ScannerActivity.ScannerState.LOADING);
                            }
                        }
                    }
                }
            }
            else if (trackedTargetId != null) {
                if(video != null) {
                    video.pause();
                }

                trackedTargetId = null;
                updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET);
            }
        } finally {
            frame.dispose();
        }
    }

    /**
     * Synchronized because the render thread, video callbacks and download callbacks can all
     * release the video.
     */
    private synchronized void resetVideo() {
        if(video != null) {
            video.stopAndDispose();
            video = null;
        }
    }

    /**
     * Gives a single tap of feedback when a target is first tracked.
     */
    private void shakeIt() {
        // Get instance of Vibrator from current Context
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Views must be touched on the UI thread, while this runs on the render thread.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    context.glView.performHapticFeedback(HapticFeedbackConstants.CONTEXT_CLICK);
                }
            });
        }

        // Vibrate for 100 milliseconds
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Vibrates for 100 ms on API 26 and above through VibrationEffect, and through the
            // older call below that.
            vibrator.vibrate(VibrationEffect.createOneShot(100, 10));
        }else{
            //deprecated in API 26
            vibrator.vibrate(100);
        }
    }

    private void setupNewVideo(String bradevoId){
        // Any earlier video is released first, so at most one ARVideo exists at a time.
        resetVideo();

        Boolean localVideoExistsForBradevoId;
        // Decides the source by the cached id set rather than by checking the disk; onVideoFailed
        // removes an id whose file fails to open.
        synchronized (bradevoIdsOfLocalVideos) {
            localVideoExistsForBradevoId = bradevoIdsOfLocalVideos.contains(bradevoId);
        }

        if (localVideoExistsForBradevoId) {
            String path = fileDataService.getLocalVideoDir().getPath() + "/" + bradevoId + "." + FileDataService.VideoExtension;
            video = new ARVideo(buildVideoStatusObserver(path, false));
            Log.d(TAG, "Playing local video " + path);
            video.openVideo(path, bradevoId, video_renderer.texId(), 2);
        }
        else {
            // Load new video
            final String path = "https://media.example/" + bradevoId + "." + FileDataService.VideoExtension;
            video = new ARVideo(buildVideoStatusObserver(path, true));
            Log.d(TAG, "Streaming video " + path);
            video.openVideo(path, bradevoId, video_renderer.texId(), 2);
            // The download runs alongside the stream so later sightings of this id can play from
            // disk.
            setupVideoDownload(bradevoId);
        }
    }

    private ARVideo.VideoStatusObserver buildVideoStatusObserver(final String path, final Boolean isStreaming) {
        return new ARVideo.VideoStatusObserver() {
            @Override
            public void onVideoReady(String bradevoId) {
                // Playback starts as soon as the video reports it is ready; the callback reads the
                // current video field, not the instance this observer was built for.
                video.play();
            }

            @Override
            public void onVideoStarted(String bradevoId) {
                // Each playback transition also records a view event for the id in the analytics
                // store.
                updateScannerState(ScannerActivity.ScannerState.VIDEO_PLAYING);
                viewCountDataService.saveStartEvent(bradevoId);
            }

            @Override
            public void onVideoPaused(String bradevoId) {
                updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET);
                viewCountDataService.savePauseEvent(bradevoId);
            }

            @Override
            public void onVideoStopped(String bradevoId) {
                updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET);
                viewCountDataService.saveStopEvent(bradevoId);
            }

            @Override
            public void onVideoFailed(String bradevoId) {
                // Releasing the video lets the next sighting try again from the start.
                resetVideo();
                String errorMessage;

                // A failed stream is only logged, since the background download may still provide
                // a local file.
                if (isStreaming) {
                    errorMessage = "Failed to stream " + path + " for " + bradevoId;
                }
                else {
                    updateScannerState(ScannerActivity.ScannerState.VIDEO_FAILURE);
                    errorMessage = "Failed to open " + path + " for " + bradevoId;
                    // A local file that fails to open is dropped from the cache and deleted, so
                    // the next sighting streams the video and downloads it again.
                    synchronized (bradevoIdsOfLocalVideos) {
                        bradevoIdsOfLocalVideos.remove(bradevoId);
                    }
                    fileDataService.deleteLocalFile(bradevoId + ".mp4");
                }

                Exception error = new Exception(errorMessage);
                Crashlytics.logException(error);
                Log.e(TAG, error.toString());
            }

            @Override
            public void onVideoResumed(String bradevoId) {
                updateScannerState(ScannerActivity.ScannerState.VIDEO_PLAYING);
                viewCountDataService.saveResumeEvent(bradevoId);
            }

            @Override
            public void onVideoEnded(String bradevoId) {
                // Records the end, then plays again so the video loops while the target stays
                // tracked.
                viewCountDataService.saveEndEvent(bradevoId);

                // Play again
                video.play();
            }
        };
    }

    private void setupVideoDownload(final String bradevoId) {
        final String filename = bradevoId + "." + FileDataService.VideoExtension;
        // The listener is called from the download service, so the success path hops to the UI
        // thread before it touches shared state.
        fileDataService.downloadVideo(filename, "VIDEO_BUCKET_PLACEHOLDER", new FileDownloadListener() {
            @Override
            public void onFileDownloadSucceeded(String filePath) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (bradevoIdsOfLocalVideos) {
                            bradevoIdsOfLocalVideos.add(bradevoId);
                        }

                        // Switches to the downloaded file only if the same target is still tracked
                        // and its stream has not really started. Clearing both ids makes the next
                        // tracked frame call setupNewVideo again, which now finds the id in
                        // bradevoIdsOfLocalVideos and opens the local file.
                        if (trackedTargetId != null && trackedTargetId.equals(bradevoId) && (video == null || video.getVideoStatus() == ARVideoStatus.Uninitialised || video.getCurrentPosition() < 10)) {
                            // The item rendered could not be streamed on time so let's play the local video instead
                            Log.e(TAG, "Streaming video taking too long. Playing the downloaded video instead " + bradevoId);
                            resetVideo();

                            activeTargetId = null;
                            trackedTargetId = null;
                        }
                    }
                });
            }

            @Override
            public void onFileDownloadFailed(String filePath) {
                // Ignores failures when nothing is tracked, because no target waits on this file.
                if (trackedTargetId == null) { return; }

                String fileBradevoId = StringUtility.getFileNameWithoutExtension(filePath);
                // The failure is shown only if this file is for the target on screen and its video
                // never opened; a stream that is already playing carries on.
                Boolean hasNoVideo = (video == null || video.getVideoStatus() == ARVideoStatus.Uninitialised);
                if (trackedTargetId.equals(fileBradevoId) && hasNoVideo) {
                    // Target is being rendered but has no video
                    updateScannerState(ScannerActivity.ScannerState.VIDEO_FAILURE);
                    resetVideo();
                }
            }
        });
    }

    /////////////////////////////////////////
    // QR CODE STATE METHODS
    /////////////////////////////////////////

    private void processQrCodeText(final String qrcodeText) {
        // Any text without the expected host path is treated as unfamiliar, and the searching
        // state returns after 3 seconds unless another state replaces it first.
        if (StringUtility.isNullOrEmpty(qrcodeText) || !qrcodeText.contains("scanner-app.example/index.php/")) {
            updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_UNFAMILIAR);
            updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET, 3000);
            return;
        }

        Log.d(TAG, "QR text found " + qrcodeText);

        // Already downloaded QR content only re-shows the success message; its targets were loaded
        // when it first succeeded.
        if (seenQrTexts.contains(qrcodeText)) {
            // This same content is already loaded
            updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_SUCCESSFULLY_LOADED);
            updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET, 3000);
            return;
        }

        if (qrTextsInProcessing.contains(qrcodeText)) {
            return;
        }

        // Marked before the download starts, so later frames showing the same code return early
        // above.
        qrTextsInProcessing.add(qrcodeText);

        String[] components = qrcodeText.split("/");
        if (components.length < 2) {
            String errorMessage = "QR text is corrupted: " + qrcodeText;
            Log.e(TAG, errorMessage);
            Crashlytics.logException(new Exception(errorMessage));

            updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_FAILURE);
            updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET, 3000);
            return;
        }

        // The last two path parts are the folder and id. Example: a text ending in "/summer/42"
        // downloads the image for "42" from folder "summer", while one ending in "/summer/all"
        // downloads every image in "summer".
        final String folder = components[components.length - 2];
        final String bradevoId = components[components.length - 1];

        updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_LOADING);
        // The literal "all" is the keyword for a whole folder; any other value is one image id.
        if (bradevoId.equals("all")) {
            fileDataService.downloadAllImages(folder, "QRCODE_BUCKET_PLACEHOLDER", new MultipleFileDownloadObserver() {
                @Override
                public void onMultipleFileDownloadSucceeded(List<String> filePaths) {
                    qrContentDownloadSucceeded(filePaths, qrcodeText);
                }

                @Override
                public void onMultipleFileDownloadFailed() {
                    qrContentDownloadFailed(qrcodeText);
                }
            });
        }
        else {
            final String filename = bradevoId + "." + FileDataService.ImageExtension;
            String filePath = folder + "/" + filename;
            fileDataService.downloadImage(filename, filePath, "QRCODE_BUCKET_PLACEHOLDER", new FileDownloadListener() {
                @Override
                public void onFileDownloadSucceeded(String filePath) {
                    qrContentDownloadSucceeded(filename, qrcodeText);
                }

                @Override
                public void onFileDownloadFailed(String filePath) {
                    qrContentDownloadFailed(qrcodeText);
                }
            });
        }
    }

    private void qrContentDownloadSucceeded(String filename, String qrcodeText) {
        // Wraps the single file name so both download paths share one success handler.
        List<String> filenames = new ArrayList<>();
        filenames.add(filename);
        qrContentDownloadSucceeded(filenames, qrcodeText);
    }

    private void qrContentDownloadSucceeded(List<String> filenames, String qrcodeText) {
        // Moves the text from in-flight to seen, so seeing it again shows success instead of
        // downloading again.
        qrTextsInProcessing.remove(qrcodeText);
        seenQrTexts.add(qrcodeText);

        final String dirPath = fileDataService.getLocalImageDir().getPath();
        // The downloaded images become new targets at once; they are not added to any
        // RequestGroup, so no loading state is shown for them.
        for (String filename : filenames) {
            loadTarget(tracker, filename, dirPath);
        }
        updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_SUCCESSFULLY_LOADED);
        // The success message stays 4 seconds, one more than the other QR messages, before
        // searching is shown again.
        updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET, 4000);

        Log.d(TAG, "Successfully downloaded qr content: " + qrcodeText);
    }

    private void qrContentDownloadFailed(final String qrcodeText) {
        updateScannerState(ScannerActivity.ScannerState.QR_CONTENT_FAILURE);
        updateScannerState(ScannerActivity.ScannerState.SEARCHING_FOR_TARGET, 3000);

        // The text stays in the in-flight set for 3 more seconds, so a code held in front of the
        // camera does not retry on every frame; after that a new scan may try again.
        stateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                qrTextsInProcessing.remove(qrcodeText);
            }
        }, 3000);

        String message = "Failed to download qr content: " + qrcodeText;
        Crashlytics.logException(new Exception(message));
        Log.e(TAG, message);
    }

    private void updateScannerState(final ScannerActivity.ScannerState newState, final int delay) {
        // Remembers the last update time as a token; the delayed change applies only if no other
        // state change has happened in between. Example: QR_CONTENT_UNFAMILIAR is set, then
        // searching is scheduled for 3 s; if VIDEO_PLAYING is set 1 s later, the token no longer
        // matches and the scheduled change is dropped.
        final Date stateRequestDate = lastStateUpdateDate;
        stateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Compares references on purpose: each update creates a new Date, so any change in
                // between makes this false.
                if (lastStateUpdateDate == stateRequestDate) {
                    updateScannerState(newState);
                }
            }
        }, delay);
    }

    private synchronized void updateScannerState(final ScannerActivity.ScannerState newState) {
        // Compares with the activity's state, which is updated later on the UI thread, so a repeat
        // sent just before the post runs may not be seen as the same yet.
        Boolean isSameState = context.getScannerState().equals(newState);
        // The same state is re-sent at most once every 3 seconds, since render calls this on every
        // frame while a video plays or loads.
        if (lastStateUpdateDate != null && isSameState) {
            if ((new Date().getTime() - lastStateUpdateDate.getTime()) < 3000) {
                return;
            }
        }

        // A new Date is set on each accepted update, which also cancels any delayed change
        // scheduled before it.
        lastStateUpdateDate = new Date();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.setScannerState(newState);
            }
        });
    }


    /////////////////////////////////////////
    // D  A  T  A
    /////////////////////////////////////////

    private void fetchData(String bradevoId) {
        // Called once per new sighting from render.
        campaignItemDataService.fetchCampaignItem(bradevoId);
    }

    ////////////////////////////////////////////
    ////// BRADEVO ACTION BUTTON STUFF
    //////////////////////////////////////////


    private void setupRealmObserver() {
        // Keeps a Realm instance and results on the calling thread so the listener gets change
        // callbacks; onPause closes both.
        mainThreadRealm = Realm.getInstance(realmConfig);
        allItems = mainThreadRealm.where(ItemTotalAnalytics.class).findAll();
        allItems.addChangeListener(new RealmChangeListener<RealmResults>() {
            @Override
            public void onChange(RealmResults results) {
                // Any analytics change can block or unblock ids and change the action, so both are
                // recomputed for the tracked target.
                syncBlockedBradevoIds();
                processVideoAction(trackedTargetId);
            }
        });
    }

    /**
     * Rebuilds blockedBradevoIds from ItemTotalAnalytics: ids at their max views are added and
     * ids below it are removed.
     */
    private void syncBlockedBradevoIds() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Opens its own Realm instance and closes it once the loop is done.
                Realm realm = Realm.getInstance(realmConfig);
                RealmResults<ItemTotalAnalytics> results = realm.where(ItemTotalAnalytics.class).findAll();
                if (results == null) {
                    realm.close();
                    return;
                }

                // Only ids present in the results are changed; an id that is no longer stored
                // keeps its current blocked state.
                synchronized (blockedBradevoIds) {
                    for (ItemTotalAnalytics itemAnalytics : results) {
                        String bradevoId = itemAnalytics.getBradevoId();
                        if (itemAnalytics.hasReachedMaxViews() && !blockedBradevoIds.contains(bradevoId)) {
                            // This bradevo id just reached its max and must be blocked
                            blockedBradevoIds.add(bradevoId);
                            // Clearing trackedTargetId and pausing makes the next tracked frame
                            // re-enter the new-tracking branch of render, which now sees the block
                            // and shows the max-views state.
                            if (trackedTargetId != null && trackedTargetId.equals(bradevoId)) {
                                trackedTargetId = null;
                                if (video != null) { video.pause(); }
                            }
                        } else if (!itemAnalytics.hasReachedMaxViews() && blockedBradevoIds.contains(bradevoId)) {
                            // This bradevo id is no longer at its max so it must be unblocked
                            blockedBradevoIds.remove(bradevoId);
                            // Clearing trackedTargetId lets the next tracked frame resume or open
                            // the video for the now unblocked id.
                            if (trackedTargetId != null && trackedTargetId.equals(bradevoId)) {
                                trackedTargetId = null;
                            }
                        }
                    }
                }
                realm.close();

                Log.d(TAG, "Items which reached max: " + blockedBradevoIds.toString());
            }
        }).run();
    }

    private void processVideoAction(@Nullable String bradevoId) {
        synchronized (blockedBradevoIds) {
            // A lost target or blocked id never gets an action button.
            if (bradevoId == null || blockedBradevoIds.contains(bradevoId)) {
                Log.d(TAG, bradevoId + " has no video action");

                // Video no longer needs to show action button
                hideActionButton();
                return;
            }
        }

        try {
            Realm realm = Realm.getInstance(realmConfig);
            ItemTotalAnalytics itemTotalAnalytics = realm
                    .where(ItemTotalAnalytics.class)
                    .equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoId)
                    .findFirst();

            // No analytics row or no action for this id hides the button.
            VideoAction action = itemTotalAnalytics == null ? null : itemTotalAnalytics.getVideoAction(context);
            if (action == null) {
                hideActionButton();
                return;
            }

            // AR model actions first need ARCore support and installation; other types go straight
            // to the button.
            if (action.getType() == VideoAction.ActionType.AR_MODEL) {
                showARModelActionButton(action);
            } else {
                showActionButton(action);
            }

            Log.d(TAG, "Showing action for " + bradevoId + " " + action.getUri());
            realm.close();
        }
        catch (Exception e) {
            Log.e(TAG, "Failed to extract video action for bradevo id " + bradevoId);
            Crashlytics.logException(e);
        }
    }

    private Boolean showARModelActionButton(final VideoAction action) {
        // checkAvailability may give a transient answer while ARCore is still checking, so the
        // method schedules itself again 200 ms later.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(context);
        // new Handler() uses the calling thread's Looper, so this retry only works from a thread
        // that has one.
        if (availability.isTransient()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showARModelActionButton(action);
                }
            }, 200);
        }

        // Devices that cannot run ARCore never show the AR model button.
        if (!availability.isSupported()) {
            hideActionButton();
            return false;
        }

        try {
            // With true, requestInstall may start the ARCore install flow and return
            // INSTALL_REQUESTED, in which case no button shows yet; INSTALLED shows it.
            ArCoreApk.InstallStatus installStatus = ArCoreApk.getInstance().
                    requestInstall(context, true);

            switch (installStatus) {
                case INSTALL_REQUESTED:
                    return false;
                case INSTALLED:
                    showActionButton(action);
                    return true;
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
            return false;
        }

        return true;
    }
    private void hideActionButton() {
        // Runs on the UI thread, because Realm callbacks and render call it from other threads.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.hideActionButton();
            }
        });
    }
    private void showActionButton(@Nonnull final VideoAction action) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the three known action types reach the activity; any other type hides the
                // button and is reported.
                switch (action.getType()) {
                    case AR_MODEL:
                    case LINK:
                    case IN_APP_LINK:
                        context.showActionButton(action);
                        break;
                    default:
                        context.hideActionButton();
                        Crashlytics.logException(new Exception("Unknown action type"));
                        break;
                }
            }
        });
    }
    public void onResume() {
        // Registers the Realm observer again, which onPause removes, and picks up images that
        // arrived while paused.
        setupRealmObserver();
        loadNewTargetsIfNeeded();
    }
    /**
     * Loads, as targets, local images whose names are not yet among the tracker's targets, such as
     * images downloaded while the scanner was paused.
     */
    private void loadNewTargetsIfNeeded() {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                if (tracker == null || fileDataService == null) { return; }

                // Names are compared without extensions, matching how loadTarget names each
                // target.
                final List<String> localImageIdsOnDevice = fileDataService.getLocalImageNamesWithoutExtensions();
                List<Target> targets = tracker.targets();
                List<String> loadedTargetIds = new ArrayList<String>();
                for (Target target : targets) {
                    loadedTargetIds.add(target.name());
                }

                for (final String localId : localImageIdsOnDevice) {
                    if (!loadedTargetIds.contains(localId)) {
                        // Each missing image is loaded with a post to the UI thread, outside this
                        // background task.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String fileName = localId + "." + FileDataService.ImageExtension;
                                loadTarget(tracker, fileName, fileDataService.getLocalImageDir().getPath());
                            }
                        });
                    }
                }
            }
        });
    }
    public void cleanupVideoStorage() {
        // Clears the cache before deleting the files, so no later sighting tries to open a video
        // that no longer exists on disk.
        synchronized (bradevoIdsOfLocalVideos) {
            bradevoIdsOfLocalVideos.clear();
        }

        fileDataService.deleteAllLocalVideosAndModels();
    }
    public void onPause() {
        // Depends on onResume having run, since allItems and mainThreadRealm are set only in
        // setupRealmObserver.
        allItems.removeAllChangeListeners();
        mainThreadRealm.close();

        // The video is only paused here, so a quick return can resume it; onStop releases it.
        if (video != null) {
            video.pause();
        }
    }
    /**
     * View data is uploaded only when shouldUploadViewsData is true.
     */
    public void onStop(Boolean shouldUploadViewsData) {
        // Releases the video fully, unlike onPause, which only pauses it.
        resetVideo();
        if (shouldUploadViewsData) {
            viewCountDataService.uploadViewsData();
        }
    }
}
