/*
 * Robolectric tests of CampaignItemDataService against the backend served by the LocalAws rule,
 * using the main Realm configuration and the main FileDataService, which the assertions also read.
 * The shared listener appends every reported boolean to results. Each test waits with
 * LocalAws.await until the expected callbacks have arrived, then compares the whole list. This
 * catches a missing callback and also a duplicate one, since an extra true or false would change
 * the list.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Items fetched from the local AppSync stand-in and stored in Realm. */
@RunWith(RobolectricTestRunner.class)
public class CampaignItemDataServiceTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    private Context context;
    private RealmConfiguration config;
    private FileDataService files;
    private CampaignItemDataService service;
    private final List<Boolean> results = new ArrayList<>();
    /**
     * FetchListener is satisfied by a method reference that takes a boolean, so results holds one
     * entry per callback, in arrival order.
     */
    private final FetchListener listener = results::add;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        config = RealmConfigurations.getMainRealmConfiguration();
        files = FileDataService.getMainDataService(context);
        service = new CampaignItemDataService(context, config, files);
    }

    @Test
    public void fetchedItemIsStoredWithCampaignAndFilesAndANewerVideoDropsTheLocalVideo() throws Exception {
        ItemTotalAnalytics old = new ItemTotalAnalytics();
        old.setBradevoId("item-1");
        old.setVideoUpdateDate(new Date(1000));
        store(old);
        File video = new File(files.getLocalVideoDir(), "item-1.mp4");
        // createNewFile returns false if the file already exists, so this also checks that the
        // test starts from a clean video directory.
        assertTrue(video.createNewFile());

        service.fetchCampaignItem("item-1", listener);
        // The fetch answers asynchronously, so the test polls until the listener has reported.
        LocalAws.await(() -> !results.isEmpty());

        assertEquals(Collections.singletonList(true), results);
        assertFalse(video.exists());
        Realm realm = Realm.getInstance(config);
        ItemTotalAnalytics item = realm.where(ItemTotalAnalytics.class).equalTo("bradevoId", "item-1").findFirst();
        assertEquals("Red print", item.getDisplayName());
        assertEquals(new Date(1600000000000L), item.getVideoUpdateDate());
        assertEquals("user-1_Spring Collection", item.getCampaign().getCampaignId());
        assertEquals("item-1.jpg", item.getImageFileModel().getKey());
        assertNotNull(realm.where(Campaign.class).equalTo(Campaign.ID_FIELD_NAME, "user-1_Spring Collection").findFirst());
        assertEquals(2, realm.where(FileModel.class).findAll().size());
        realm.close();
    }

    @Test
    public void anIdTheBackendDoesNotKnowFailsAndLeavesNoItem() {
        ItemTotalAnalytics gone = new ItemTotalAnalytics();
        gone.setBradevoId("gone");
        store(gone);

        service.fetchCampaignItem("gone", listener);
        LocalAws.await(() -> !results.isEmpty());

        assertEquals(Collections.singletonList(false), results);
        Realm realm = Realm.getInstance(config);
        assertNull(realm.where(ItemTotalAnalytics.class).equalTo("bradevoId", "gone").findFirst());
        realm.close();
    }

    @Test
    public void anUnreachableBackendFailsEveryFetchOnce() {
        LocalAws.stop();
        // A one-element array lets the anonymous listener set a flag that the await lambda can
        // read.
        final boolean[] checkFailed = new boolean[1];
        service.fetchCampaignItems(Collections.singletonList("item-1"), listener);
        service.fetchCampaignAndItsItems("user-1", "Spring Collection", listener);
        service.checkIfItemsExistInBackend(Collections.singletonList("item-1"), new CampaignItemDataService.CheckListener() {
            @Override
            public void onSuccess(List<String> existings) {
            }

            @Override
            public void onFailure() {
                checkFailed[0] = true;
            }
        });
        LocalAws.await(() -> results.size() == 2 && checkFailed[0]);
        assertEquals(Arrays.asList(false, false), results);
        Realm realm = Realm.getInstance(config);
        assertEquals(0, realm.where(ItemTotalAnalytics.class).findAll().size());
        realm.close();
    }

    /**
     * copyToRealmOrUpdate inserts the item or replaces the row with the same primary key. The
     * instance is closed so the service and assertions open their own.
     */
    private void store(ItemTotalAnalytics item) {
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();
        realm.close();
    }
}
