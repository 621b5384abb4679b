/*
 * Fetches the AR model file for one id, publishes its local URI through liveData, records
 * placements and uploads view data through ViewCountDataService. downloadData checks local storage
 * first and reports a cached file at once through the same success callback a finished download
 * uses; otherwise it starts a download with this object as listener. Both outcomes mutate the
 * single wrapper held in liveData and set it again so observers fire.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cn.bradevo.arapp.helloarvideo.API.DataServices.BaseViewModel;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDownloadListener;
import cn.bradevo.arapp.helloarvideo.API.DataServices.ViewCountDataService;

import io.realm.RealmConfiguration;

import java.io.File;

public class ARViewerViewModel extends BaseViewModel implements FileDownloadListener {

  private static String TAG = ARViewerViewModel.class.getSimpleName();

  /**
   * Holds one wrapper created in the constructor; the callbacks change its data and status and set
   * it again rather than replacing it.
   */
  public MutableLiveData<LiveDataWrapper<Data>> liveData = new MutableLiveData<>();

  private FileDataService fileDataService;
  private RealmConfiguration realmConfig ;
  private ViewCountDataService analyticsService;
  private String bradevoId;
  private Context context;

  public ARViewerViewModel(String bradevoId, RealmConfiguration realmConfig, FileDataService fileDataService, Context context) {
    // The constructor calls liveData.setValue, which must run on the main thread.
    assertOnMainThread();

    this.bradevoId = bradevoId;
    this.realmConfig = realmConfig;
    this.fileDataService = fileDataService;
    this.context = context;

    analyticsService = new ViewCountDataService(context, realmConfig);

    liveData.setValue(new LiveDataWrapper<>());
  }

  public void downloadData() {
    File file = fileDataService.getLocalFile(bradevoId, FileDataService.FileType.AR_MODEL);
    if (file != null) {
      // Passes only the file name; the callback strips the extension and looks the file up again.
      onFileDownloadSucceeded(file.getName());
    } else {
      fileDataService.downloadModel(bradevoId, "example-assets-bucket", this);
    }
  }

  public void didPlaceModel() {
    analyticsService.saveActionEvent(bradevoId, ViewCountDataService.VideoActionViewType.SUCCESS);
  }

  public void onStop() {
    // Sends the view data collected by the analytics service.
    analyticsService.uploadViewsData();
  }

  public void cleanup() {
    fileDataService = null;
  }

  /////////////////////////
  // File download success
  /////////////////////////

  @Override
  public void onFileDownloadSucceeded(String fileName) {
    // After cleanup nobody waits for the model.
    if (fileDataService == null) return;
    // Everything before the first dot is the id: "abc.glb" gives "abc", "a.b.glb" gives "a", and a
    // name without a dot is used whole.
    String filePrefix = fileName.split("\\.")[0];
    File file = fileDataService.getLocalFile(filePrefix, FileDataService.FileType.AR_MODEL);
    Uri fileUri = Uri.fromFile(file);
    Data data = new Data(fileUri);

    LiveDataWrapper<Data> dataWrapper = liveData.getValue();
    dataWrapper.setData(data, LiveDataWrapper.DataStatus.SUCCESS);
    // setValue needs the main thread, so this callback is expected to run there.
    liveData.setValue(dataWrapper);

    Log.d(TAG, "File download succeeded: " + fileName);
  }

  @Override
  public void onFileDownloadFailed(String fileName) {
    LiveDataWrapper<Data> dataWrapper = liveData.getValue();
    // FAILURE carries no data; the activity's observer then shows an error and closes.
    dataWrapper.setData(null, LiveDataWrapper.DataStatus.FAILURE);
    liveData.setValue(dataWrapper);
    Log.e(TAG, "File download failed: " + fileName);
  }

  ///////////////////////
  // Data
  ///////////////////////

  public class Data {
    public Uri modelUri;
    public Data(Uri uri) {
      modelUri = uri;
    }
  }
}
