/*
 * Wraps a video player that renders into a texture and tracks its state as one int mixing the
 * player's own status codes, reported from the open callback, with the local codes in
 * ARVideoStatus set by play, pause, resume and stop. Callers create it with an observer, call
 * openVideo, then drive playback. Until the player's first callback the status is Uninitialised,
 * and every control and frame method returns early or gives a default. Each state change is stored
 * first and then reported to the observer with the id of the opened video, and a dispose requested
 * too early is remembered and carried out on that first callback.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import android.util.Log;

import cn.easyar.FunctorOfVoidFromVideoStatus;
import cn.easyar.VideoPlayer;
import cn.easyar.VideoStatus;

public class ARVideo {

    private static String TAG = ARVideo.class.getSimpleName();
    /**
     * Leaves Uninitialised only through updateVideoStatus, since every local transition method
     * refuses to run from this state.
     */
    private int videoStatus = ARVideoStatus.Uninitialised;
    private String path;
    private String bradevoId;
    private VideoPlayer player;
    /**
     * Set when stopAndDispose is called before the player has reported any status; checked on each
     * callback.
     */
    private boolean shouldDisposeWhenReady = false;
    private VideoStatusObserver observer;

    ARVideo(final VideoStatusObserver observer) {
        this.player = new VideoPlayer();
        this.observer = observer;
    }

    int getVideoStatus() {
        return  this.videoStatus;
    }

    void stopAndDispose() {
        // Before the first callback the request is only recorded; updateVideoStatus repeats this
        // call once a status arrives.
        if (getVideoStatus() == ARVideoStatus.Uninitialised) {
            this.shouldDisposeWhenReady = true;
        } else {
            stop();
            player.close();
            // Dropping the observer means any later status changes are still stored but no longer
            // reported.
            this.observer = null;
        }
    }

    void openVideo(String path, String bradevoId, int textureId, int storageType) {
        this.path = path;
        this.bradevoId = bradevoId;
        player.setRenderTexture(textureId);
        player.setVideoType(0);
        // Every status the player reports arrives through this callback into updateVideoStatus.
        player.open(this.path, storageType, new FunctorOfVoidFromVideoStatus() {
            public void invoke(int status) {
                updateVideoStatus(status);
            }
        });
    }

    private void updateVideoStatus(int status) {
        Log.d(TAG, "video status: " + this.path + " (" + Integer.toString(status) + ")");
        if (this.shouldDisposeWhenReady) {
            // Leave the uninitialised state so the pending dispose can actually run
            this.videoStatus = status;
            stopAndDispose();
        } else {
            setVideoStatus(status);
        }
    }

    private void setVideoStatus(int status) {
        this.videoStatus = status;
        // The status is stored before the observer hears of it, so a callback reading
        // getVideoStatus sees the new value. Example: pause() from Started stores Paused, then
        // calls onVideoPaused with the id given to openVideo.
        switch (this.videoStatus) {
            case VideoStatus.Ready:
                Log.d(TAG, "Video status - Ready for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoReady(this.bradevoId);
                }
                break;
            case VideoStatus.Completed:
                Log.d(TAG, "Video status - Completed for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoEnded(this.bradevoId);
                }
                break;
            case VideoStatus.Error:
                Log.d(TAG, "Video status - Error for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoFailed(this.bradevoId);
                }
                break;
            case ARVideoStatus.Paused:
                Log.d(TAG, "Video status - Paused for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoPaused(this.bradevoId);
                }
                break;
            case ARVideoStatus.Started:
                Log.d(TAG, "Video status - Playing for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoStarted(this.bradevoId);
                }
                break;
            case ARVideoStatus.Resumed:
                Log.d(TAG, "Video status - Resumed for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoResumed(this.bradevoId);
                }
                break;
            case ARVideoStatus.Stopped:
                Log.d(TAG, "Video status - Stopped for " + this.bradevoId);
                if (observer != null) {
                    observer.onVideoStopped(this.bradevoId);
                }
                break;
        }
    }

    public void resume() {
        int status = this.videoStatus;
        if (status == ARVideoStatus.Uninitialised) {
            return;
        }
        // Resume is allowed only from Ready or Paused; from Started, Stopped or Completed it does
        // nothing.
        if (status == VideoStatus.Ready || status == ARVideoStatus.Paused) {
            player.play();
            setVideoStatus(ARVideoStatus.Resumed);
        }
    }

    public void pause() {
        int status = this.videoStatus;
        if (status == ARVideoStatus.Uninitialised) {
            return;
        }
        // Only a playing video, Started or Resumed, can pause.
        if (status == ARVideoStatus.Started || status == ARVideoStatus.Resumed) {
            player.pause();
            setVideoStatus(ARVideoStatus.Paused);
        }
    }

    public void stop() {
        int status = this.videoStatus;
        if (status == ARVideoStatus.Uninitialised) {
            return;
        }
        // Stopped and Error are not in the list, so a second stop neither calls the player nor
        // notifies the observer again.
        if (status == ARVideoStatus.Started
                || status == ARVideoStatus.Resumed
                || status == VideoStatus.Completed
                || status == ARVideoStatus.Paused
                || status == VideoStatus.Ready) {
            player.stop();
            setVideoStatus(ARVideoStatus.Stopped);
        }
    }

    void play() {
        int status = this.videoStatus;
        if (status == ARVideoStatus.Uninitialised) {
            return;
        }
        // Stopped is not accepted, so after stop() play() does nothing. Example: from Completed,
        // player.play() runs, the status becomes Started and onVideoStarted fires.
        if (status == VideoStatus.Ready
                || status == VideoStatus.Completed
                || status == ARVideoStatus.Paused) {
            player.play();
            setVideoStatus(ARVideoStatus.Started);
        }
    }

    boolean isRenderTextureAvailable() {
        // The player is not asked before it has reported a status; no texture is reported instead.
        if (this.videoStatus == ARVideoStatus.Uninitialised) {
            return false;
        }
        return player.isRenderTextureAvailable();
    }

    void updateFrame() {
        if (this.videoStatus == ARVideoStatus.Uninitialised) {
            return;
        }
        player.updateFrame();
    }

    int getCurrentPosition() {
        // Reports 0 until the player has sent a status.
        if (this.videoStatus == ARVideoStatus.Uninitialised) {
            return 0;
        }
        return player.currentPosition();
    }

    /**
     * Each callback receives the bradevoId last passed to openVideo.
     */
    public interface VideoStatusObserver {
        void onVideoStarted(String bradevoId);
        void onVideoStopped(String bradevoId);
        void onVideoPaused(String bradevoId);
        void onVideoEnded(String bradevoId);
        void onVideoReady(String bradevoId);
        void onVideoFailed(String bradevoId);
        void onVideoResumed(String bradevoId);
    }

}
