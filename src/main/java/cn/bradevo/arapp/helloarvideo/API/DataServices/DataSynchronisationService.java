/*
 * Brings local AR content in line with the backend in a fixed sequence that blocks the calling
 * thread until it is done. syncData first downloads image targets that are in the hosting bucket
 * but absent locally. It then runs syncRealm, which removes local target files whose items the
 * backend no longer has, refetches items whose analytics record no campaign, and refetches every
 * stored campaign with its items. Each asynchronous step reports through a SyncCompletionListener
 * and is awaited on a CountDownLatch before the next one starts, so later steps see the files and
 * Realm data that earlier ones left. Failures are only logged and never stop the sequence; the
 * caller's listener is called at the end, after a summary is logged.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmUtility;
import cn.bradevo.arapp.helloarvideo.Util.RequestGroup;

import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.annotation.Nonnull;

public final class DataSynchronisationService
{
    private static String TAG = DataSynchronisationService.class.getSimpleName();
    /**
     * Each step opens its own Realm instance from this configuration and closes it before
     * returning.
     */
    private RealmConfiguration realmConfig;
    private FileDataService fileDataService;
    private CampaignItemDataService campaignItemDataService;

    public DataSynchronisationService(RealmConfiguration realmConfig,
                                      FileDataService fileDataService,
                                      CampaignItemDataService campaignItemDataService) {
        this.realmConfig = realmConfig;
        this.fileDataService = fileDataService;
        this.campaignItemDataService = campaignItemDataService;
    }

    /**
     * Blocks until both phases finish, because the summary below must read the state they leave.
     * syncPremiumTargets lists the bucket through FileDataService.getFileNames, which blocks on
     * the network, so call this off the main thread.
     */
    public void syncData(final SyncCompletionListener listener) {
        final CountDownLatch indicatorLatch = new CountDownLatch(1);
        syncPremiumTargets(new SyncCompletionListener() {
            @Override
            public void completed() {
                syncRealm(new SyncCompletionListener() {
                    @Override
                    public void completed() {
                        indicatorLatch.countDown();
                    }
                });
            }
        });
        try {
            // If the wait is interrupted, the exception is reported and the summary and listener
            // still run, possibly before syncing has finished.
            indicatorLatch.await();
        } catch (InterruptedException e) {
            Crashlytics.logException(e);
            e.printStackTrace();
        }
        // The summary reads campaign and item ids from a new Realm instance, which is closed
        // before the caller's listener is notified.
        Realm realm = Realm.getInstance(realmConfig);
        Log.i(TAG, "=======================DATA SYNC RESULT====================");
        Log.i(TAG, "Campaigns: " + RealmUtility.listAllCampaignIds(realm).toString());
        Log.i(TAG, "Campaign items: " + RealmUtility.listAllCampaignItemIds(realm).toString());
        Log.i(TAG, "Local images: " + fileDataService.getLocalImageNamesWithExtensions().toString());
        Log.i(TAG, "Local videos and 3D models: " + fileDataService.getLocalVideoAndModelNamesWithExtensions().toString());
        Log.i(TAG, "=========================================================================");
        realm.close();
        listener.completed();
    }

    /**
     * Runs the three steps strictly one after another on the calling thread, each awaited on its
     * own latch, and calls listener only after the last one. An interrupted wait is printed and
     * the next step starts anyway.
     */
    private void syncRealm(final SyncCompletionListener listener) {
        // delete local targets that no longer exist in the backend
        final CountDownLatch abandonedTargetsLatch = new CountDownLatch(1);
        deleteAbandonedTargets(new SyncCompletionListener() {
            @Override
            public void completed() {
                abandonedTargetsLatch.countDown();
            }
        });
        try {
            abandonedTargetsLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // sync items with no campaigns
        final CountDownLatch itemsWithNoCampaignsLatch = new CountDownLatch(1);
        syncItemsWithNoCampaings(new SyncCompletionListener() {
            @Override
            public void completed() {
                itemsWithNoCampaignsLatch.countDown();
            }
        });
        try {
            itemsWithNoCampaignsLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // sync all campaigns
        final CountDownLatch campaignsLatch = new CountDownLatch(1);
        syncCampaigns(new SyncCompletionListener() {
            @Override
            public void completed() {
                campaignsLatch.countDown();
            }
        });
        try {
            campaignsLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        listener.completed();
    }

    /**
     * Refetches every Campaign stored in Realm, identified by user id and title, with the requests
     * running side by side. Each request enters the group before it starts and leaves in its
     * callback whether or not it succeeded, so a failed campaign only logs an error and does not
     * stop the listener.
     */
    private void syncCampaigns(final SyncCompletionListener listener) {
        final RequestGroup group = new RequestGroup();
        Realm realm = Realm.getInstance(realmConfig);
        RealmResults<Campaign> allCampaigns = realm.where(Campaign.class).findAll();
        for (Campaign campaign : allCampaigns) {
            group.enter();
            Log.d(TAG, "Fetching campaign: " + campaign.getCampaignId());
            // User id and title are copied into finals because the callback may run after
            // realm.close, when the managed Campaign object can no longer be read.
            final String userId = campaign.getUserId();
            final String title = campaign.getTitle();
            campaignItemDataService.fetchCampaignAndItsItems(userId, title, new FetchListener() {
                @Override
                public void fetchCompleted(boolean success) {
                    group.leave();
                    if (!success) {
                        Log.e(TAG, "Failed to fetch campaign: " + userId + "_" + title);
                    }
                }
            });
        }
        realm.close();
        group.notify(new Runnable() {
            @Override
            public void run() {
                listener.completed();
            }
        });
    }

    // fetch the items whose ItemTotalAnalytics have no campaign
    private void syncItemsWithNoCampaings(final SyncCompletionListener listener) {
        Realm realm = Realm.getInstance(realmConfig);
        RealmResults<ItemTotalAnalytics> all = realm.where(ItemTotalAnalytics.class).findAll();
        final List<String> bradevoIdsWithoutCampaigns = new ArrayList<>();
        for (ItemTotalAnalytics analytics : all) {
            // An analytics record whose campaign link is null has its bradevoId collected. For
            // example, records A (campaign set) and B (null) give [B].
            if (analytics.getCampaign() == null) {
                bradevoIdsWithoutCampaigns.add(analytics.getBradevoId());
            }
        }
        realm.close();
        // With nothing to fetch, the step completes at once, so the latch in syncRealm is released
        // without a network call.
        if (bradevoIdsWithoutCampaigns.size() == 0) {
            listener.completed();
            return;
        }
        Log.d(TAG, "Fetching items with no campaigns: " + bradevoIdsWithoutCampaigns.toString());
        campaignItemDataService.fetchCampaignItems(bradevoIdsWithoutCampaigns, new FetchListener() {
            @Override
            public void fetchCompleted(boolean success) {
                if (!success) {
                    Log.e(TAG, "Failed to fetch items with no campaigns: " + bradevoIdsWithoutCampaigns.toString());
                }
                // Completes on failure too, so a failed fetch still releases the latch in
                // syncRealm.
                listener.completed();
            }
        });
    }

    /**
     * Finds image targets on disk whose base name is not a campaign item id in Realm, asks the
     * backend which of those ids still exist, and deletes the video, image and model files of the
     * rest. For example, local a.jpg and b.jpg with Realm ids [a] give missing [b]; if the backend
     * then returns [], b.mp4, b.jpg and b.glb are deleted.
     */
    private void deleteAbandonedTargets(final SyncCompletionListener listener) {
        Realm realm = Realm.getInstance(realmConfig);
        List<String> targets = RealmUtility.listAllCampaignItemIds(realm);
        // get local target names
        List<String> localTargets = fileDataService.getLocalImageNamesWithoutExtensions();
        // find missing local items
        final List<String> missingItemIds = new ArrayList<>();
        for (String localTarget : localTargets) {
            // Local names are stripped of their extension before they are compared with Realm item
            // ids.
            if (!targets.contains(localTarget)) {
                missingItemIds.add(localTarget);
            }
        }
        realm.close();
        if (missingItemIds.size() == 0) {
            listener.completed();
            return;
        }
        Log.d(TAG, "Found local image targets with no local items: " + missingItemIds);
        campaignItemDataService.checkIfItemsExistInBackend(missingItemIds, new CampaignItemDataService.CheckListener() {
            @Override
            public void onSuccess(@Nonnull List<String> existings) {
                Log.d(TAG, "Existing items: " + existings);
                for (String missingItemId : missingItemIds) {
                    if (!existings.contains(missingItemId)) {
                        Log.d(TAG, "Deleting abandoned target: " + missingItemId);
                        // Deletion runs inside the backend callback, on whatever thread delivers
                        // it, and finishes before the listener is completed.
                        fileDataService.syncDeleteFiles(missingItemId, FileDataService.DeletionMode.VIDEO_IMAGE_MODEL);
                    }
                }
                listener.completed();
            }

            @Override
            public void onFailure() {
                // On failure nothing is deleted and the sequence still continues.
                Log.e(TAG, "Failed to get ItemTotalAnalytics data for " + missingItemIds.toString());
                listener.completed();
            }
        });
    }

    private void syncPremiumTargets(final SyncCompletionListener listener) {
        // check premium targets (from hosting bucket)
        List<String> premiumTargets = fileDataService.getImageNamesWithExtensions("example-hosting-bucket");
        List<String> localTargets = fileDataService.getLocalImageNamesWithExtensions();
        // download any missing premium images
        downloadMissingPremiumTargets(premiumTargets, localTargets, new SyncCompletionListener() {
            @Override
            public void completed() {
                listener.completed();
            }
        });
    }

    /**
     * Keeps the backend names that are absent from the local list and downloads them from the
     * bucket root into the image folder. For example, backend [x.jpg, y.jpg] and local [x.jpg]
     * give [y.jpg]. Success and failure both complete the listener, so a failed download is only
     * logged.
     */
    private void downloadMissingPremiumTargets(List<String> backendImageNames,
                                               List<String> localImageNames,
                                               final SyncCompletionListener listener) {
        List<String> missingNames = new ArrayList<>();
        for (String name : backendImageNames) {
            if (!localImageNames.contains(name)) {
                missingNames.add(name);
            }
        }
        // An empty difference completes at once, without touching the network.
        if (missingNames.size() == 0) {
            Log.d(TAG, "No missing premium targets detected");
            listener.completed();
            return;
        }
        // download all missing premium images
        Log.d(TAG, "Downloading missing premium targets: " + missingNames.toString());
        fileDataService.downloadFiles(missingNames, "example-hosting-bucket", new MultipleFileDownloadObserver() {
            @Override
            public void onMultipleFileDownloadSucceeded(List<String> downloadedNames) {
                Log.d(TAG, "Premium images downloaded " + downloadedNames.toString());
                listener.completed();
            }

            @Override
            public void onMultipleFileDownloadFailed() {
                Log.e(TAG, "Premium images download failed");
                listener.completed();
            }
        });
    }

    /**
     * The single callback each sync step uses to signal it has finished, whether or not it
     * succeeded.
     */
    public interface SyncCompletionListener {
        void completed();
    }
}
