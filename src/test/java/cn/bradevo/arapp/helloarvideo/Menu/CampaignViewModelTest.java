/*
 * Tests of CampaignViewModel copying a campaign into another Realm and file store, and loading an
 * item image without leaving any Realm instance open. The static helpers build and store a sample
 * campaign item with a local image. GalleryViewModelTest also uses them.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.DefaultRealmMigration;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CampaignViewModelTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    /** Item b1 of campaign "u1_Promo", with its image file model, as fetched items are built. */
    static ItemTotalAnalytics fetchedItem() {
        // The campaign id is derived as userId + "_" + title, giving "u1_Promo", which is asserted
        // when the campaign is read back.
        Campaign campaign = new Campaign();
        campaign.setUserId("u1");
        campaign.setTitle("Promo");
        campaign.setBradevoIds(new RealmList<>("b1"));
        FileModel image = new FileModel();
        image.setRegion("r1");
        image.setBucket("bucket");
        // The key has a folder prefix. The name with extension read back is "b1.jpg", and the
        // local file created below uses that name.
        image.setKey("images/b1.jpg");
        ItemTotalAnalytics item = new ItemTotalAnalytics();
        item.setBradevoId("b1");
        item.setCampaign(campaign);
        item.setImageFileModel(image);
        return item;
    }

    /** Stores the item and makes its image local, so nothing needs downloading. */
    static void storeWithLocalImage(Context context, RealmConfiguration config) throws Exception {
        // createNewFile fails the assertion if b1.jpg already exists, so the image is new to this
        // test.
        assertTrue(new File(FileDataService.getMainDataService(context).getLocalImageDir(), "b1.jpg").createNewFile());
        Realm realm = Realm.getInstance(config);
        realm.beginTransaction();
        // Copying the item also stores its linked campaign and image file model.
        realm.copyToRealmOrUpdate(fetchedItem());
        realm.commitTransaction();
        realm.close();
    }

    @Test
    public void saveCopiesTheCampaignItsItemsAndFilesIntoAnotherRealm() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        RealmConfiguration main = RealmConfigurations.getMainRealmConfiguration();
        RealmConfiguration copy = new RealmConfiguration.Builder().name("copy.realm").schemaVersion(2)
                .migration(new DefaultRealmMigration()).build();
        FileDataService copyFiles = FileDataService.getSearchDataService(context);
        storeWithLocalImage(context, main);

        CampaignViewModel viewModel = new CampaignViewModel(context, main, "u1_Promo", FileDataService.getMainDataService(context));
        assertTrue(viewModel.canSaveInto(copy));
        viewModel.save(copy, copyFiles);
        assertFalse(viewModel.canSaveInto(copy));

        Realm realm = Realm.getInstance(copy);
        ItemTotalAnalytics saved = realm.where(ItemTotalAnalytics.class)
                .equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, "b1").findFirst();
        assertEquals("u1_Promo", saved.getCampaign().getCampaignId());
        assertEquals("b1.jpg", saved.getImageFileModel().getNameWithExtension());
        assertNotNull(copyFiles.getLocalFile("b1", FileDataService.FileType.IMAGE));
        realm.close();
        viewModel.cleanup();
    }

    @Test
    public void downloadingAnItemImageLeavesNoRealmOpen() {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        // An in-memory Realm keeps its data only while one of its instances is open
        RealmConfiguration memory = new RealmConfiguration.Builder().name("memory.realm").inMemory().schemaVersion(2)
                .migration(new DefaultRealmMigration()).build();
        ItemTotalAnalytics item = fetchedItem();
        item.setBradevoId("item-1");
        item.getCampaign().setBradevoIds(new RealmList<>("item-1"));
        // The image points at a real object in the served bucket, so the download can succeed.
        item.getImageFileModel().setBucket("example-hosting-bucket");
        item.getImageFileModel().setKey("item-1.jpg");
        Realm realm = Realm.getInstance(memory);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(item);
        realm.commitTransaction();

        CampaignViewModel viewModel = new CampaignViewModel(context, memory, "u1_Promo", FileDataService.getMainDataService(context));
        // A non-null first background Uri shows the item image download has finished.
        LocalAws.await(() -> viewModel.liveData.getValue().getData().itemBackgroundUris[0] != null);
        viewModel.cleanup();
        realm.close();

        realm = Realm.getInstance(memory);
        assertNull(realm.where(ItemTotalAnalytics.class).findFirst());
        realm.close();
    }
}
