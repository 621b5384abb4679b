/*
 * Opens a main-thread Realm for one campaign and watches the ItemTotalAnalytics rows whose bradevo
 * ids belong to that campaign. It asks CampaignItemDataService for rows not stored yet, then
 * publishes a Data snapshot through liveData. Each rebuild in prepareLiveData reads the campaign
 * again, resolves image files through FileDataService and starts background downloads for item
 * images not on disk. Fetch and download callbacks switch back to the UI thread and rebuild.
 * liveData always holds the same LiveDataWrapper, whose status moves between LOADING, SUCCESS and
 * FAILURE. save and canSaveInto work against another Realm, and cleanup closes the Realm and drops
 * both services, so it has to be the last call.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import cn.bradevo.arapp.helloarvideo.API.DataServices.BaseViewModel;
import cn.bradevo.arapp.helloarvideo.API.DataServices.CampaignItemDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FetchListener;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDownloadListener;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.services.concurrency.AsyncTask;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the display data for one campaign from Realm: the campaign, its background image Uri and
 * one image Uri per bradevo item. It holds a Realm for the main thread, so it must be created and
 * used on the main thread.
 */
public class CampaignViewModel extends BaseViewModel implements FetchListener, FileDownloadListener {
    /**
     * Snapshot handed to observers; its fields are set once in the constructor and each rebuild
     * makes a new one.
     */
    public class Data {
        public Campaign campaign;
        public Uri mainBackgroundUri;
        /**
         * Index i matches index i of campaign.getBradevoIds(). A null entry means the image is
         * not on disk yet.
         */
        public Uri[] itemBackgroundUris;

        public Data(Campaign campaign, Uri mainBackgroundUri, Uri[] itemBackgroundUris) {
            this.campaign = campaign;
            this.mainBackgroundUri = mainBackgroundUri;
            this.itemBackgroundUris = itemBackgroundUris;
        }
    }

    private static String TAG = CampaignViewModel.class.getSimpleName();

    public MutableLiveData<LiveDataWrapper<Data>> liveData;
    private FileDataService fileDataService;
    private Realm mainThreadRealm;
    private CampaignItemDataService campaignDataService;
    private final String campaignId;
    private final RealmConfiguration realmConfig;
    /**
     * Held in a field so the query results, and with them the change listener, stay alive; cleanup
     * removes the listener.
     */
    private RealmResults campaignItems;

    /**
     * @param realmConfig Use this realm configuration to access the item data. Can be main realm config or specific copy data realm config.
     **/
    public CampaignViewModel(Context appContext, RealmConfiguration realmConfig, String campaignId, FileDataService fileDataService) {
        // Created first because the wrapper set into it below is read back and mutated by
        // fetchMissingItems and prepareLiveData during this constructor.
        this.liveData = new MutableLiveData<>();

        assertOnMainThread();
        this.campaignId = campaignId;
        this.fileDataService = fileDataService;
        campaignDataService = new CampaignItemDataService(appContext, realmConfig, fileDataService);
        mainThreadRealm = Realm.getInstance(realmConfig);
        LiveDataWrapper<Data> livedata = new LiveDataWrapper<Data>();
        this.liveData.setValue(livedata);
        this.realmConfig = realmConfig;

        Campaign campaign = mainThreadRealm.
                where(Campaign.class).
                equalTo(Campaign.ID_FIELD_NAME, campaignId).
                findFirst();

        // Converted to an array for the in() query, which then matches every item whose bradevo id
        // is one of the campaign's ids.
        String[] itemIds = campaign.getBradevoIds().toArray(new String[]{});
        this.campaignItems = mainThreadRealm.
                where(ItemTotalAnalytics.class).
                in(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, itemIds).
                findAll();

        // Fires on the main thread whenever the matched item rows change, for example when fetched
        // items are written, and rebuilds the snapshot.
        this.campaignItems.addChangeListener(new RealmChangeListener<RealmResults>() {
            @Override
            public void onChange(RealmResults updatedResults) {
                prepareLiveData();
            }
        });

        // Any LOADING status set here is replaced at once by the SUCCESS snapshot built on the
        // next line. Items still missing arrive later through the change listener or
        // fetchCompleted.
        fetchMissingItems();

        prepareLiveData();
    }

    /**
     * Example: for bradevo ids [a, b, c] with only b's image on disk, itemBackgroundUris becomes
     * [null, uri(b), null] and downloads start for a and c.
     */
    private void prepareLiveData() {
        assertOnMainThread();
        Campaign campaign = mainThreadRealm.
                where(Campaign.class).
                equalTo(Campaign.ID_FIELD_NAME, campaignId).
                findFirst();

        List<String> bradevoIds = campaign.getBradevoIds();

        Uri[] imageUris = new Uri[bradevoIds.size()];
        for (int i = 0; i < bradevoIds.size(); i++) {
            String clipId = bradevoIds.get(i);
            File imageFile = fileDataService.getLocalFile(clipId, FileDataService.FileType.IMAGE);
            if (imageFile != null) {
                imageUris[i] = Uri.fromFile(imageFile);
            } else {
                imageUris[i] = null;
                // Every rebuild that still finds no file starts another download for this id.
                downloadItemImage(clipId, this);
            }
        }

        // The campaign background is looked up the same way, but no download is started for it
        // here, so mainBackgroundUri stays null until the file appears.
        String clipId = campaign.getBackgroundImageNameWithoutExt();
        File imageFile = fileDataService.getLocalFile(clipId, FileDataService.FileType.IMAGE);
        Uri imageUri = null;
        if (imageFile != null) {
            imageUri = Uri.fromFile(imageFile);
        }

        Data data = new Data(campaign, imageUri, imageUris);
        // The same wrapper object is updated and set again so that observers are notified.
        LiveDataWrapper<Data> livedata = this.liveData.getValue();
        livedata.setData(data, LiveDataWrapper.DataStatus.SUCCESS);
        this.liveData.setValue(livedata);
    }

    /**
     * Returns true when a fetch was started. The fetch runs one Realm query per bradevo id and
     * asks for all missing ids in a single call.
     */
    private boolean fetchMissingItems() {
        assertOnMainThread();
        Campaign campaign = mainThreadRealm.
                where(Campaign.class).
                equalTo(Campaign.ID_FIELD_NAME, campaignId).
                findFirst();

        List<String> bradevoIds = campaign.getBradevoIds();
        List<String> missingIds = new ArrayList<String>();
        for (String bradevoId : bradevoIds) {
            ItemTotalAnalytics itemLocal = mainThreadRealm.
                    where(ItemTotalAnalytics.class).
                    equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoId).
                    findFirst();
            if (itemLocal == null) {
                missingIds.add(bradevoId);
            }
        }

        if (missingIds.size() > 0) {
            this.campaignDataService.fetchCampaignItems(missingIds, this);

            LiveDataWrapper<Data> livedata = this.liveData.getValue();
            livedata.setData(null, LiveDataWrapper.DataStatus.LOADING);
            this.liveData.setValue(livedata);

            return true;
        }

        return false;
    }

    /**
     * Listeners are removed before the Realm is closed. After this, the Realm and both services
     * can no longer be used.
     */
    public void cleanup() {
        this.campaignItems.removeAllChangeListeners();
        this.mainThreadRealm.removeAllChangeListeners();
        this.mainThreadRealm.close();
        this.fileDataService = null;
        this.campaignDataService = null;
    }

    /**
     * Runs on an AsyncTask thread and opens its own Realm from realmConfig, because a Realm
     * instance is confined to the thread that opened it. It closes that Realm before returning.
     */
    private void downloadItemImage(String bradevoId, FileDownloadListener listener) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getInstance(realmConfig);

                ItemTotalAnalytics itemLocal = realm.
                        where(ItemTotalAnalytics.class).
                        equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoId).
                        findFirst();
                if (itemLocal != null) {
                    FileModel fileModel = itemLocal.getImageFileModel();
                    if (fileModel != null) {
                        // Completion is reported to listener, which here is this model, and
                        // success triggers a rebuild on the UI thread.
                        fileDataService.downloadFile(fileModel, listener);
                    } else {
                        String message = "Image file dat absent in item: " + bradevoId;
                        Log.e(CampaignViewModel.TAG, message);
                        Crashlytics.logException(new Exception(CampaignViewModel.TAG + ": " + message));
                    }
                } else {
                    String message = "Item data missing in Realm: " + bradevoId;
                    Log.e(CampaignViewModel.TAG, message);
                    Crashlytics.logException(new Exception(CampaignViewModel.TAG + ": " + message));
                }
                realm.close();
            }
        });
    }


    /**
     * The callback may arrive on any thread. It switches to the UI thread because prepareLiveData
     * asserts the main thread and uses mainThreadRealm.
     */
    @Override
    public void fetchCompleted(final boolean success) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    LiveDataWrapper<Data> livedata = liveData.getValue();
                    // On failure, the data is cleared and the status becomes FAILURE.
                    livedata.setData(null, LiveDataWrapper.DataStatus.FAILURE);
                    liveData.setValue(livedata);
                } else {
                    prepareLiveData();
                }
            }
        });
    }

    @Override
    public void onFileDownloadSucceeded(String fileName) {
        Log.d(TAG, "File download succeeded: " + fileName);
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prepareLiveData();
            }
        });
    }

    @Override
    public void onFileDownloadFailed(String fileName) {
        // Only logs; the item keeps a null Uri, and the next rebuild starts another download for
        // it.
        String message = "File download failed: " + fileName;
        Log.e(CampaignViewModel.TAG, message);
        Crashlytics.logException(new Exception(CampaignViewModel.TAG + ": " + message));
    }

    /**
     * The parameter fileDataService is the target, while this.fileDataService is the source. Image
     * and video directories are copied first, and a copy failure is logged without stopping the
     * Realm copy. The campaign and each of its items are then written into the target Realm in one
     * transaction.
     */
    public void save(RealmConfiguration realmConfig, FileDataService fileDataService) {
        assertOnMainThread();

        try {
            this.fileDataService.copyFiles(this.fileDataService.getLocalImageDir(), fileDataService.getLocalImageDir());
            this.fileDataService.copyFiles(this.fileDataService.getLocalVideoDir(), fileDataService.getLocalVideoDir());
        } catch (Exception e) {
            Log.e(TAG, "Failed to copy files");
            Crashlytics.logException(e);
            e.printStackTrace();
        }

        Realm realm = Realm.getInstance(realmConfig);
        Realm mainRealm = this.mainThreadRealm;

        realm.beginTransaction();

        Campaign campaignLocal = mainRealm.
                where(Campaign.class).
                equalTo(Campaign.ID_FIELD_NAME, campaignId).
                findFirst();
        // copyFromRealm detaches the object so it can be written into a different Realm.
        // copyToRealmOrUpdate replaces any row with the same primary key.
        realm.copyToRealmOrUpdate(mainRealm.copyFromRealm(campaignLocal));
        List<String> bradevoIds = campaignLocal.getBradevoIds();
        for (String bradevoId : bradevoIds) {
            ItemTotalAnalytics itemLocal = mainRealm.
                    where(ItemTotalAnalytics.class).
                    equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoId).
                    findFirst();
            if (itemLocal != null) {
                realm.copyToRealmOrUpdate(mainRealm.copyFromRealm(itemLocal));
            } else {
                String message = String.format("Campaign %s has bradevo id %s whose data is missing", campaignId, bradevoId);
                Exception e = new Exception(message);
                Log.e(TAG, message);
                Crashlytics.logException(e);
                e.printStackTrace();
            }
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns true only when the target Realm has no campaign with this id. The target Realm is
     * opened and closed within the call.
     */
    public boolean canSaveInto(RealmConfiguration realmConfigTarget) {
        Realm realmTarget = Realm.getInstance(realmConfigTarget);
        Campaign campaign = realmTarget.
                where(Campaign.class).
                equalTo(Campaign.ID_FIELD_NAME, campaignId).
                findFirst();

        boolean canSave = campaign == null;
        realmTarget.close();
        return canSave;
    }
}
