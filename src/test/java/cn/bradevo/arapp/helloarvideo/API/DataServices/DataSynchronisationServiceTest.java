/*
 * End-to-end check of DataSynchronisationService.syncData against the LocalAws backend, using the
 * main Realm and file service. The test first makes local state disagree with the backend. Image
 * item-2 is present but item-1 is not, files exist for an id the backend lacks, item-3 is stored
 * without a campaign, and a campaign has a stale description and only one id. After one sync run,
 * the local images must match the bucket, the orphan files must be gone, the campaign must match
 * the backend, and every one of its items must link back to it.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's data sync against the local AWS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DataSynchronisationServiceTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Test
    public void syncBringsLocalFilesAndRealmInLineWithTheBackend() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RealmConfiguration config = RealmConfigurations.getMainRealmConfiguration();
        FileDataService files = FileDataService.getMainDataService(context);
        // item-2.jpg is here, item-1.jpg of the hosting bucket is not; "gone" is nowhere in the backend.
        Files.copy(new File(LocalAws.data(), "buckets/example-hosting-bucket/item-2.jpg").toPath(),
                new File(files.getLocalImageDir(), "item-2.jpg").toPath());
        // A jpg image, an mp4 video and a glb file for "gone" cover each local file kind the sync
        // is expected to delete.
        File[] gone = {new File(files.getLocalImageDir(), "gone.jpg"),
                new File(files.getLocalVideoDir(), "gone.mp4"), new File(files.getLocalVideoDir(), "gone.glb")};
        for (File file : gone) {
            assertTrue(file.createNewFile());
        }
        ItemTotalAnalytics withoutCampaign = new ItemTotalAnalytics();
        withoutCampaign.setBradevoId("item-3");
        // Stored under id "user-1_Spring Collection", derived from userId and title. The "old"
        // description and single id must both be replaced by the backend's values.
        Campaign changed = new Campaign();
        changed.setUserId("user-1");
        changed.setTitle("Spring Collection");
        changed.setDescription("old");
        changed.setBradevoIds(new RealmList<>("item-1"));
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(withoutCampaign);
        realm.copyToRealmOrUpdate(changed);
        realm.commitTransaction();
        realm.close();

        // The item service shares the sync's Realm configuration and file service, so items it
        // fetches land in the Realm checked below.
        DataSynchronisationService sync = new DataSynchronisationService(config, files,
                new CampaignItemDataService(context, config, files));
        int[] completions = new int[1];
        // syncData runs on a separate thread. The test waits only for that thread to end and then
        // expects exactly one completion, so the callback must have run once by the time
        // syncData's thread finishes.
        Thread thread = new Thread(() -> sync.syncData(() -> completions[0]++));
        thread.start();
        LocalAws.await(() -> !thread.isAlive());

        assertEquals(1, completions[0]);
        List<String> images = files.getLocalImageNamesWithExtensions();
        // Sorted because the listing order is not part of the expectation.
        Collections.sort(images);
        assertEquals(Arrays.asList("item-1.jpg", "item-2.jpg"), images);
        for (File file : gone) {
            assertFalse(file.exists());
        }
        realm = Realm.getInstance(config);
        Campaign campaign = realm.where(Campaign.class).equalTo(Campaign.ID_FIELD_NAME, "user-1_Spring Collection").findFirst();
        assertEquals("Three prints that come alive.", campaign.getDescription());
        // Unlike the image list, the id list is compared in its stored order.
        assertEquals(Arrays.asList("item-1", "item-2", "item-3"), campaign.getBradevoIds());
        for (String id : campaign.getBradevoIds()) {
            ItemTotalAnalytics item = realm.where(ItemTotalAnalytics.class).equalTo("bradevoId", id).findFirst();
            // The id is the failure message, so a missing link names the item.
            assertNotNull(id, item.getCampaign());
        }
        realm.close();
    }
}
