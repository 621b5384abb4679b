/*
 * Drives StartActivity through Robolectric against the local AWS rule, checking what it shows and
 * which activity it opens. Each scenario builds the activity with setup() and answers its
 * permission prompt through answer(), in a device's pause, answer, resume order. The scenarios are
 * a first run with the intro, a second run that skips both prompt and intro, a refused permission,
 * an offline start that waits for a network callback, repeated network and lifecycle events during
 * one start, and a deprecated app key. The started-activity queue is read through opened(), which
 * drops permission-prompt intents. awaitOpened() polls that queue with LocalAws.await, because the
 * next screen opens only once the start sequence has finished.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.Scanner.ScannerActivity;
import cn.bradevo.arapp.helloarvideo.Util.BradevoSharedPreferences;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The start screen as the launcher opens it, against the local AWS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * Action of the intent recorded for a permission prompt. opened() uses it to skip those
     * intents in the started-activity queue.
     */
    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    /**
     * Gives each test its own local AWS backend. StartViewModelTest.deprecateAppKey edits that
     * backend's data.
     */
    @Rule
    public final LocalAws localAws = new LocalAws();

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric leaves the Android id unset, so one is set here. The tests count the start
        // sequence's "Device ID" log lines.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    @Test
    public void firstRunGrantsShowsTheIntroOnceThenOpensTheScanner() {
        ActivityController<StartActivity> controller = start();
        StartActivity first = controller.get();
        // Granting the prompt on a first run leads to the intro pager, not straight to the
        // scanner.
        answer(controller, PackageManager.PERMISSION_GRANTED);
        assertTrue(first.findViewById(R.id.viewPager).isShown());
        // Skipping the intro opens the scanner and finishes the start screen.
        first.findViewById(R.id.skip_button).performClick();
        assertEquals(ScannerActivity.class.getName(), awaitOpened(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        // exactly one start sequence: two would sync the same images into the same files at once
        assertEquals(1, ShadowLog.getLogsForTag("StartViewModel").stream().filter(l -> l.msg.startsWith("Device ID")).count());

        // A second start finds the permissions granted and the intro recorded as done. It
        // therefore asks for nothing and goes to the scanner without showing the pager.
        StartActivity second = start().get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertFalse(second.findViewById(R.id.viewPager).isShown());
        assertEquals(ScannerActivity.class.getName(), awaitOpened(second).getComponent().getClassName());
    }

    @Test
    public void aRefusalShowsTheToastOrWhileAskableTheRationaleAndNoScanner() {
        ActivityController<StartActivity> controller = start();
        StartActivity start = controller.get();
        // Denied while the platform reports that no rationale is needed, so only the toast appears
        // and no dialog.
        answer(controller, PackageManager.PERMISSION_DENIED);
        assertEquals(app.getString(R.string.enable_permissions), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // The platform now reports that a camera rationale should be shown, so a second refusal
        // shows the dialog instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA, true);
        answer(controller, PackageManager.PERMISSION_DENIED);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rationale.isShowing());
        // Kept for an identity check: the positive button must issue a fresh request rather than
        // leave this one as the latest.
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(start).getLastRequestedPermission());
        // A refusal never leads to the scanner, whichever path it takes.
        assertNull(opened(start));
    }

    @Test
    public void offlineShowsTheBannerUntilTheNetworkComesBack() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the start screen must show the banner and not yet ask for
        // permissions.
        shadowOf(cm).setActiveNetworkInfo(null);
        StartActivity start = start().get();
        assertEquals(View.VISIBLE, start.findViewById(R.id.no_connection_textview).getVisibility());
        assertNull(shadowOf(start).getLastRequestedPermission());

        // Calls every callback the activity registered, as if the network came back. The activity
        // then hides the banner and goes on to the permission prompt.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        assertEquals(View.GONE, start.findViewById(R.id.no_connection_textview).getVisibility());
        assertTrue(shadowOf(start).getLastRequestedPermission() != null);
    }

    @Test
    public void aNetworkReportOrAReturnWhileStartingStartsNoSecondSequence() {
        // The intro is done and all three permissions are granted beforehand, so setup() starts
        // the sequence without any prompt.
        BradevoSharedPreferences.setDidCompleteIntro(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ActivityController<StartActivity> controller = start();
        // the network switches, then the user leaves and comes back, while the data syncs
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(null);
        }
        // A full leave-and-return cycle runs onPause through onResume again while the sync may
        // still be running.
        controller.pause().stop().restart().start().resume();
        // There is still one "Device ID" line, so neither the network callback nor the second
        // onResume started the sequence again.
        assertEquals(1, ShadowLog.getLogsForTag("StartViewModel").stream().filter(l -> l.msg.startsWith("Device ID")).count());
        assertEquals(ScannerActivity.class.getName(), awaitOpened(controller.get()).getComponent().getClassName());
    }

    @Test
    public void aDeprecatedKeyShowsTheUpdateDialogWhoseOkOpensTheStorePage() throws Exception {
        // The key is deprecated in the backend before the activity exists, so the first check
        // already sees it.
        StartViewModelTest.deprecateAppKey();

        ActivityController<StartActivity> controller = start();
        StartActivity start = controller.get();
        answer(controller, PackageManager.PERMISSION_GRANTED);
        // The dialog appears only after the asynchronous deprecation check answers, hence the
        // wait.
        LocalAws.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // The message is the update template filled with the app name.
        assertEquals(String.format(app.getString(R.string.app_needs_update_msg), "BRADEVO"),
                shadowOf(update).getMessage().toString());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button opens a VIEW intent for the app's store page.
        Intent store = awaitOpened(start);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=bradevo.arapp", store.getDataString());
    }

    private static ActivityController<StartActivity> start() {
        // setup() runs create, start, postCreate, resume and visible, as a launch does.
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    /**
     * The user's answer to the permission prompt the activity opened last, in a device's order:
     * the prompt pauses the activity, the answer comes, then the activity resumes.
     */
    private void answer(ActivityController<StartActivity> controller, int result) {
        StartActivity start = controller.get();
        controller.pause();
        // The request answered is the last one the activity made. answer() must only follow a
        // prompt, or request is null.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        if (result == PackageManager.PERMISSION_GRANTED) {
            // On a grant the app's permission state changes too, so the activity's later
            // permission checks agree with the answer.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Every requested permission gets the same result. For example, three permissions with
        // PERMISSION_DENIED give {-1, -1, -1}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        controller.resume();
        // Runs the main-looper work the answer posted, such as the toast, the dialog or the intro.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first activity started other than a permission prompt, or null. */
    private static Intent opened(StartActivity start) {
        // Each call removes the intent it returns. Prompt intents ahead of the first real one are
        // therefore discarded, and a later call continues after it.
        for (Intent next; (next = shadowOf(start).getNextStartedActivity()) != null; ) {
            if (!REQUEST_PERMISSIONS.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    private static Intent awaitOpened(StartActivity start) {
        Intent[] found = new Intent[1];
        // Each poll stores its result in the one-element array, because a lambda can't assign a
        // local variable. await returns once that result is non-null.
        LocalAws.await(() -> (found[0] = opened(start)) != null);
        return found[0];
    }
}
