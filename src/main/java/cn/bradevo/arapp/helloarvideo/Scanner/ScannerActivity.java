/*
 * Hosts the AR camera view. It creates HelloAR and wires a GLSurfaceView renderer so that initGL,
 * resizeGL and render run on the GL thread. Each lifecycle step is forwarded to HelloAR in a fixed
 * order. The public setScannerState, showActionButton and hideActionButton let other code change
 * the status text and the action button. Swipes, the page indicator and the menu button all open
 * MenuActivity. The action button opens a browser, an in-app web fragment or the AR model viewer,
 * depending on the action's type. A screen view is recorded with Analytics on each resume, and
 * events are submitted on stop.
 */
package cn.bradevo.arapp.helloarvideo.Scanner;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.VideoAction;
import cn.bradevo.arapp.helloarvideo.Menu.MenuActivity;
import cn.bradevo.arapp.helloarvideo.Util.ARViewerActivity;
import cn.bradevo.arapp.helloarvideo.Util.Analytics;
import cn.bradevo.arapp.helloarvideo.Util.PageIndicator;
import cn.bradevo.arapp.helloarvideo.Util.PageIndicatorObserver;
import cn.bradevo.arapp.helloarvideo.Util.SwipeGestureListener;
import cn.bradevo.arapp.helloarvideo.Util.WebViewFragment;

import java.util.Hashtable;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The camera screen. HelloAR does the scanning; this activity drives it through its lifecycle and
 * the GL view, shows its state and its video action, and leads to the menu.
 */
public class ScannerActivity extends AppCompatActivity {

    /**
     * Each state shows its own message.
     */
    public enum ScannerState {
        LOADING(R.string.scanner_state_loading),
        LOADING_TARGETS(R.string.scanner_state_loading_targets),
        SEARCHING_FOR_TARGET(R.string.scanner_state_searching_for_target),
        VIDEO_PLAYING(R.string.scanner_state_video_playing),
        VIDEO_FAILURE(R.string.scanner_state_video_failure),
        VIDEO_REACHED_MAX(R.string.scanner_state_video_reached_max),
        QR_CONTENT_LOADING(R.string.scanner_state_qr_content_loading),
        QR_CONTENT_SUCCESSFULLY_LOADED(R.string.scanner_state_qr_content_successfully_loaded),
        QR_CONTENT_FAILURE(R.string.scanner_state_qr_content_failure),
        QR_CONTENT_UNFAMILIAR(R.string.scanner_state_qr_content_unfamiliar);

        /**
         * String resource id of this state's message, which setScannerState puts into the status
         * text view.
         */
        private final int messageId;

        ScannerState(int messageId) {
            this.messageId = messageId;
        }
    }

    GLSurfaceView glView;

    private HelloAR helloAR;
    private Analytics analytics;
    /**
     * Starts as LOADING and is shown in onCreate before HelloAR is initialized.
     */
    private ScannerState scannerState = ScannerState.LOADING;
    private TextView stateTextView;
    private Button actionButton;
    private PageIndicator pageIndicator;
    /**
     * Tracks the torch only here; each tap flips it and passes the new value to HelloAR.
     */
    private boolean torchOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);

        helloAR = new HelloAR(this);
        analytics = new Analytics(this);

        glView = findViewById(R.id.scanner_gl_view);
        // Requests an OpenGL ES 2.0 context, which VideoRenderer's GLES20 calls need; it must be
        // set before setRenderer.
        glView.setEGLContextClientVersion(2);
        // These callbacks run on the GL thread, so HelloAR's GL setup and drawing happen there and
        // not on the UI thread.
        glView.setRenderer(new GLSurfaceView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                helloAR.initGL();
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                helloAR.resizeGL(width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                helloAR.render();
            }
        });
        // A swipe to the right brings the profile page, which lies left of the scanner.
        final GestureDetector gestureDetector = new GestureDetector(this, new SwipeGestureListener() {
            @Override
            public boolean swipeRight() {
                openMenu();
                return true;
            }
        });
        glView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Consumes every touch so the detector sees each gesture from down to up; the GL
                // view handles no other touches.
                return true;
            }
        });

        stateTextView = findViewById(R.id.scanner_state_textview);
        // Shows the initial LOADING message; stateTextView must be found first, because
        // setScannerState writes to it.
        setScannerState(scannerState);
        actionButton = findViewById(R.id.video_action_button);

        pageIndicator = findViewById(R.id.scanner_page_indicator);
        pageIndicator.setPageIndicatorObserver(new PageIndicatorObserver() {
            @Override
            public void onPageSelected(int pageIndex) {
                if (pageIndex == PageIndicator.PROFILE_PAGE) {
                    openMenu();
                }
            }
        });

        findViewById(R.id.scanner_menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openMenu();
            }
        });
        findViewById(R.id.scanner_torch_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                torchOn = !torchOn;
                helloAR.setTorch(torchOn);
            }
        });
        // Called last, after every view and listener exists.
        helloAR.initialize();
    }

    /**
     * Images that came while the scanner was away are loaded by HelloAR.onResume; the GL view makes
     * its renderers anew.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Resets the indicator to the scanner page, so returning from the menu does not leave the
        // profile page selected.
        pageIndicator.selectPage(PageIndicator.SCANNER_PAGE);
        // The flag is set to off on every resume, so the next tap asks HelloAR to turn the torch
        // on.
        torchOn = false;
        // HelloAR is started and resumed before the GL view resumes its rendering thread.
        helloAR.start();
        helloAR.onResume();
        glView.onResume();

        Hashtable<Analytics.EventAttribute, String> attributes = new Hashtable<>();
        attributes.put(Analytics.EventAttribute.SCREEN_NAME, "Scanner");
        analytics.recordEvent(Analytics.EventType.SCREEN, attributes);
    }

    @Override
    protected void onPause() {
        // Undoes onResume in reverse order: the GL view pauses first, so rendering stops before
        // HelloAR stops.
        glView.onPause();
        helloAR.stop();
        helloAR.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes true only when the stop is not part of a configuration change such as a rotation.
        helloAR.onStop(!isChangingConfigurations());
        analytics.submitEvents();
    }

    /**
     * Videos are kept only while the scanner lives: leaving it for good frees their storage.
     */
    @Override
    protected void onDestroy() {
        // Runs on every destroy, rotation included; video storage is cleaned only when the
        // activity is finishing.
        helloAR.dispose();
        if (isFinishing()) {
            helloAR.cleanupVideoStorage();
        }
        super.onDestroy();
    }

    private void openMenu() {
        startActivity(new Intent(this, MenuActivity.class));
    }

    public ScannerState getScannerState() {
        return scannerState;
    }

    public void setScannerState(ScannerState state) {
        scannerState = state;
        // Touches a view, so it must be called on the UI thread.
        stateTextView.setText(state.messageId);
    }

    public void showActionButton(final VideoAction action) {
        actionButton.setText(action.getName());
        actionButton.setVisibility(View.VISIBLE);
        // Replaces any earlier listener, so a click always acts on the latest action shown.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // HelloAR is told about the click before the action's target opens.
                helloAR.actionWasTriggered(action);
                switch (action.getType()) {
                    case LINK:
                        // Hands the URI to whichever app handles ACTION_VIEW, for example a
                        // browser.
                        startActivity(new Intent(Intent.ACTION_VIEW, action.getUri()));
                        break;
                    case IN_APP_LINK:
                        openWebFragment(action.getUri().toString());
                        break;
                    case AR_MODEL:
                        Intent intent = new Intent(ScannerActivity.this, ARViewerActivity.class);
                        // Only the id goes to the viewer, under the extra key "bradevoId".
                        intent.putExtra("bradevoId", action.getBradevoId());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    public void hideActionButton() {
        // GONE rather than INVISIBLE, so the button takes no layout space.
        actionButton.setVisibility(View.GONE);
    }

    private void openWebFragment(String url) {
        final WebViewFragment fragment = new WebViewFragment();
        fragment.setUrl(url);
        fragment.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the very fragment instance that was added, which the closure keeps.
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            }
        });
        // Added into scanner_fragment_layout on top of the camera view; the activity keeps running
        // underneath.
        getSupportFragmentManager().beginTransaction().add(R.id.scanner_fragment_layout, fragment).commit();
    }
}
