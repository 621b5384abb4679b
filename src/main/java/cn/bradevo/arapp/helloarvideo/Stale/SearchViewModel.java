/*
 * Runs campaign searches and publishes the results to the UI. Each search wipes the Campaign rows
 * in the search realm, asks the campaign data service to run the query with this object as
 * listener, and on completion turns the rows now in that realm into campaign/background-Uri pairs
 * inside campaignsLiveData. A pair has a null Uri while its image isn't on disk. The missing image
 * is downloaded, or the campaign's item is fetched first, and each success rebuilds the whole
 * array. Callbacks hop to the UI thread before touching the realm, and after cleanup has nulled
 * fileDataService they do nothing.
 */
package cn.bradevo.arapp.helloarvideo.Stale;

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
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.amazonaws.mobileconnectors.appsync.AppSyncQueryCall;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nonnull;

public class SearchViewModel extends BaseViewModel implements FetchListener, FileDownloadListener {
    /**
     * Opened in the constructor on the main thread. Realm instances are confined to the thread
     * that opened them, so every read and write through it stays on the main thread until cleanup
     * closes it.
     */
    private final Realm mainThreadRealm;
    private CampaignItemDataService campaignDataService;
    private FileDataService fileDataService;
    /**
     * A live query over every Campaign in the search realm. The realm is wiped before each search,
     * so the rows it holds when fetchCompleted runs are the current results.
     */
    private final RealmResults<Campaign> foundCampaigns;
    private static int MIN_QUERY_LENGTH = 2;
    private static String TAG = "SearchViewModel";

    /**
     * Kept so that the next search can cancel this request before starting its own.
     */
    private AppSyncQueryCall latestQueryCall;

    private RealmConfiguration realmConfig;

    /**
     * The constructor creates one wrapper, and every later change mutates it in place and sets it
     * again. Its status moves from UNINITIALISED to LOADING and then to SUCCESS or FAILURE.
     */
    public MutableLiveData<LiveDataWrapper<Pair<Campaign, Uri>[]>> campaignsLiveData;

    public SearchViewModel(Context context) {
        assertOnMainThread();
        realmConfig = RealmConfigurations.getSearchRealmConfiguration();
        fileDataService = FileDataService.getSearchDataService(context);
        campaignDataService = new CampaignItemDataService(context, realmConfig, this.fileDataService);
        mainThreadRealm = Realm.getInstance(realmConfig);
        foundCampaigns = mainThreadRealm.where(Campaign.class).findAll();
        campaignsLiveData = new MutableLiveData<>();
        campaignsLiveData.setValue(new LiveDataWrapper<>());
    }

    public void performSearch(@Nonnull String searchText) {
        assertOnMainThread();

        // Runs for every query, including ones that are too short, so the live query is empty
        // before any new request starts.
        mainThreadRealm.beginTransaction();
        mainThreadRealm.where(Campaign.class).findAll().deleteAllFromRealm();
        mainThreadRealm.commitTransaction();

        resetLiveData();

        if (latestQueryCall != null) {
            latestQueryCall.cancel();
        }

        // With MIN_QUERY_LENGTH at 2, "a" stops here with empty, UNINITIALISED results, while "ab"
        // goes on to a request.
        if (searchText.length() < MIN_QUERY_LENGTH) {
            return;
        }

        LiveDataWrapper<Pair<Campaign, Uri>[]> data = campaignsLiveData.getValue();
        data.setData(null, LiveDataWrapper.DataStatus.LOADING);
        campaignsLiveData.postValue(data);

        // The outcome comes back through this object's fetchCompleted, since the service receives
        // it as its FetchListener.
        latestQueryCall = campaignDataService.searchCampaigns(searchText, this);
    }

    private void resetLiveData() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LiveDataWrapper<Pair<Campaign, Uri>[]> data = campaignsLiveData.getValue();
                data.setData(null, LiveDataWrapper.DataStatus.UNINITIALISED);
                campaignsLiveData.setValue(data);
            }
        });
    }

    private Pair<Campaign, Uri>[] prepareData(RealmResults<Campaign> foundCampaigns) {
        Log.d(TAG, "Search result: " + foundCampaigns.toString());

        Campaign[] campaignArray = CampaignUtils.toArray(foundCampaigns);
        return prepareBackgrounds(campaignArray);
    }

    private Pair<Campaign, Uri>[] prepareBackgrounds(Campaign[] campaignArray) {
        Pair<Campaign, Uri>[] campaignWithUriResult = new Pair[campaignArray.length];

        File localDir = fileDataService.getLocalImageDir();
        String localDirPath = localDir.getPath();

        // File.list returns null when the directory is missing or can't be read. files then stays
        // null and every campaign takes the no-image branch.
        List<String> files = null;
        if (localDir.list() != null) {
            files = Arrays.asList(localDir.list());
        }

        for (int i = 0; i < campaignArray.length; i++) {
            Campaign campaign = campaignArray[i];

            // The image counts as present only under this exact name. A background named bg1 is
            // looked for as bg1, a dot and FileDataService.ImageExtension inside the local image
            // directory.
            String fileName = campaign.getBackgroundImageNameWithoutExt() + "." + FileDataService.ImageExtension;

            if (files != null && files.contains(fileName)) {
                String imagePath = String.format("%s/%s", localDirPath, fileName);
                Uri uri = Uri.fromFile(new File(imagePath));
                campaignWithUriResult[i] = new Pair(campaign, uri);
            } else {
                // The pair goes out with a null Uri for now, and a later rebuild fills it in.
                // Every rebuild makes these requests again for any image that is still missing.
                campaignWithUriResult[i] = new Pair(campaign, null);
                ItemTotalAnalytics item = CampaignUtils.getFirstItem(campaign, realmConfig);
                if (item != null && item.getImageFileModel() != null) {
                    fileDataService.downloadFile(item.getImageFileModel(), this);
                } else if (item == null) {
                    // A campaign without items has no item to fetch
                    if (campaign.getBackgroundImageNameWithoutExt() != null) {
                        // With no stored item, the campaign's item is fetched by its background
                        // image name. A success triggers a rebuild through itemFetchListener, in
                        // which this campaign can reach the download branch.
                        campaignDataService.fetchCampaignItem(campaign.getBackgroundImageNameWithoutExt(), itemFetchListener);
                    }
                } else {
                    // An item without an image file model can't be downloaded, so this is only
                    // reported and the Uri stays null.
                    String errorFallbackMessage = "Missing imageFileModel for bradevo item " + item.getBradevoId();
                    Log.d(TAG, errorFallbackMessage);
                    Crashlytics.logException(new Exception(errorFallbackMessage));
                }
            }
        }

        return campaignWithUriResult;
    }

    /**
     * Posted to the UI thread because it reads foundCampaigns and uses setValue. Ignored once
     * cleanup has run.
     */
    @Override
    public void fetchCompleted(boolean isSuccess) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileDataService == null) {
                    return;
                }
                LiveDataWrapper<Pair<Campaign, Uri>[]> data = campaignsLiveData.getValue();

                if (isSuccess) {
                    data.setData(prepareData(foundCampaigns), LiveDataWrapper.DataStatus.SUCCESS);
                } else {
                    data.setData(null, LiveDataWrapper.DataStatus.FAILURE);
                }

                campaignsLiveData.setValue(data);
            }
        });
    }

    public void cleanup() {
        mainThreadRealm.close();
        // Stored images are deleted in the background. Setting fileDataService to null afterwards
        // is the marker that the posted callbacks test before they touch the closed realm.
        fileDataService.asyncDeleteAllStoredFiles();
        fileDataService = null;
        campaignDataService = null;
    }

    /**
     * Rebuilds every pair rather than patching one entry, and keeps the current status. Posted to
     * the UI thread because it reads foundCampaigns; ignored once cleanup has run.
     */
    @Override
    public void onFileDownloadSucceeded(String fileName) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fileDataService == null) {
                    return;
                }
                LiveDataWrapper<Pair<Campaign, Uri>[]> data = campaignsLiveData.getValue();
                // The search's current status is kept. For example, a download from an earlier
                // search that finishes while a new search is LOADING rebuilds from the now-empty
                // results and the status stays LOADING.
                data.setData(prepareData(foundCampaigns), data.getStatus());

                campaignsLiveData.postValue(data);
            }
        });
    }

    /**
     * The fetch of one campaign's item for its missing image: a success rebuilds the pairs as a
     * finished download does, a failure leaves the search's results and status as they are.
     */
    private final FetchListener itemFetchListener = new FetchListener() {
        @Override
        public void fetchCompleted(boolean isSuccess) {
            if (isSuccess) {
                // Reuses the download-success path for the rebuild, which never reads the file
                // name, so null is passed.
                onFileDownloadSucceeded(null);
            }
        }
    };

    @Override
    public void onFileDownloadFailed(String fileName) {
        // A failure is only logged, and the campaign keeps its null Uri until a later rebuild
        // requests the image again.
        String errorFallbackMessage = "Failed to download campaign bg image: " + fileName;
        Crashlytics.logException(new Exception(errorFallbackMessage));
        Log.d(TAG, errorFallbackMessage);
    }
}
