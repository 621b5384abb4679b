/*
 * Exercises StartViewModel directly against the local AWS backend. The intro is marked done, so
 * the observer only counts onAppReadyToStart and onAppDeprecated calls. The cases are a deprecated
 * key, a normal start with its image sync, an unreachable backend, and a model cleared before its
 * callbacks arrive. deprecateAppKey() is shared with StartActivityTest.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.bradevo.arapp.helloarvideo.API.DataServices.AppDeprecationDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.Util.BradevoSharedPreferences;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** App start: deprecation check against the local AppSync stand-in, then the data sync. */
@RunWith(RobolectricTestRunner.class)
public class StartViewModelTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    private Application app;
    private FileDataService files;
    /**
     * One-element arrays let the anonymous observer count calls. The assertions expect each count
     * to be exactly 0 or 1.
     */
    private final int[] deprecated = new int[1];
    private final int[] ready = new int[1];
    private final StartViewModel.StartObserver observer = new StartViewModel.StartObserver() {
        @Override
        public void onNeedsIntroduction(StartViewModel.IntroObserver introObserver) {
            // setUp marks the intro as done, so a request for it fails.
            throw new AssertionError("intro was done");
        }

        @Override
        public void onAppReadyToStart() {
            ready[0]++;
        }

        @Override
        public void onAppDeprecated() {
            deprecated[0]++;
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        files = FileDataService.getMainDataService(app);
        BradevoSharedPreferences.setDidCompleteIntro(app);
    }

    @Test
    public void aDeprecatedKeyReachesOnAppDeprecatedAndNoSyncRuns() throws Exception {
        deprecateAppKey();

        start();
        LocalAws.await(() -> deprecated[0] > 0);
        // Waits on after the first answer, so a late second callback or a sync would still show in
        // the counts and the files.
        Thread.sleep(500);
        LocalAws.await(() -> true);

        assertEquals(1, deprecated[0]);
        assertEquals(0, ready[0]);
        // No sync ran, so no images were stored.
        assertEquals(Collections.emptyList(), files.getLocalImageNamesWithExtensions());
    }

    @Test
    public void otherwiseTheSyncRunsAndTheAppIsReadyOnce() throws Exception {
        start();
        LocalAws.await(() -> ready[0] > 0);
        Thread.sleep(200);
        LocalAws.await(() -> true);

        assertEquals(1, ready[0]);
        assertEquals(0, deprecated[0]);
        List<String> images = files.getLocalImageNamesWithExtensions();
        Collections.sort(images);
        // The sync stores both images the backend lists, with their extensions. The list is sorted
        // first because a directory listing has no fixed order.
        assertEquals(Arrays.asList("item-1.jpg", "item-2.jpg"), images);
    }

    @Test
    public void anUnreachableBackendStillStartsTheApp() {
        // The backend is stopped before the start, so every request fails.
        LocalAws.stop();
        start();
        // The app still becomes ready: the failed check is not reported as deprecated, and the
        // sync stores nothing.
        LocalAws.await(() -> ready[0] > 0);

        assertEquals(0, deprecated[0]);
        assertTrue(files.getLocalImageNamesWithExtensions().isEmpty());
    }

    @Test
    public void leavingWhileTheCheckOrTheSyncRunsEndsTheStartQuietly() throws Exception {
        final int[] answers = new int[1];
        // Wraps the real check to count its answers, so the model can be cleared at a known point.
        AppDeprecationDataService deprecation = new AppDeprecationDataService(app) {
            @Override
            public void fetchDeprecationStatus(StatusObserver status) {
                super.fetchDeprecationStatus(isDeprecated -> {
                    status.onStatus(isDeprecated);
                    answers[0]++;
                });
            }
        };
        // left while the data syncs
        StartViewModel first = new StartViewModel(app, files, deprecation);
        first.startApp(observer);
        LocalAws.await(() -> answers[0] == 1);
        // Cleared after the check answered, so the sync is already under way. The wait for the
        // sync's "Local videos" log and the looper drain give any late callback a chance to
        // arrive.
        first.onCleared();
        LocalAws.await(() -> ShadowLog.getLogsForTag("DataSynchronisationService").stream()
                .anyMatch(l -> l.msg.startsWith("Local videos")));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // left before the check answers that the key is deprecated
        deprecateAppKey();
        StartViewModel second = new StartViewModel(app, files, deprecation);
        second.startApp(observer);
        // Cleared right after starting, before the check can answer.
        second.onCleared();
        LocalAws.await(() -> answers[0] == 2);

        // Neither cleared model reported ready or deprecated, although both checks answered.
        assertEquals(0, ready[0] + deprecated[0]);
    }

    /** Marks the app's key as deprecated in the backend of the local AppSync stand-in. */
    static void deprecateAppKey() throws Exception {
        Path backend = new File(LocalAws.data(), "backend.json").toPath();
        String keys = new String(Files.readAllBytes(backend), StandardCharsets.UTF_8);
        // Swaps the key string in backend.json, then restarts the server so it reads the edited
        // file.
        Files.write(backend, keys.replace("\"android_1.0.0\"", "\"android_2.0.7\"").getBytes(StandardCharsets.UTF_8));
        LocalAws.restart();
    }

    private void start() {
        new StartViewModel(app, files, new AppDeprecationDataService(app)).startApp(observer);
    }
}
