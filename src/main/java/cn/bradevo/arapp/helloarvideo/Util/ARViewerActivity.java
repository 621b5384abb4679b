/*
 * Shows a downloaded 3D model in an AR session and lets the user pin it onto a detected plane.
 * onCreate wires the close and place buttons, registers a per-frame scene listener and hands the
 * intent's id to a view model, which delivers the model file's URI through LiveData. Each frame
 * refreshes tracking and a hit test from the screen centre. The place button shows only while a
 * plane is hit, a URI has arrived and nothing has been placed yet. A tap anchors to the hit and
 * loads the GLB asynchronously into a transformable node, and stopping the activity makes the view
 * model upload its view data.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;

import com.crashlytics.android.Crashlytics;
import com.google.ar.core.Anchor;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;
import com.google.ar.sceneform.assets.RenderableSource;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.ux.ArFragment;
import com.google.ar.sceneform.ux.TransformableNode;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public class ARViewerActivity extends AppCompatActivity {

  private static String TAG = ARViewerActivity.class.getSimpleName();

  private ARViewerViewModel viewModel;

  /**
   * Null until the view model's SUCCESS update arrives; showPlaceModelButton keeps the button
   * hidden while it is null, so no placement is tried before the file is local.
   */
  private Uri modelUri;
  private String bradevoId;

  private ArFragment arFragment;
  private ImageButton closeButton;
  private Button placeButton;

  /**
   * isTracking and isHitting keep the previous frame's result, so updateTracking and updateHitTest
   * can report a change by comparing the old value with the new one.
   */
  private Boolean isTracking = false;
  private Boolean isHitting = false;
  /**
   * Set after a tap hits a plane and reset when loading the model fails; while true the place
   * button stays hidden whatever the hit test says.
   */
  private Boolean didPlaceModel = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ar_viewer);

    closeButton = findViewById(R.id.fragment_ar_back_button);
    closeButton.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });
    placeButton = findViewById(R.id.ar_place_model_button);
    // Hidden at start; the first frame whose hit test turns true makes it visible.
    showPlaceModelButton(false);
    placeButton.setOnClickListener( new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Placement uses whatever plane the screen centre hits at the moment of the tap. When it
        // hits one, didPlaceModel keeps showPlaceModelButton from showing the button again.
        if (addObject(modelUri)) {
          placeButton.setVisibility(View.GONE);
          didPlaceModel = true;
        }
      }
    });

    // The fragment declared in the layout owns the AR session and the scene view that the frame
    // and hit-test code below read from.
    arFragment =
        (ArFragment) getSupportFragmentManager().findFragmentById(R.id.ar_viewer_fragment);
    arFragment
        .getArSceneView()
        .getScene()
        .addOnUpdateListener(
            new Scene.OnUpdateListener() {
              @Override
              public void onUpdate(FrameTime frameTime) {
                // Passes the frame to the fragment's own update handling before this activity's
                // checks.
                arFragment.onUpdate(frameTime);

                // Called before rendering
                updateTracking();

                // Only refresh the button when the hit state has changed
                if (isTracking && updateHitTest()) {
                  showPlaceModelButton(isHitting);
                }
              }
            });

    // getStringExtra gives null when the extra is absent, and that null is passed on to the view
    // model.
    bradevoId = getIntent().getStringExtra("bradevoId");
    setupViewModel(bradevoId);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Shown on every resume, including coming back from another screen.
    Toast.makeText(this, getString(R.string.ar_status_searching_plane), Toast.LENGTH_LONG).show();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // The view model uploads its collected view data here.
    viewModel.onStop();
  }

  /////////////////////////////
  // AR Setup
  /////////////////////////////
  private void showPlaceModelButton(Boolean show) {
    // All three conditions must hold; e.g. show true but modelUri still null while downloading
    // gives GONE.
    if (show && !didPlaceModel && modelUri != null) {
      placeButton.setVisibility(View.VISIBLE);
    } else {
      placeButton.setVisibility(View.GONE);
    }
  }

  // The view model handles downloading the model file if needed (if this is the first time
  // the current model has been viewed).
  private void setupViewModel(String bradeVoId) {
    viewModel =
        new ARViewerViewModel(
            bradeVoId,
            RealmConfigurations.getMainRealmConfiguration(),
            FileDataService.getMainDataService(this),
            this);
    // Observation is bound to this activity's lifecycle, so a result posted during onCreate, such
    // as a cached file found at once by downloadData, is delivered once the activity is started.
    viewModel.liveData.observe(this, dataObserver);
    viewModel.downloadData();
  }

  private Boolean updateHitTest() {
    Frame frame = arFragment.getArSceneView().getArFrame();
    Boolean wasHitting = isHitting;
    // Cleared before testing, so a null frame and a frame with no plane hit both count as not
    // hitting.
    isHitting = false;
    if (frame == null) {
      return wasHitting != isHitting;
    }

    Point point = getScreenCenter();
    List<HitResult> hits = frame.hitTest(point.x, point.y);
    for (HitResult hit : hits) {
      Trackable trackable = hit.getTrackable();
      // The exact class must be Plane, and isPoseInPolygon rejects hits on the plane's extension
      // outside its detected polygon; the first hit passing both ends the loop.
      if (trackable.getClass() == Plane.class &&
          ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
        isHitting = true;
        return wasHitting != isHitting;
      }
    }
    return wasHitting != isHitting;
  }

  /**
   * Returns whether the tracking state changed; the update listener only reads isTracking.
   * A null frame counts as not tracking.
   */
  private Boolean updateTracking() {
    Frame frame = arFragment.getArSceneView().getArFrame();
    Boolean wasTracking = isTracking;
    isTracking = frame != null && frame.getCamera().getTrackingState() == TrackingState.TRACKING;
    return isTracking != wasTracking;
  }

  private Point getScreenCenter() {
    View vw = findViewById(R.id.ar_viewer_content);
    // Integer division of the content view's size; e.g. 1081 by 2340 pixels gives (540, 1170).
    // Before layout both are 0.
    return new Point(vw.getWidth() / 2, vw.getHeight() / 2);
  }

  /** Returns whether a plane under the screen centre got the model. */
  private boolean addObject(Uri model) {
    Frame frame = arFragment.getArSceneView().getArFrame();
    Point point = getScreenCenter();
    if (frame != null) {
      // Repeats the hit test at tap time rather than trusting isHitting, and anchors to the first
      // qualifying hit; a null frame or no match returns false and places nothing.
      List<HitResult> hits = frame.hitTest(point.x, point.y);
      for (HitResult hit : hits) {
        Trackable trackable = hit.getTrackable();
        if (trackable.getClass() == Plane.class &&
            ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {

          placeObject(arFragment, hit.createAnchor(), model);
          return true;
        }
      }
    }
    return false;
  }

  private void placeObject(ArFragment fragment, Anchor anchor, Uri model) {
    Toast.makeText(this, getString(R.string.ar_status_rendering), Toast.LENGTH_LONG).show();
    // The GLB is read through a RenderableSource and the future completes later; until then the
    // model is not in the scene.
    CompletableFuture<ModelRenderable> modelRenderableCompletableFuture =
        ModelRenderable.builder()
            .setSource(this, RenderableSource.builder().setSource(this, modelUri, RenderableSource.SourceType.GLB) .build())
            .build();

    modelRenderableCompletableFuture
        .thenAccept(
            renderable -> {
              // Only after the renderable loads does the node join the scene and the placement get
              // recorded as a success.
              addNodeToScene(fragment, anchor, renderable);
              viewModel.didPlaceModel();
            })
        .exceptionally(
            throwable -> {
              Log.d(TAG, throwable.toString());
              // A load failure is logged, sent to Crashlytics and shown as a red error toast; the
              // button comes back for another try.
              Crashlytics.logException(throwable);
              showError();
              didPlaceModel = false;
              // Uses the last frame's hit state, so the button reappears only if a plane is still
              // under the centre.
              showPlaceModelButton(isHitting);
              return null;
            });
  }

  private void showError() {
    final Toast toast = Toast.makeText(this, getString(R.string.generic_error_retry_message), Toast.LENGTH_LONG);
    final int color = getResources().getColor(R.color.bradevoRed);
    // SRC_IN replaces the background's colour with the error colour but keeps its shape. Text
    // toasts have no view from Android 11 on, so those show untinted.
    if (toast.getView() != null) {
      toast.getView().getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
    toast.show();
  }

  private void addNodeToScene(ArFragment fragment, Anchor anchor, ModelRenderable renderable) {
    // The AnchorNode pins the model to the anchored world pose; the TransformableNode child lets
    // gestures move, rotate and scale it through the fragment's transformation system.
    AnchorNode anchorNode = new AnchorNode(anchor);
    TransformableNode node = new TransformableNode(fragment.getTransformationSystem());
    node.setRenderable(renderable);
    node.setParent(anchorNode);
    fragment.getArSceneView().getScene().addChild(anchorNode);
    // Selecting the node makes it the one the gestures act on straight away.
    node.select();
  }

  //////////////////////
  // Observer
  /////////////////////
  final Observer<LiveDataWrapper<ARViewerViewModel.Data>> dataObserver = new Observer<LiveDataWrapper<ARViewerViewModel.Data>>() {
    @Override
    public void onChanged(LiveDataWrapper<ARViewerViewModel.Data> liveData) {
      // SUCCESS stores the URI, which lets the place button appear; FAILURE shows the error and
      // leaves the screen; any other status is ignored.
      switch (liveData.getStatus()) {
        case SUCCESS:
          ARViewerViewModel.Data data = liveData.getData();
          modelUri = data.modelUri;
          Log.d(TAG, modelUri.toString());
          break;
        case FAILURE:
          showError();
          onBackPressed();
          break;
      }
    }
  };
}
