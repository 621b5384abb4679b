/*
 * Queries AppSync for item analytics and campaigns, copies each answer into Realm model objects,
 * writes them to the Realm of the injected configuration, and reports success through a listener.
 * The single-item, batch and campaign fetches end in storeItems or storeCampaigns. Those open and
 * close their own Realm instance per call, so they can run on the callback thread.
 * fetchCampaignAndItsItems chains a campaign fetch into the batch item fetch with the same
 * listener. Before an item is overwritten, FileDataService deletes its local video if the
 * backend's video date is newer, and ids the backend lacks are deleted locally;
 * checkIfItemsExistInBackend only reports ids and stores nothing.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;
import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmUtility;

import com.amazonaws.amplify.generated.graphql.BatchGetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.GetCampaignQuery;
import com.amazonaws.amplify.generated.graphql.GetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.SearchCampaignsQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.mobileconnectors.appsync.AppSyncQueryCall;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import type.GetCampaignInput;
import type.TableCampaignFilterInput;
import type.TableStringFilterInput;

/**
 * Fetches items and campaigns from AppSync and stores them in the Realm of its configuration, on
 * the thread the answer arrives on. Every fetch calls its listener exactly once, false on failure.
 */
public class CampaignItemDataService {
    private static String TAG = CampaignItemDataService.class.getSimpleName();

    private AWSAppSyncClient appSyncClient;
    /**
     * Each store call opens a Realm from this configuration and closes it before returning, so no
     * instance outlives one callback.
     */
    private RealmConfiguration realmConfig;
    /**
     * Used only to delete the local video files of items whose backend video is newer.
     */
    private FileDataService fileDataService;

    public CampaignItemDataService(Context context, RealmConfiguration realmConfig, FileDataService fileDataService) {
        this.appSyncClient = new AWSUtils().getDefaultAppSyncClient(context);
        this.realmConfig = realmConfig;
        this.fileDataService = fileDataService;
    }

    public void fetchCampaignItem(@Nonnull String bradevoId) {
        // With a null listener the result is still stored, but nobody is told, because complete()
        // skips a null listener.
        fetchCampaignItem(bradevoId, null);
    }

    /**
     * An id the backend does not know is removed from Realm and reported as a failure.
     */
    public void fetchCampaignItem(@Nonnull final String bradevoId, @Nullable final FetchListener listener) {
        appSyncClient.query(new GetItemTotalAnalyticsQuery(bradevoId))
                .enqueue(new GraphQLCall.Callback<GetItemTotalAnalyticsQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetItemTotalAnalyticsQuery.Data> response) {
                        GetItemTotalAnalyticsQuery.Data data = response.data();
                        // Covers both a missing data object and a null item in an otherwise good
                        // answer.
                        if (data == null || data.getItemTotalAnalytics() == null) {
                            Log.e(TAG, "Item not found: " + bradevoId + " " + response.errors());
                            // Deletes only when the answer carried no GraphQL errors. A null item
                            // without errors means the backend lacks the id; a null item with
                            // errors may be a failed request, so the local copy is kept. For id
                            // "x" without errors, storeItems([], ["x"]) removes it; with errors
                            // nothing is touched.
                            if (!response.hasErrors()) {
                                storeItems(new ArrayList<ItemTotalAnalytics>(), Collections.singletonList(bradevoId));
                            }
                            // Reported as false even when the local removal succeeded.
                            complete(listener, false);
                            return;
                        }
                        ItemTotalAnalytics item = new ItemTotalAnalytics();
                        item.copyData(data.getItemTotalAnalytics());
                        // The listener gets storeItems' own result, so a Realm failure also reads
                        // as false.
                        complete(listener, storeItems(Collections.singletonList(item), Collections.<String>emptyList()));
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        logFailure("Failed to fetch item " + bradevoId, e);
                        complete(listener, false);
                    }
                });
    }

    /**
     * Requested ids the backend no longer has are removed from Realm.
     */
    public void fetchCampaignItems(@Nonnull final List<String> bradevoIds, @Nonnull final FetchListener listener) {
        // An empty list reports true at once, without a query and on the caller's thread. This
        // also covers a campaign with no items in fetchCampaignAndItsItems.
        if (bradevoIds.isEmpty()) {
            listener.fetchCompleted(true);
            return;
        }
        appSyncClient.query(new BatchGetItemTotalAnalyticsQuery(bradevoIds))
                .enqueue(new GraphQLCall.Callback<BatchGetItemTotalAnalyticsQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<BatchGetItemTotalAnalyticsQuery.Data> response) {
                        BatchGetItemTotalAnalyticsQuery.Data data = response.data();
                        if (data == null || data.batchGetItemTotalAnalytics() == null) {
                            Log.e(TAG, "No items in answer for " + bradevoIds + " " + response.errors());
                            // Nothing is deleted here: without a result list the code cannot tell
                            // which ids are missing.
                            listener.fetchCompleted(false);
                            return;
                        }
                        List<ItemTotalAnalytics> items = new ArrayList<>();
                        // Starts as a copy of every requested id and loses each id the answer
                        // returns; whatever remains is deleted from Realm. For example, requested
                        // [a, b, c] with an answer of a and c leaves missingIds [b].
                        List<String> missingIds = new ArrayList<>(bradevoIds);
                        for (BatchGetItemTotalAnalyticsQuery.BatchGetItemTotalAnalytic result : data.batchGetItemTotalAnalytics()) {
                            if (result == null) {
                                // A null entry adds no item and removes no id from missingIds.
                                continue;
                            }
                            ItemTotalAnalytics item = new ItemTotalAnalytics();
                            item.copyData(result);
                            items.add(item);
                            missingIds.remove(result.bradeVoId());
                        }
                        listener.fetchCompleted(storeItems(items, missingIds));
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        logFailure("Failed to fetch items " + bradevoIds, e);
                        listener.fetchCompleted(false);
                    }
                });
    }

    /**
     * Stores the campaign as the backend has it now, then fetches its items.
     */
    public void fetchCampaignAndItsItems(@Nonnull final String userId, @Nonnull final String title, @Nonnull final FetchListener listener) {
        // A campaign is identified by userId and title together; both travel in one input object.
        GetCampaignInput input = GetCampaignInput.builder().userId(userId).title(title).build();
        appSyncClient.query(new GetCampaignQuery(input))
                .enqueue(new GraphQLCall.Callback<GetCampaignQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<GetCampaignQuery.Data> response) {
                        GetCampaignQuery.Data data = response.data();
                        if (data == null || data.getCampaign() == null) {
                            Log.e(TAG, "Campaign not found: " + userId + "_" + title + " " + response.errors());
                            listener.fetchCompleted(false);
                            return;
                        }
                        Campaign campaign = new Campaign();
                        campaign.copyData(data.getCampaign());
                        // If storing the campaign fails, the items are not fetched and the
                        // listener hears false once.
                        if (!storeCampaigns(Collections.singletonList(campaign))) {
                            listener.fetchCompleted(false);
                            return;
                        }
                        // items() is non-null by GetCampaign's constructor, so this list may be
                        // empty but never null. The same listener gets the final result, so it is
                        // called once for the whole chain.
                        fetchCampaignItems(data.getCampaign().items(), listener);
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        logFailure("Failed to fetch campaign " + userId + "_" + title, e);
                        listener.fetchCompleted(false);
                    }
                });
    }

    /**
     * Reports which of the ids the backend has. Nothing is stored.
     */
    public void checkIfItemsExistInBackend(@Nonnull final List<String> bradevoIds, @Nonnull final CheckListener listener) {
        // Unlike fetchCampaignItems there is no shortcut for an empty list; an empty list is still
        // sent to the backend.
        appSyncClient.query(new BatchGetItemTotalAnalyticsQuery(bradevoIds))
                .enqueue(new GraphQLCall.Callback<BatchGetItemTotalAnalyticsQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<BatchGetItemTotalAnalyticsQuery.Data> response) {
                        BatchGetItemTotalAnalyticsQuery.Data data = response.data();
                        if (data == null || data.batchGetItemTotalAnalytics() == null) {
                            Log.e(TAG, "No check answer for " + bradevoIds + " " + response.errors());
                            listener.onFailure();
                            return;
                        }
                        List<String> existings = new ArrayList<>();
                        for (BatchGetItemTotalAnalyticsQuery.BatchGetItemTotalAnalytic result : data.batchGetItemTotalAnalytics()) {
                            // Order follows the answer, not the request; ids absent from the
                            // answer are simply not listed.
                            if (result != null) {
                                existings.add(result.bradeVoId());
                            }
                        }
                        listener.onSuccess(existings);
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        logFailure("Failed to check items " + bradevoIds, e);
                        listener.onFailure();
                    }
                });
    }

    /**
     * Finds the campaigns whose search keywords (kept in lower case) contain the text and stores
     * them. The returned call can be cancelled.
     */
    public AppSyncQueryCall searchCampaigns(@Nonnull String text, @Nonnull final FetchListener listener) {
        // Lower-cased with Locale.ROOT, so the filter text does not depend on the device locale.
        TableCampaignFilterInput filter = TableCampaignFilterInput.builder()
                .searchKeywords(TableStringFilterInput.builder().contains(text.toLowerCase(Locale.ROOT)).build())
                .build();
        // Kept in a local so the same call object is both enqueued and returned to the caller.
        AppSyncQueryCall<SearchCampaignsQuery.Data> call = appSyncClient.query(new SearchCampaignsQuery(filter));
        call.enqueue(new GraphQLCall.Callback<SearchCampaignsQuery.Data>() {
            @Override
            public void onResponse(@Nonnull Response<SearchCampaignsQuery.Data> response) {
                SearchCampaignsQuery.Data data = response.data();
                if (data == null || data.searchCampaigns() == null) {
                    Log.e(TAG, "No search answer " + response.errors());
                    listener.fetchCompleted(false);
                    return;
                }
                List<Campaign> campaigns = new ArrayList<>();
                List<SearchCampaignsQuery.Item> results = data.searchCampaigns().items();
                // A null items list counts as zero results, and storing an empty list still
                // reports success.
                if (results != null) {
                    for (SearchCampaignsQuery.Item result : results) {
                        if (result != null) {
                            Campaign campaign = new Campaign();
                            campaign.copyData(result);
                            campaigns.add(campaign);
                        }
                    }
                }
                listener.fetchCompleted(storeCampaigns(campaigns));
            }

            @Override
            public void onFailure(@Nonnull ApolloException e) {
                logFailure("Failed to search campaigns", e);
                listener.fetchCompleted(false);
            }
        });
        return call;
    }

    /**
     * Stores the items with their campaigns and file models, drops the local video of an item
     * whose video is newer in the backend, and removes the missing ids. Returns false on failure.
     */
    private boolean storeItems(List<ItemTotalAnalytics> items, List<String> missingIds) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(realmConfig);
            // The video check runs before the transaction and reads the currently stored row,
            // because copyToRealmOrUpdate below overwrites the stored date.
            for (ItemTotalAnalytics item : items) {
                ItemTotalAnalytics stored = realm.where(ItemTotalAnalytics.class)
                        .equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, item.getBradevoId())
                        .findFirst();
                Date newDate = item.getVideoUpdateDate();
                // The video is dropped when the backend has a date and the stored one is null or
                // strictly earlier. Stored 10:00 with backend 10:05 deletes it; equal dates keep
                // it; an item not yet stored has nothing to delete.
                if (stored != null && newDate != null
                        && (stored.getVideoUpdateDate() == null || newDate.after(stored.getVideoUpdateDate()))) {
                    Log.d(TAG, "Newer video in backend, dropping local video of " + item.getBradevoId());
                    // Called for each changed item before any write begins.
                    fileDataService.syncDeleteFiles(item.getBradevoId(), FileDataService.DeletionMode.VIDEO);
                }
            }
            realm.beginTransaction();
            // Insert or update by primary key, so a re-fetch replaces the stored row instead of
            // adding a second one.
            realm.copyToRealmOrUpdate(items);
            realm.commitTransaction();
            if (!missingIds.isEmpty()) {
                Log.d(TAG, "Removing items the backend no longer has: " + missingIds);
                // Runs after the commit, with the same open Realm.
                RealmUtility.deleteItems(missingIds.toArray(new String[0]), realm);
            }
            return true;
        } catch (Exception e) {
            // Any exception from opening, querying, writing or deleting is logged and turned into
            // false.
            logFailure("Failed to store items", e);
            return false;
        } finally {
            // In finally, so the Realm instance is released on every path, including failures.
            close(realm);
        }
    }

    /**
     * Writes all campaigns in one transaction; returns true once it commits, and false with a
     * logged failure otherwise.
     */
    private boolean storeCampaigns(List<Campaign> campaigns) {
        Realm realm = null;
        try {
            realm = Realm.getInstance(realmConfig);
            realm.beginTransaction();
            realm.copyToRealmOrUpdate(campaigns);
            realm.commitTransaction();
            return true;
        } catch (Exception e) {
            logFailure("Failed to store campaigns", e);
            return false;
        } finally {
            close(realm);
        }
    }

    /**
     * The Realm is null when Realm.getInstance itself threw.
     */
    private void close(@Nullable Realm realm) {
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Lets the single-item fetch run without a listener.
     */
    private void complete(@Nullable FetchListener listener, boolean success) {
        if (listener != null) {
            listener.fetchCompleted(success);
        }
    }

    private void logFailure(String message, Exception e) {
        Log.e(TAG, message + " " + e.toString());
        Crashlytics.logException(e);
    }

    /**
     * Callback for checkIfItemsExistInBackend; each check ends in exactly one of these two
     * methods.
     */
    public interface CheckListener {
        void onSuccess(@Nonnull List<String> existings);

        void onFailure();
    }
}
