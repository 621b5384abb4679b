/*
 * Runs ScannerActivity under Robolectric against the local backend, with the camera's view set
 * through the system property named by SEES: a file path shows that image, a value starting "qr:"
 * shows a QR code, and clearing it with show("") takes the camera off its target. launch copies
 * bucket images into the local image directory, builds the activity and prepares the GL renderer
 * once; await then draws frames by hand and idles the main looper until a state or condition
 * holds. Results are read from getScannerState, the main Realm's analytics rows, started intents
 * and private fields reached by reflection. setUp and tearDown clear the property so what one test
 * shows never carries into the next.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.CampaignItemDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.ViewCountDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;
import cn.bradevo.arapp.helloarvideo.Menu.MenuActivity;
import cn.bradevo.arapp.helloarvideo.Scanner.ScannerActivity.ScannerState;
import cn.bradevo.arapp.helloarvideo.Util.ARViewerActivity;
import cn.bradevo.arapp.helloarvideo.Util.PageIndicator;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.Util.WebViewFragment;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;
import cn.easyar.Target;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scanner against the local AWS stand-in. The camera is shown images and QR codes through the
 * EasyAR stand-in's setting; the test draws the GL view's frames in place of its GL thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ScannerActivityTest {
    /**
     * Name of the system property that show sets; its value decides what the camera sees on later
     * frames.
     */
    private static final String SEES = "easyar.camera.sees";
    /**
     * Tests append an item id, "all" or an unknown id to this prefix to build QR contents.
     */
    private static final String QR = "qr:https://scanner-app.example/index.php/promo/";
    /**
     * Bucket-relative path, resolved under the local data's buckets folder by bucketFile.
     */
    private static final String ITEM_1 = "example-hosting-bucket/item-1.jpg";

    @Rule
    public final LocalAws localAws = new LocalAws();

    /**
     * The local image directory; its parent also holds the "videos" folder the tests check.
     */
    private File localImages;
    private ActivityController<ScannerActivity> controller;
    private ScannerActivity activity;
    /**
     * Read from the GLSurfaceView's private mRenderer field by reflection, so the test can draw
     * frames itself.
     */
    private GLSurfaceView.Renderer renderer;

    @Before
    public void setUp() {
        System.clearProperty(SEES);
        // A device has an id; the uploaded views carry it
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        localImages = FileDataService.getMainDataService(RuntimeEnvironment.getApplication()).getLocalImageDir();
    }

    @After
    public void tearDown() {
        System.clearProperty(SEES);
    }

    private static File bucketFile(String path) {
        return new File(LocalAws.data(), "buckets/" + path);
    }

    private void launch(String... bucketImages) throws Exception {
        for (String image : bucketImages) {
            // Images copied here before launch are found as local targets when the scanner starts.
            FileUtils.copyFileToDirectory(bucketFile(image), localImages);
        }
        controller = Robolectric.buildActivity(ScannerActivity.class).create().start().resume();
        activity = controller.get();
        // The renderer is prepared once with a 720 by 1280 surface; await draws frames only after
        // this.
        renderer = ReflectionHelpers.getField(activity.glView, "mRenderer");
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
    }

    /** The camera is pointed at things once the local images are loaded. */
    private void launchAndLoad(String... bucketImages) throws Exception {
        launch(bucketImages);
        // Targets load asynchronously, and SEARCHING_FOR_TARGET marks the end of loading.
        awaitState(ScannerState.SEARCHING_FOR_TARGET);
    }

    /** Draws frames and idles the main looper until the condition holds. */
    private void await(BooleanSupplier condition) throws Exception {
        // Allows 15 seconds. Each round draws one frame, runs work posted to the main thread and
        // sleeps 20 ms so background threads progress; the first check after the deadline fails
        // with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            renderer.onDrawFrame(null);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void awaitState(ScannerState state) throws Exception {
        await(() -> activity.getScannerState() == state);
    }

    private static void show(String seen) {
        // Takes effect on the next frame drawn.
        System.setProperty(SEES, seen);
    }

    private static void showImage(String bucketImage) {
        show(bucketFile(bucketImage).getAbsolutePath());
    }

    private static <T extends io.realm.RealmObject> T stored(Class<T> type, String field, String bradevoId) {
        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        // Returns the first row whose field equals the id, copied out of Realm because a managed
        // object cannot be read after its Realm closes; returns null when no row matches.
        T row = realm.where(type).equalTo(field, bradevoId).findFirst();
        T copy = row == null ? null : realm.copyFromRealm(row);
        realm.close();
        return copy;
    }

    private static ViewsDataPerVideo views(String bradevoId) {
        return stored(ViewsDataPerVideo.class, ViewsDataPerVideo.bradevoIdFieldName, bradevoId);
    }

    private Set<String> targetNames() {
        Set<String> names = new HashSet<>();
        // Reaches the private helloAR field and collects the names of its tracker's current
        // targets; the tests expect image names without extension, as "item-1" for item-1.jpg.
        HelloAR helloAR = ReflectionHelpers.getField(activity, "helloAR");
        for (Target target : helloAR.tracker.targets()) {
            names.add(target.name());
        }
        return names;
    }

    @Test
    public void localImagesLoadAsTargets() throws Exception {
        launch(ITEM_1, "example-hosting-bucket/item-2.jpg");
        // Right after launch the targets are still loading.
        assertEquals(ScannerState.LOADING_TARGETS, activity.getScannerState());

        awaitState(ScannerState.SEARCHING_FOR_TARGET);
        assertEquals(new HashSet<>(Arrays.asList("item-1", "item-2")), targetNames());
    }

    @Test
    public void trackedImagePlaysItsVideoAndRecordsStartPauseResume() throws Exception {
        launchAndLoad(ITEM_1);
        showImage(ITEM_1);

        // No local video: it streams from the CDN while it downloads from the video bucket
        awaitState(ScannerState.VIDEO_PLAYING);
        // The downloaded video lands in the "videos" folder next to the image directory.
        await(() -> new File(localImages.getParentFile(), "videos/item-1.mp4").exists());
        // Waits until both the analytics row and at least one recorded start exist.
        await(() -> stored(ItemTotalAnalytics.class, ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, "item-1") != null
                && views("item-1") != null && views("item-1").getStarts().size() >= 1);

        // Clearing the view loses the target, which records exactly one pause.
        show("");
        awaitState(ScannerState.SEARCHING_FOR_TARGET);
        assertEquals(1, views("item-1").getPauses().size());

        // Seeing the image again counts as a resume, so exactly one resume is recorded.
        showImage(ITEM_1);
        awaitState(ScannerState.VIDEO_PLAYING);
        assertEquals(1, views("item-1").getResumes().size());
    }

    @Test
    public void localVideoThatFailsToOpenIsStreamedOnTheNextDetection() throws Exception {
        // An empty file where the downloaded video would go makes the local open fail; the scanner
        // deletes it, as asserted below, and the next detection streams instead.
        File broken = new File(localImages.getParentFile(), "videos/item-1.mp4");
        assertTrue(broken.createNewFile());
        launchAndLoad(ITEM_1);
        showImage(ITEM_1);
        awaitState(ScannerState.VIDEO_FAILURE);
        assertFalse(broken.exists());

        show("");
        awaitState(ScannerState.SEARCHING_FOR_TARGET);
        showImage(ITEM_1);
        awaitState(ScannerState.VIDEO_PLAYING);
    }

    @Test
    public void itemAtItsMaxViewsPlaysNothing() throws Exception {
        // Stored by the data sync before the scanner opens
        boolean[] fetched = {false};
        // Fetches item-3 before the scanner opens so its stored data is in Realm when the image is
        // detected; the callback stores the success flag, which the wait polls.
        new CampaignItemDataService(RuntimeEnvironment.getApplication(), RealmConfigurations.getMainRealmConfiguration(),
                FileDataService.getMainDataService(RuntimeEnvironment.getApplication()))
                .fetchCampaignItem("item-3", success -> fetched[0] = success);
        LocalAws.await(() -> fetched[0]);

        launchAndLoad("QRCODE_BUCKET_PLACEHOLDER/promo/item-3.jpg");
        showImage("QRCODE_BUCKET_PLACEHOLDER/promo/item-3.jpg");
        awaitState(ScannerState.VIDEO_REACHED_MAX);
        // No ViewsDataPerVideo row exists for item-3, so nothing was recorded for it.
        assertNull(views("item-3"));
    }

    /** Shows the item's image, waits for the action button, clicks it and checks the trigger. */
    private Button clickActionButton(String bradevoId, String bucketImage) throws Exception {
        launchAndLoad(bucketImage);
        showImage(bucketImage);
        Button button = activity.findViewById(R.id.video_action_button);
        // The action button appears only some time after detection, so it is polled before the
        // click.
        await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The click must record exactly one action trigger time for the item.
        assertEquals(1, views(bradevoId).getActionTriggerTimes().size());
        return button;
    }

    @Test
    public void linkActionOpensTheLink() throws Exception {
        Button button = clickActionButton("item-1", ITEM_1);
        assertEquals(activity.getString(R.string.video_action_button_title), button.getText().toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // A plain link action opens the item's URL with an ACTION_VIEW intent.
        assertEquals("https://example.com/spring", intent.getDataString());
    }

    @Test
    public void inAppLinkActionOpensTheWebFragmentOverTheScanner() throws Exception {
        File backend = new File(LocalAws.data(), "backend.json");
        String json = new String(Files.readAllBytes(backend.toPath()), StandardCharsets.UTF_8);
        // Rewrites every "link" key in the backend data as "inAppLink"; the restart makes the
        // local backend serve the changed file.
        Files.write(backend.toPath(), json.replace("\"link\"", "\"inAppLink\"").getBytes(StandardCharsets.UTF_8));
        LocalAws.restart();

        clickActionButton("item-1", ITEM_1);
        shadowOf(Looper.getMainLooper()).idle();
        // An in-app link opens a WebViewFragment in the scanner's own container instead of
        // starting another activity.
        WebViewFragment fragment = (WebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.scanner_fragment_layout);
        assertEquals("https://example.com/spring", fragment.getUrl());
    }

    @Test
    public void arModelActionOpensTheViewer() throws Exception {
        Button button = clickActionButton("item-2", "example-hosting-bucket/item-2.jpg");
        assertEquals(activity.getString(R.string.video_action_button_title_ar), button.getText().toString());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ARViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer is started with the item's id in the "bradevoId" extra.
        assertEquals("item-2", intent.getStringExtra("bradevoId"));
    }

    @Test
    public void qrCodeOfOneIdLoadsItsImageAsTarget() throws Exception {
        // No images are copied, so the tracker starts with no targets.
        launchAndLoad();
        show(QR + "item-3");
        awaitState(ScannerState.QR_CONTENT_SUCCESSFULLY_LOADED);
        // The QR's image is saved locally, but it becomes a target only later, hence the wait
        // below.
        assertTrue(new File(localImages, "item-3.jpg").exists());
        await(() -> targetNames().contains("item-3"));
    }

    @Test
    public void qrCodeOfAllLoadsEveryImageOfTheFolder() throws Exception {
        launchAndLoad();
        show(QR + "all");
        awaitState(ScannerState.QR_CONTENT_SUCCESSFULLY_LOADED);
        // "all" loads every image of the QR's folder; only item-3 and qr-1 are checked, so other
        // targets may be present.
        await(() -> targetNames().containsAll(Arrays.asList("item-3", "qr-1")));
    }

    @Test
    public void unfamiliarAndBrokenQrCodesShowTheirStates() throws Exception {
        launchAndLoad();
        // A QR on a different host is unfamiliar, while the known prefix with an id the backend
        // lacks ends in failure.
        show("qr:https://elsewhere.example/promo/item-3");
        awaitState(ScannerState.QR_CONTENT_UNFAMILIAR);

        show(QR + "missing");
        awaitState(ScannerState.QR_CONTENT_FAILURE);
    }

    @Test
    public void unfamiliarQrCodeFallsBackToSearching() throws Exception {
        launchAndLoad();
        // Three times, since a lost return to searching needed both updates in one millisecond
        for (int i = 0; i < 3; i++) {
            show("qr:https://elsewhere.example/promo/item-3");
            // One frame drawn on a GL thread of its own, as on a device
            Thread glThread = new Thread(() -> renderer.onDrawFrame(null));
            glThread.start();
            glThread.join();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(ScannerState.QR_CONTENT_UNFAMILIAR, activity.getScannerState());

            // Each round must return to searching once the QR is gone.
            show("");
            awaitState(ScannerState.SEARCHING_FOR_TARGET);
        }
    }

    @Test
    public void menuButtonOpensTheMenuAndStoppingUploadsTheViews() throws Exception {
        launchAndLoad();
        // Saves a start event directly, so there is a views record to upload.
        new ViewCountDataService(activity, RealmConfigurations.getMainRealmConfiguration()).saveStartEvent("item-1");

        activity.findViewById(R.id.scanner_menu_button).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Pausing and stopping the activity uploads the views: the backend's ViewsDataPerVideo
        // table gains one row and the local row is removed.
        controller.pause().stop();
        LocalAws.await(() -> LocalAws.table("ViewsDataPerVideo").size() == 1 && views("item-1") == null);
    }

    @Test
    public void rightSwipeAndTheProfileDotOpenTheMenu() throws Exception {
        launch();
        View.OnTouchListener touch = shadowOf(activity.glView).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // A left-to-right drag from x=100 to x=500 at y=600, with down, move and up 20 ms apart,
        // is a 400-pixel right swipe.
        float[] xs = {100, 300, 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            touch.onTouch(activity.glView, MotionEvent.obtain(t, t + 20 * i, actions[i], xs[i], 600, 0));
        }
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        PageIndicator dots = activity.findViewById(R.id.scanner_page_indicator);
        dots.findViewById(R.id.dot_button_1).performClick(); // PageIndicator.PROFILE_PAGE
        assertEquals(MenuActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void torchButtonSwitchesTheCameraTorchOnAndOff() throws Exception {
        launch();
        // The torch flag lives on the private camera object inside helloAR; each click flips it,
        // first on, then off.
        Object camera = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "helloAR"), "camera");
        View button = activity.findViewById(R.id.scanner_torch_button);
        button.performClick();
        assertTrue(ReflectionHelpers.<Boolean>getField(camera, "torch"));
        button.performClick();
        assertFalse(ReflectionHelpers.<Boolean>getField(camera, "torch"));
    }
}
