/*
 * Runs the whole app in Robolectric against a local AWS server serving a copy of a data folder,
 * printing what each screen shows rather than asserting anything. run() prepares the folder and
 * the server. runApp() launches the start screen, grants its prompt, and polls until a dialog, the
 * intro or the scanner appears. walkIntro() pages through the intro, and runScanner() drives the
 * GL renderer itself, waits on scanner states, shows the camera a stored image and opens the menu.
 * print() and printViews() dump a window's visible texts, and printAnalytics() reads the analytics
 * events recorded in the folder copy.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.Menu.MenuActivity;
import cn.bradevo.arapp.helloarvideo.Scanner.ScannerActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import localaws.LocalAwsServer;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start command's host (run-app.sh), not a test: starts the app as Android does
 * (BradeVoApplication, then the launcher activity StartActivity) with the local AWS stand-in
 * serving a copy of the data folder of the system property app.data, plays the user (accepts the
 * permission prompt, swipes through the intro, points the camera at the first stored image, opens
 * the menu), with each screen's lifecycle in a device's order, and prints what each screen shows.
 * Everything else is the app's own classes.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Working copy of the data folder. run() rebuilds it each time, so the session starts from the
     * source contents and never changes the source folder.
     */
    private static final File DATA = new File("target/app-data").getAbsoluteFile();

    /**
     * The scanner's GL renderer, taken from its view by reflection. drawFor() calls its
     * onDrawFrame in place of a GL thread.
     */
    private GLSurfaceView.Renderer renderer;

    @Test
    public void run() throws Exception {
        // Deleting the old copy first keeps files from an earlier run, such as recorded events,
        // from carrying over.
        FileUtils.deleteDirectory(DATA);
        // app.data picks the folder and falls back to localaws.data. With neither set, new
        // File(null) throws NullPointerException.
        FileUtils.copyDirectory(new File(System.getProperty("app.data", System.getProperty("localaws.data"))), DATA);
        // localaws.port must be set and numeric, or parseInt throws before the server starts.
        LocalAwsServer.start(DATA, Integer.parseInt(System.getProperty("localaws.port")));
        try {
            runApp();
        } finally {
            LocalAwsServer.stop();
        }
    }

    private void runApp() throws Exception {
        // The device's part: a device has an id, Robolectric's has none.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "run-app-device");
        // The launcher intent is the one the package manager gives for the app, so the start
        // screen gets the same action and categories as a real launch.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityController<StartActivity> startController = Robolectric.buildActivity(StartActivity.class, launcher).setup();
        Activity start = startController.get();
        print("Start screen", start);

        // Null when the start screen asked for nothing, in which case there is no prompt to
        // answer.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        if (request != null) {
            System.out.println("== Permission prompt: " + Arrays.toString(request.requestedPermissions) + " -> Allow");
            // as on a device: the prompt pauses the start screen, the answer comes, then it resumes
            startController.pause();
            // The grant is made at the app level before the callback, so the activity's own
            // permission checks see it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            start.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            startController.resume();
        }

        // Polls for up to 60 s. Each round handles whichever outcome has arrived, a dialog, the
        // intro or the scanner intent, then sleeps 20 ms so background work can progress.
        boolean introDone = false;
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // A showing dialog ends the session: its positive button is pressed, whatever it
            // opened is printed, and the start screen is stopped.
            if (dialog != null && dialog.isShowing()) {
                printDialog(dialog);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                idle();
                Intent opened = shadowOf(start).getNextStartedActivity();
                System.out.println("== Opened: " + (opened == null ? "nothing" : opened.getAction() + " " + opened.getData()));
                startController.pause().stop();
                return;
            }
            View intro = start.findViewById(R.id.viewPager);
            // introDone stops the intro from being walked again while the pager is still shown
            // after the skip.
            if (!introDone && intro != null && intro.isShown()) {
                walkIntro(start, (ViewPager) intro);
                introDone = true;
            }
            // Any other started intent, including a prompt's, is taken off the queue here and
            // ignored.
            Intent next = shadowOf(start).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && ScannerActivity.class.getName().equals(next.getComponent().getClassName())) {
                // as on a device: the start screen pauses, the scanner comes up, the finished start
                // screen is stopped and destroyed
                startController.pause();
                // The scanner is built from the very intent the start screen sent, so it receives
                // that intent's extras.
                ActivityController<ScannerActivity> scannerController = Robolectric.buildActivity(ScannerActivity.class, next).setup();
                startController.stop().destroy();
                runScanner(scannerController);
                return;
            }
            Thread.sleep(20);
        }
        System.out.println("== The app did not leave the start screen within 60 s");
    }

    private void walkIntro(Activity start, ViewPager pager) {
        // Pages are set without smooth scrolling, so the pager lands on each page at once and
        // print() shows it.
        for (int page = 0; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page, false);
            idle();
            print("Intro page " + (page + 1), start);
        }
        // Prints the skip button's label, then taps it. The start screen then goes on to open the
        // scanner.
        System.out.println("== Tap " + ((Button) start.findViewById(R.id.skip_button)).getText());
        start.findViewById(R.id.skip_button).performClick();
        idle();
    }

    private void runScanner(ActivityController<ScannerActivity> scannerController) throws Exception {
        ScannerActivity scanner = scannerController.get();
        // The GL thread's part: the run draws the GL view's frames itself.
        renderer = ReflectionHelpers.getField(ReflectionHelpers.getField(scanner, "glView"), "mRenderer");
        // The surface is announced once, at 720 x 1280, before any frame is drawn, as a GL thread
        // would do.
        renderer.onSurfaceCreated(null, null);
        renderer.onSurfaceChanged(null, 720, 1280);
        print("Scanner", scanner);
        // awaitState gives up after 30 s without failing, so the next print shows whatever state
        // the scanner stopped in.
        awaitState(scanner, ScannerActivity.ScannerState.SEARCHING_FOR_TARGET);
        print("Scanner, targets loaded", scanner);

        // listFiles returns null for a missing directory and an empty array for an empty one.
        // Either way the camera step is skipped.
        File[] images = FileDataService.getMainDataService(scanner).getLocalImageDir().listFiles();
        if (images != null && images.length > 0) {
            System.out.println("== The camera is pointed at " + images[0].getName());
            // The easyar.camera.sees property holds the image's path for the frames that follow.
            // It is cleared afterwards so later frames no longer carry it.
            System.setProperty("easyar.camera.sees", images[0].getAbsolutePath());
            // Any of the three video states ends the wait, whether the video plays, reaches its
            // maximum or fails.
            awaitState(scanner, ScannerActivity.ScannerState.VIDEO_PLAYING, ScannerActivity.ScannerState.VIDEO_REACHED_MAX,
                    ScannerActivity.ScannerState.VIDEO_FAILURE);
            // Draws 1.5 s of frames so the screen settles before it is printed.
            drawFor(scanner, 1500);
            print("Scanner, image in view", scanner);
            System.clearProperty("easyar.camera.sees");
        }

        System.out.println("== Tap the menu button");
        scanner.findViewById(R.id.scanner_menu_button).performClick();
        // Only a MenuActivity intent continues the session. Any other intent ends it without
        // output.
        Intent menuIntent = shadowOf(scanner).getNextStartedActivity();
        if (menuIntent != null && MenuActivity.class.getName().equals(menuIntent.getComponent().getClassName())) {
            // Device order again: the scanner pauses, the menu is built and resumed, then the
            // scanner stops. Its onStop submits the events printAnalytics waits for.
            scannerController.pause();
            Activity menu = Robolectric.buildActivity(MenuActivity.class, menuIntent).setup().get();
            scannerController.stop();
            idle();
            print("Menu", menu);
            printAnalytics();
        }
    }

    private void awaitState(ScannerActivity scanner, ScannerActivity.ScannerState... states) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        // Ends on the first listed state or after 30 s, whichever comes first. Each round draws at
        // least one frame, idles and sleeps 20 ms.
        while (!Arrays.asList(states).contains(scanner.getScannerState()) && System.currentTimeMillis() < end) {
            drawFor(scanner, 20);
        }
    }

    private void drawFor(ScannerActivity scanner, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The do-while draws at least one frame even when millis is zero or negative.
        do {
            renderer.onDrawFrame(null);
            idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The events the scanner sent to Pinpoint when the menu covered it (its onStop submits them). */
    private static void printAnalytics() throws Exception {
        File events = new File(DATA, "pinpoint-events.json");
        long end = System.currentTimeMillis() + 20000;
        // Waits up to 20 s until the file exists and contains the text "Screen", idling the main
        // looper so the submission can finish.
        while (!(events.exists() && FileUtils.readFileToString(events, "UTF-8").contains("\"Screen\""))
                && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
        }
        System.out.println("== Analytics events received by Pinpoint");
        if (events.exists()) {
            // The file is read as a JSON array of objects, each with EventType and Attributes. A
            // malformed file makes the parse throw.
            for (JsonElement event : JsonParser.parseString(FileUtils.readFileToString(events, "UTF-8")).getAsJsonArray()) {
                System.out.println("  " + event.getAsJsonObject().get("EventType").getAsString() + " "
                        + event.getAsJsonObject().get("Attributes"));
            }
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printDialog(AlertDialog dialog) {
        System.out.println("== Dialog");
        System.out.println("  " + shadowOf(dialog).getMessage());
        // Only the positive and negative buttons are listed, and only those that are shown.
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            Button button = dialog.getButton(which);
            if (button != null && button.isShown()) {
                System.out.println("  [" + button.getText() + "]");
            }
        }
    }

    private static void print(String screen, Activity activity) {
        System.out.println("== " + screen
                + (activity instanceof ScannerActivity ? " (state " + ((ScannerActivity) activity).getScannerState() + ")" : ""));
        printViews(activity.getWindow().getDecorView());
    }

    private static void printViews(View view) {
        // A hidden view hides its whole subtree, so the recursion stops here.
        if (!view.isShown()) {
            return;
        }
        // Button is checked before TextView because Button extends TextView. An ImageButton has no
        // text, so its content description is printed instead.
        if (view instanceof Button && ((Button) view).getText().length() > 0) {
            System.out.println("  [" + ((Button) view).getText() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ImageButton && view.getContentDescription() != null) {
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // a pager shows only the page in view
                if (!(group instanceof ViewPager) || group.getChildAt(i).getLeft() == group.getScrollX()) {
                    // A page is in view when its left edge equals the pager's scroll offset. For
                    // example, the second page of a 720-wide pager sits at left 720 and is printed
                    // only when scrollX is 720.
                    printViews(group.getChildAt(i));
                }
            }
        }
    }
}
