/*
 * Runs ARViewerActivity and ARViewerViewModel under Robolectric with the local AWS backend. The AR
 * session is steered through the system properties arcore.trackingState and arcore.planeHit, which
 * setUp sets to tracking with no plane hit and tearDown clears. The cases follow a model from
 * download through placement on a plane to the upload of its view record when the screen stops.
 * They also cover a missing model, an unreadable stored model, a scene update before the first AR
 * frame, a tap that places nothing, and a download that ends after cleanup. frames() advances the
 * main looper 200 ms, so the activity's frame updates see each property change before it is
 * checked.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.gson.JsonElement;

import io.realm.Realm;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ARViewerActivityTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Before
    public void setUp() {
        // a device has an Android id (the views' userId); Robolectric's starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        System.setProperty("arcore.trackingState", "TRACKING");
        System.setProperty("arcore.planeHit", "false");
    }

    @After
    public void tearDown() {
        System.clearProperty("arcore.trackingState");
        System.clearProperty("arcore.planeHit");
    }

    /**
     * Opens the viewer for one item, whose id is passed as the bradevoId extra.
     */
    private static ActivityController<ARViewerActivity> open(String bradevoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ARViewerActivity.class)
                .putExtra("bradevoId", bradevoId);
        return Robolectric.buildActivity(ARViewerActivity.class, intent).setup();
    }

    /** Lets a few AR frames pass. */
    private static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void modelIsDownloadedPlacedOnAPlaneAndViewsGoUpOnLeaving() throws Exception {
        ActivityController<ARViewerActivity> controller = open("item-2");
        ARViewerActivity activity = controller.get();
        // Waits for the activity's first log line, after which the model file must already be
        // stored: 88 bytes for item-2.
        LocalAws.await(() -> !ShadowLog.getLogsForTag("ARViewerActivity").isEmpty());
        assertEquals(88, new File(activity.getFilesDir(), "videos/item-2.glb").length());

        View place = activity.findViewById(R.id.ar_place_model_button);
        frames();
        // Tracking but with no plane hit, the place button stays hidden.
        assertEquals(View.GONE, place.getVisibility());
        System.setProperty("arcore.planeHit", "true");
        frames();
        // With a plane hit the button appears.
        assertEquals(View.VISIBLE, place.getVisibility());

        place.performClick();
        frames();
        // A successful placement hides the button and adds one anchor node whose first child holds
        // the loaded renderable.
        assertEquals(View.GONE, place.getVisibility());
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ar_viewer_fragment);
        List<Node> anchors = fragment.getArSceneView().getScene().getChildren();
        assertEquals(1, anchors.size());
        assertNotNull(anchors.get(0).getChildren().get(0).getRenderable());
        // The item's view record in Realm holds one success entry, for the placement.
        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        ViewsDataPerVideo row = realm.where(ViewsDataPerVideo.class)
                .equalTo(ViewsDataPerVideo.bradevoIdFieldName, "item-2").findFirst();
        assertEquals(Collections.singletonList(true), row.getActionSuccessStatuses());
        realm.close();

        // Stopping the screen uploads the record. uploaded() is polled until the server's table
        // holds it.
        controller.pause().stop();
        LocalAws.await(() -> uploaded("item-2"));
    }

    private static boolean uploaded(String bradevoId) {
        for (JsonElement row : LocalAws.table("ViewsDataPerVideo")) {
            // Matches the item id and a status list of exactly one true, compared as the JSON text
            // "[true]".
            if (bradevoId.equals(row.getAsJsonObject().get("bradeVoId").getAsString())
                    && row.getAsJsonObject().get("actionSuccessStatuses").toString().equals("[true]")) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void missingModelShowsTheErrorAndClosesTheViewer() {
        ARViewerActivity activity = open("item-1").get();
        // Opening item-1 ends with the activity finishing itself, showing the retry toast and
        // storing no model file.
        LocalAws.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.generic_error_retry_message), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(activity.getFilesDir(), "videos/item-1.glb").exists());
    }

    @Test
    public void unreadableStoredModelShowsTheErrorAndPlacesNothing() throws Exception {
        File videos = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos");
        videos.mkdirs();
        // A stored file that is not a model, so loading it at placement fails.
        Files.write(new File(videos, "item-3.glb").toPath(), "not a model".getBytes());
        ARViewerActivity activity = open("item-3").get();
        System.setProperty("arcore.planeHit", "true");
        frames();

        activity.findViewById(R.id.ar_place_model_button).performClick();
        frames();
        assertEquals(activity.getString(R.string.generic_error_retry_message), ShadowToast.getTextOfLatestToast());
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ar_viewer_fragment);
        // Nothing was anchored after the failed load.
        assertTrue(fragment.getArSceneView().getScene().getChildren().isEmpty());
    }

    private static void store(String name, String content) throws Exception {
        File videos = new File(RuntimeEnvironment.getApplication().getFilesDir(), "videos");
        videos.mkdirs();
        Files.write(new File(videos, name).toPath(), content.getBytes());
    }

    @Test
    public void aSceneUpdateBeforeTheFirstArFrameCountsAsNotTracking() throws Exception {
        store("item-3.glb", "not a model");
        ARViewerActivity activity = open("item-3").get();
        ArFragment fragment = (ArFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.ar_viewer_fragment);
        // the scene updates before ARCore has given its first frame
        Method update = Scene.class.getDeclaredMethod("dispatchUpdate", FrameTime.class);
        Constructor<FrameTime> time = FrameTime.class.getDeclaredConstructor();
        update.setAccessible(true);
        time.setAccessible(true);
        update.invoke(fragment.getArSceneView().getScene(), time.newInstance());
        assertEquals(View.GONE, activity.findViewById(R.id.ar_place_model_button).getVisibility());
    }

    @Test
    public void aTapThatPlacesNothingLeavesTheButtonForAnotherTry() throws Exception {
        store("item-3.glb", "not a model");
        ARViewerActivity activity = open("item-3").get();
        View place = activity.findViewById(R.id.ar_place_model_button);
        System.setProperty("arcore.planeHit", "true");
        frames();
        // tracking is lost with the button still shown: the tap finds no plane
        System.setProperty("arcore.trackingState", "PAUSED");
        frames();
        // This tap, made while tracking is PAUSED, must leave the button in place for another try.
        place.performClick();
        System.setProperty("arcore.trackingState", "TRACKING");
        frames();
        assertEquals(View.VISIBLE, place.getVisibility());
        // the model fails to load
        place.performClick();
        frames();
        assertEquals(activity.getString(R.string.generic_error_retry_message), ShadowToast.getTextOfLatestToast());
        // A failed load also leaves the button visible.
        assertEquals(View.VISIBLE, place.getVisibility());
    }

    @Test
    public void aDownloadThatEndsAfterCleanupIsDropped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ARViewerViewModel model = new ARViewerViewModel("item-2",
                RealmConfigurations.getMainRealmConfiguration(), FileDataService.getMainDataService(app), app);
        // Starts the download, then cleans up at once, before the download can finish.
        model.downloadData();
        model.cleanup();
        LocalAws.await(() -> new File(app.getFilesDir(), "videos/item-2.glb").length() == 88);
        // the transfer reports its end on the main looper right after the file is written
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The late end report was dropped, so the live data still reads UNINITIALISED.
        assertEquals(LiveDataWrapper.DataStatus.UNINITIALISED, model.liveData.getValue().getStatus());
    }
}
