/*
 * Tests of GalleryViewModel.campaignLiveData, whose values are arrays of (campaign, image Uri)
 * pairs. An observer appends every emitted array to a list. The tests check how many emissions
 * arrive and when. The main looper is driven by hand, so emissions show up only after it runs its
 * queued tasks.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewModelTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Test
    public void anItemStoredOnAnotherThreadBringsItsCampaignToTheObservingGallery() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        RealmConfiguration config = RealmConfigurations.getMainRealmConfiguration();
        GalleryViewModel gallery = new GalleryViewModel(context, config);
        List<Pair<Campaign, Uri>[]> shown = new ArrayList<>();
        gallery.campaignLiveData.observeForever(shown::add);

        // Fetched items are stored on the thread the backend's answer arrives on.
        Thread fetch = new Thread(() -> {
            try {
                CampaignViewModelTest.storeWithLocalImage(context, config);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        fetch.start();
        fetch.join();

        Realm realm = Realm.getInstance(config);
        assertNotNull(realm.where(Campaign.class).equalTo(Campaign.ID_FIELD_NAME, "u1_Promo").findFirst());
        realm.close();
        assertTrue(shown.isEmpty());

        // Runs the tasks queued on the paused main looper, which include the gallery's update.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
        assertEquals("u1_Promo", shown.get(0)[0].first.getCampaignId());
        assertEquals(Uri.fromFile(new File(FileDataService.getMainDataService(context).getLocalImageDir(), "b1.jpg")),
                shown.get(0)[0].second);
        gallery.cleanup();
    }

    @Test
    public void aFailedFetchOfACampaignsFirstItemIsNotRepeatedOverAndOver() {
        // The backend has no item b1
        List<Pair<Campaign, Uri>[]> shown = showCampaign(CampaignViewModelTest.fetchedItem().getCampaign()).second;
        long end = System.currentTimeMillis() + 1500;
        // await is used here only as a timed wait until the deadline passes.
        LocalAws.await(() -> System.currentTimeMillis() > end);
        assertEquals(1, shown.size());
    }

    @Test
    public void aFetchAnsweredAfterCleanupChangesNothing() {
        Campaign campaign = new Campaign();
        campaign.setUserId("user-1");
        campaign.setTitle("Spring Collection");
        campaign.setBradevoIds(new RealmList<>("item-1"));
        Pair<GalleryViewModel, List<Pair<Campaign, Uri>[]>> gallery = showCampaign(campaign);
        gallery.first.cleanup();

        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        LocalAws.await(() -> realm.where(ItemTotalAnalytics.class).equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, "item-1").findFirst() != null);
        realm.close();
        assertEquals(1, gallery.second.size());
    }

    /** A gallery over the stored campaign, whose first item is not stored, and what it has shown. */
    private static Pair<GalleryViewModel, List<Pair<Campaign, Uri>[]>> showCampaign(Campaign campaign) {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        RealmConfiguration config = RealmConfigurations.getMainRealmConfiguration();
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(campaign);
        realm.commitTransaction();
        realm.close();
        GalleryViewModel gallery = new GalleryViewModel(context, config);
        List<Pair<Campaign, Uri>[]> shown = new ArrayList<>();
        // The observer is registered before initializeData, so the first emission is recorded too.
        gallery.campaignLiveData.observeForever(shown::add);
        gallery.initializeData();
        return new Pair<>(gallery, shown);
    }
}
