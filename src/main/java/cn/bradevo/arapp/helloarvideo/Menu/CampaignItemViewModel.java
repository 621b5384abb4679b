/*
 * Loads one item by its id from Realm on the main thread and publishes it through liveData
 * together with a status. The constructor puts an empty wrapper into liveData.
 * startDataObservation then looks up the item, builds a video URI, parses a video action and finds
 * the local image. It sets the same wrapper back marked SUCCESS, or FAILURE if the item is
 * missing. The Realm it opens stays open until cleanup closes it, because the published item is
 * read from that Realm.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cn.bradevo.arapp.helloarvideo.API.DataServices.BaseViewModel;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDownloadListener;
import cn.bradevo.arapp.helloarvideo.API.DataServices.VideoAction;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class CampaignItemViewModel extends BaseViewModel implements FileDownloadListener {
    private static String TAG = CampaignItemViewModel.class.getSimpleName();

    /**
     * Holds a non-null wrapper from construction on, so readers call getValue().getData() without
     * checking the wrapper.
     */
    public MutableLiveData<LiveDataWrapper<Data>> liveData = new MutableLiveData<>();

    private RealmConfiguration realmConfig;
    private String bradevoId;
    private FileDataService fileDataService;
    private Context context;
    private Realm realm;

    public CampaignItemViewModel(String bradevoId, RealmConfiguration realmConfig, FileDataService fileDataService, Context context) {
        assertOnMainThread();

        this.bradevoId = bradevoId;
        this.realmConfig = realmConfig;
        this.fileDataService = fileDataService;
        this.context = context;

        liveData.setValue(new LiveDataWrapper<Data>());
    }

    public void startDataObservation() {
        assertOnMainThread();

        // fetch the item with this id from the db
        realm = Realm.getInstance(realmConfig);
        // findFirst yields null when no stored item has this id, which leads to the FAILURE
        // branch.
        ItemTotalAnalytics item = realm.where(ItemTotalAnalytics.class)
                .equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoId)
                .findFirst();

        if (item == null) {
            // something went wrong
            Log.e(TAG, "Missing item with id in Realm: " + bradevoId);
            // The existing wrapper is changed and passed to setValue again, which notifies
            // observers even though it is the same object.
            LiveDataWrapper<Data> data = liveData.getValue();
            data.setData(null, LiveDataWrapper.DataStatus.FAILURE);
            liveData.setValue(data);
            return;
        }

        // get video url
        Uri videoUri = getVideoUri(item);

        // get VideoAction
        VideoAction action = getVideoAction(item);

        // get image uri
        Uri imageUri = getImageUri(item);

        // return item and video uri to any listeners
        Data data = new Data(videoUri, item, action, imageUri);

        LiveDataWrapper<Data> liveDataWrapper = liveData.getValue();
        liveDataWrapper.setData(data, LiveDataWrapper.DataStatus.SUCCESS);
        liveData.setValue(liveDataWrapper);
    }

    private Uri getImageUri(ItemTotalAnalytics item) {
        String bradevoId = item.getBradevoId();
        File file = fileDataService.getLocalFile(bradevoId, FileDataService.FileType.IMAGE);

        // null while the image is not downloaded yet
        return file != null ? Uri.fromFile(file) : null;
    }

    /**
     * Prefers the downloaded file. Otherwise it builds a remote URL from the id and the service's
     * video extension, for example id abc gives a path ending in abc plus that extension, so
     * playback can stream the video meanwhile.
     */
    private Uri getVideoUri(ItemTotalAnalytics item) {
        String bradevoId = item.getBradevoId();
        File video = fileDataService.getLocalFile(bradevoId, FileDataService.FileType.VIDEO);

        // return local video if it was downloaded previously
        if (video != null) {
            return Uri.fromFile(video);
        }

        // video is not yet available. Start downloading and return the remote uri
        String cloudfrontVideoUri = "https://videos.example/" + bradevoId + "." + FileDataService.VideoExtension;

        FileModel videoFileModel = item.getVideoFileModel();

        // Without a file model no download starts, but the remote URL is still returned.
        if (videoFileModel != null) {
            // This model is the download listener, so the results arrive in the two callbacks
            // below.
            fileDataService.downloadFile(videoFileModel, this);
        }

        return Uri.parse(cloudfrontVideoUri);
    }

    /**
     * Any exception from reading the action type or data is logged and swallowed, so the item
     * still loads with a null action.
     */
    private VideoAction getVideoAction(ItemTotalAnalytics item) {
        VideoAction action = null;

        try {
            action = VideoAction.getInstance(item.getActionType(),
                                                item.getActionData(),
                                                item.getBradevoId(),
                                                context);
        } catch (Exception e) {
            Log.e(TAG, "Failed to parse video action data for item: " + item.getBradevoId());
            e.printStackTrace();
        }

        return action;
    }

    /**
     * Closes the Realm only if startDataObservation opened one; the item held in Data belongs to
     * that Realm and cannot be read after it closes.
     */
    public void cleanup() {
        if (realm != null) {
            realm.close();
        }
        fileDataService = null;
    }

    /**
     * Download results are only logged and liveData is not refreshed, so the current Data keeps
     * the remote video URI until startDataObservation runs again.
     */
    @Override
    public void onFileDownloadSucceeded(String fileName) {
        Log.d(TAG, "File download succeeded: " + fileName);
    }

    @Override
    public void onFileDownloadFailed(String fileName) {
        Log.e(TAG, "File download failed: " + fileName);
    }

    /**
     * Simple class for containing all the data needed by the view.
     */
    public class Data {
        // URI of video
        public Uri videoUri;

        // Item that contains all information: itemId, title, actionURI, etc...
        public ItemTotalAnalytics item;

        // Action attached to the item's video, if any
        public VideoAction videoAction;

        // URI of campaign item's primary image; null while it is not on disk
        public Uri imageUri;

        /**
         * As built by startDataObservation, videoUri is never null, while imageUri and action may
         * be.
         */
        public Data(Uri videoUri, ItemTotalAnalytics item, VideoAction action, Uri imageUri) {
            this.videoUri = videoUri;
            this.item = item;
            this.videoAction = action;
            this.imageUri = imageUri;
        }
    }
}
