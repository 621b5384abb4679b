package cn.bradevo.arapp.helloarvideo.Util;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class used with the local database
 */
public class RealmUtility
{
    /**
     * Fetches all the campaign IDs stored locally
     *
     * @param realm Realm database
     * @return List of all stored campaign IDs
     */
    public static List<String> listAllCampaignIds(Realm realm)
    {
        // Returns an empty list when no Campaign objects are stored.
        List<String> campaignIds = new ArrayList<>();

        RealmQuery<Campaign> query = realm.where(Campaign.class);
        List<Campaign> campaigns = query.findAll();
        for (Campaign campaign : campaigns)
        {
            campaignIds.add(campaign.getCampaignId());
        }
        return campaignIds;
    }

    /**
     * Fetches all the item IDs stored locally
     *
     * @param realm Realm database
     * @return List of all stored item IDs
     */
    public static List<String> listAllCampaignItemIds(Realm realm)
    {
        // Collects the bradevo IDs of ItemTotalAnalytics objects, not Campaign IDs.
        List<String> itemIds = new ArrayList<>();

        RealmQuery<ItemTotalAnalytics> query = realm.where(ItemTotalAnalytics.class);
        List<ItemTotalAnalytics> items = query.findAll();
        for (ItemTotalAnalytics item : items)
        {
            itemIds.add(item.getBradevoId());
        }
        return itemIds;
    }

    /**
     * Deletes all realm objects with the provided bradevo IDs
     *
     * @param bradevoIds Array of IDs to delete
     * @param realm Realm database
     */
    public static void deleteItems(String[] bradevoIds, Realm realm)
    {
        // Joins a transaction the caller already has open, or starts one. Either way it is
        // committed below, so a caller must not commit its own transaction again after this call.
        if (!realm.isInTransaction())
        {
            realm.beginTransaction();
        }

        RealmQuery<ItemTotalAnalytics> query = realm.where(ItemTotalAnalytics.class);
        // Matches objects whose bradevo ID is any of the given IDs; IDs with no stored match are
        // skipped.
        query.in(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, bradevoIds);

        // Run the query
        RealmResults<ItemTotalAnalytics> analyticList = query.findAll();

        // Delete all objects matching the query
        analyticList.deleteAllFromRealm();

        realm.commitTransaction();
    }
}
