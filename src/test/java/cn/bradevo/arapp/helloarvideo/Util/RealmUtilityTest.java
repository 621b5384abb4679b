/*
 * Stores two ItemTotalAnalytics rows linked to one campaign in the main realm while leaving the
 * write transaction open. It then deletes one row through RealmUtility.deleteItems and checks the
 * remaining item ids, the campaign id, and that the transaction has ended.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmUtilityTest {

    @Test
    public void deleteItemsJoinsTheOpenTransactionAndRemovesOnlyTheListedItems() {
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        Campaign campaign = new Campaign();
        campaign.setUserId("u1");
        campaign.setTitle("Promo");
        campaign.setBradevoIds(new RealmList<>("b1", "b2"));
        // The transaction is left open on purpose, because deleteItems is expected to work inside
        // it and commit it, as checked at the first assertion after the call.
        realm.beginTransaction();
        for (String id : campaign.getBradevoIds()) {
            ItemTotalAnalytics item = new ItemTotalAnalytics();
            item.setBradevoId(id);
            item.setCampaign(campaign);
            // Each item is stored with its campaign link, so both rows point at the same campaign.
            realm.copyToRealmOrUpdate(item);
        }
        assertEquals(Arrays.asList("b1", "b2"), RealmUtility.listAllCampaignItemIds(realm));

        // "unknown" matches no stored item; the test expects it to be skipped without error.
        RealmUtility.deleteItems(new String[]{"b1", "unknown"}, realm);

        assertFalse(realm.isInTransaction());
        assertEquals(Collections.singletonList("b2"), RealmUtility.listAllCampaignItemIds(realm));
        // The campaign id is built from userId, an underscore and the title: "u1" and "Promo" give
        // "u1_Promo". The campaign stays after one of its items is deleted.
        assertEquals(Collections.singletonList("u1_Promo"), RealmUtility.listAllCampaignIds(realm));
        realm.close();
    }
}
