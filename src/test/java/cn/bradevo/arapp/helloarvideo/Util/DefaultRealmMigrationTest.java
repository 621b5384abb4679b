/*
 * Each test writes a stored realm, as JSON with an older schemaVersion, to default.realm in the
 * app's files directory. It then opens that realm through
 * RealmConfigurations.getMainRealmConfiguration and checks the migrated rows and what the app
 * builds from them. setUp must run first, because Realm.init precedes every getInstance here.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import type.CreateViewsDataPerVideoInput;

/** A realm stored by an older app version is migrated when the main configuration opens it. */
@RunWith(RobolectricTestRunner.class)
public class DefaultRealmMigrationTest {
    /**
     * These event lists are shared by both tests: one start, one true success status, and empty
     * resumes, stops and trigger times. The two stored rows therefore differ only in their id and
     * time fields.
     */
    private static final String EVENT_LISTS = "'starts':['2020-01-01T00:00:00.000Z'],'resumes':[],'stops':[],"
            + "'actionTriggerTimes':[],'actionSuccessStatuses':[true]";
    /**
     * These field names are the keys of EVENT_LISTS and are appended to each stored table's field
     * list, so each row's fields are declared.
     */
    private static final String EVENT_FIELDS = "'starts','resumes','stops','actionTriggerTimes','actionSuccessStatuses'";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        Realm.init(context);
    }

    /** Writes the stored realm of the default configuration (JSON with ' for "). */
    private void storeDefaultRealm(long schemaVersion, String tables) throws Exception {
        // For example, storeDefaultRealm(1, "'T':{}") writes
        // {"schemaVersion":1,"tables":{"T":{}}}. Because every ' becomes ", no stored value can
        // contain an apostrophe.
        String json = "{'schemaVersion':" + schemaVersion + ",'tables':{" + tables + "}}";
        Files.write(new File(context.getFilesDir(), "default.realm").toPath(),
                json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void version1RowsGetEmptyPausesAndEndsAndUploadAsBefore() throws Exception {
        // At version 1 the table already has bradevoId and createdAtLong but no pauses or ends
        // fields, so migration has to add both.
        storeDefaultRealm(1, "'ViewsDataPerVideo':{'primaryKey':'id','fields':['id','userId','bradevoId','createdAtLong',"
                + EVENT_FIELDS + "],'rows':[{'id':'v1','userId':'u1','bradevoId':'b1','createdAtLong':1500," + EVENT_LISTS + "}]}");

        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        ViewsDataPerVideo views = realm.where(ViewsDataPerVideo.class).equalTo(ViewsDataPerVideo.bradevoIdFieldName, "b1").findFirst();
        // The input is built before realm.close(), since a managed Realm object can't be read once
        // its realm is closed.
        CreateViewsDataPerVideoInput input = views.getAppSyncInput();
        realm.close();

        assertEquals(Collections.singletonList("2020-01-01T00:00:00.000Z"), input.starts());
        assertTrue(input.pauses().isEmpty());
        assertTrue(input.ends().isEmpty());
        // The stored createdAtLong of 1500 comes through as the input's createdAt.
        assertEquals(1500L, input.createdAt());
    }

    @Test
    public void version0RenamesBradeVoIdConvertsCreatedAtAndAddsLinks() throws Exception {
        // At version 0 the id field is spelled bradeVoId and the time is in createdAt. The
        // ItemTotalAnalytics row has no actionData or actionType values and no campaign field at
        // all.
        storeDefaultRealm(0, "'ViewsDataPerVideo':{'primaryKey':'id','fields':['id','userId','bradeVoId','createdAt',"
                + EVENT_FIELDS + "],'rows':[{'id':'v1','userId':'u1','bradeVoId':'b1','createdAt':1500," + EVENT_LISTS + "}]},"
                + "'ItemTotalAnalytics':{'primaryKey':'bradevoId','fields':['bradevoId','actionData','actionType','description',"
                + "'maxViews','views'],'rows':[{'bradevoId':'b1','description':'d','maxViews':10,'views':4}]}");

        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        ViewsDataPerVideo views = realm.where(ViewsDataPerVideo.class).equalTo(ViewsDataPerVideo.bradevoIdFieldName, "b1").findFirst();
        ItemTotalAnalytics item = realm.where(ItemTotalAnalytics.class).equalTo(ItemTotalAnalytics.BRADEVO_ID_FIELD_NAME, "b1").findFirst();

        // The old createdAt value of 1500 must land in createdAtLong after the rename.
        assertEquals(Long.valueOf(1500L), views.getCreatedAtLong());
        assertTrue(views.getPauses().isEmpty());
        assertEquals(Integer.valueOf(4), item.getViews());
        assertNull(item.getCampaign());
        assertTrue(RealmUtility.listAllCampaignIds(realm).isEmpty());
        // The realm is closed only after the assertions, because they read managed objects.
        realm.close();
    }
}
