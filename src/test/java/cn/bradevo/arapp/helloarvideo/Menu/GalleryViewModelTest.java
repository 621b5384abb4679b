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
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryViewModelTest {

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

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shown.size());
        assertEquals("u1_Promo", shown.get(0)[0].first.getCampaignId());
        assertEquals(Uri.fromFile(new File(FileDataService.getMainDataService(context).getLocalImageDir(), "b1.jpg")),
                shown.get(0)[0].second);
        gallery.cleanup();
    }
}
