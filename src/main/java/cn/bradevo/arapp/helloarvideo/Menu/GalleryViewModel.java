/*
 * Publishes every campaign in a Realm as pairs of campaign and local background image Uri for the
 * gallery. The constructor opens a main-thread Realm and watches all Campaign rows. initializeData
 * and each change rebuild the array through prepareBackgrounds. prepareBackgrounds looks for each
 * background file in the local image directory and, when the file is absent, starts a download or
 * a fetch of the missing item. Download and fetch callbacks return to the UI thread and rebuild
 * again. cleanup stops this by closing the Realm and setting fileDataService to null, which the
 * callbacks check.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import cn.bradevo.arapp.helloarvideo.API.DataServices.BaseViewModel;
import cn.bradevo.arapp.helloarvideo.API.DataServices.CampaignItemDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FetchListener;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDownloadListener;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.CampaignUtils;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class GalleryViewModel extends BaseViewModel implements FileDownloadListener, FetchListener {
    public MutableLiveData<Pair<Campaign, Uri>[]> campaignLiveData = new MutableLiveData<>();
    private CampaignItemDataService campaignDataService;
    private FileDataService fileDataService;
    private Realm mainThreadRealm;
    /**
     * Held in a field so the results, and with them the change listener, stay alive.
     */
    private RealmResults<Campaign> allCampaigns;
    private RealmConfiguration realmConfig;
    static final String TAG = GalleryViewModel.class.getSimpleName();

    /**
     * Must run on the main thread. It uses the app-wide main FileDataService.
     */
    public GalleryViewModel(final Context appContext, RealmConfiguration realmConfig) {
        super();
        assertOnMainThread();
        this.realmConfig = realmConfig;
        fileDataService = FileDataService.getMainDataService(appContext);
        campaignDataService = new CampaignItemDataService(appContext, realmConfig, fileDataService);
        mainThreadRealm = Realm.getInstance(realmConfig);
        allCampaigns = mainThreadRealm
                .where(Campaign.class)
                .findAll();

        // Registered here, but the first data is published only when initializeData is called.
        allCampaigns.addChangeListener(new RealmChangeListener<RealmResults<Campaign>>() {
            @Override
            public void onChange(RealmResults<Campaign> updatedResults) {
                prepareLiveData(updatedResults);
            }
        });
    }

    public void initializeData() {
        assertOnMainThread();
        prepareLiveData(this.allCampaigns);
    }

    private void prepareLiveData(RealmResults<Campaign> realmResults) {
        assertOnMainThread();
        Campaign[] campaignArray = CampaignUtils.toArray(realmResults);
        Pair<Campaign, Uri>[] data = this.prepareBackgrounds(campaignArray);

        this.campaignLiveData.setValue(data);
        Log.d(TAG, "Displaying campaigns: " + realmResults.toString());
    }

    /**
     * Index i of the result matches campaigns[i]. A campaign without a background name gets a
     * null Uri.
     */
    private Pair<Campaign, Uri>[] prepareBackgrounds(Campaign[] campaigns) {
        // A raw Pair array, because Java cannot create an array of a generic type.
        Pair<Campaign, Uri>[] data = new Pair[campaigns.length];

        File localImageDir = this.fileDataService.getLocalImageDir();
        String dirString = localImageDir.getPath();

        // The directory is listed once per rebuild. list() gives null when the directory is
        // missing or unreadable, and then every campaign is treated as having no local file.
        List<String> fileList = null;
        if (localImageDir.list() != null) {
            fileList = Arrays.asList(localImageDir.list());
        }

        for (int i = 0; i < campaigns.length; i++) {
            Campaign campaign = campaigns[i];

            String mainItemIdString = campaign.getBackgroundImageNameWithoutExt();
            if (mainItemIdString == null) {
                String message = "Campaign has no items " + campaign.getCampaignId();
                Log.e(TAG, message);
                Crashlytics.logException(new Exception(message));
                data[i] = new Pair(campaign, null);
                continue;
            }
            // The file name is the background name plus a dot and FileDataService.ImageExtension,
            // matched exactly against the directory listing.
            String fileName = mainItemIdString + "." + FileDataService.ImageExtension;

            if (fileList != null && fileList.contains(fileName)) {
                String filePathString = String.format("%s/%s", dirString, fileName);
                File imageFile = new File(filePathString);
                Uri fileUri = Uri.fromFile(imageFile);
                data[i] = new Pair(campaign, fileUri);
            } else {
                data[i] = new Pair(campaign, null);
                // The Pair is given a null Uri first. The main item is then looked up through
                // realmConfig to find what to download.
                ItemTotalAnalytics mainItem = CampaignUtils.getFirstItem(campaign, this.realmConfig);
                if (mainItem != null && mainItem.getImageFileModel() != null) {
                    // This model receives the result, and a success rebuilds the array with the
                    // new file.
                    fileDataService.downloadFile(mainItem.getImageFileModel(), this);
                } else {
                    if (mainItem == null) {
                        String bradevoId = campaign.getBackgroundImageNameWithoutExt();
                        // The item row itself is missing, so it is fetched by the background name,
                        // used here as the bradevo id.
                        this.campaignDataService.fetchCampaignItem(bradevoId, this);
                    } else {
                        String message = "Missing imageFileModel for bradevo item " + mainItem.getBradevoId();
                        Log.e(TAG, message);
                        Crashlytics.logException(new Exception(message));
                    }
                }
            }
        }

        // Zero campaigns yield null rather than an empty array.
        if (campaigns.length == 0) return null;
        return data;
    }

    /**
     * Listeners are removed before the Realm is closed. The null fileDataService tells pending
     * callbacks not to rebuild.
     */
    public void cleanup() {
        this.allCampaigns.removeAllChangeListeners();
        this.mainThreadRealm.close();
        this.fileDataService = null;
        this.campaignDataService = null;
    }

    /**
     * Nothing is rebuilt once cleanup has run.
     */
    @Override
    public void onFileDownloadSucceeded(String fileName) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileDataService != null) {
                    prepareLiveData(allCampaigns);
                }
            }
        });
    }

    @Override
    public void onFileDownloadFailed(String fileName) {
        // Only logs; the next rebuild finds the file still absent and tries again.
        String message = "Failed to download campaign bg image: " + fileName;
        Crashlytics.logException(new Exception(message));
        Log.d(TAG, message);
    }

    /**
     * Rebuilds only after a successful fetch, and not once cleanup has run. A failed fetch is not
     * repeated until the campaigns change or the gallery is shown again.
     */
    @Override
    public void fetchCompleted(final boolean success) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (success && fileDataService != null) {
                    prepareLiveData(allCampaigns);
                }
            }
        });
    }

}
