/*
 * Tests of ViewCountDataService, which collects view events per video into ViewsDataPerVideo rows
 * in the main Realm and uploads them. setUp leaves two rows: item-1 with one start and one end,
 * and item-2 with one start. stored() snapshots the rows as id to bradevoId. onServer() returns
 * the backend table rows whose ids appear in such a snapshot. Tests compare these snapshots before
 * and after an upload.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Stored view events go up in one batch mutation; when it fails they are put back. */
@RunWith(RobolectricTestRunner.class)
public class ViewCountDataServiceTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    private final RealmConfiguration config = RealmConfigurations.getMainRealmConfiguration();
    private ViewCountDataService views;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Realm must be initialised before the service or any Realm instance is created.
        Realm.init(context);
        // A device has an ANDROID_ID (the rows' userId); Robolectric's has none.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        views = new ViewCountDataService(context, config);
        // These three calls produce two rows, not three, because events for the same video share a
        // row.
        views.saveStartEvent("item-1");
        views.saveEndEvent("item-1");
        views.saveStartEvent("item-2");
    }

    /** bradevoId by row id, as stored in Realm now. */
    private Map<String, String> stored() {
        Map<String, String> rows = new HashMap<>();
        Realm realm = Realm.getInstance(config);
        for (ViewsDataPerVideo row : realm.where(ViewsDataPerVideo.class).findAll()) {
            rows.put(row.getId(), row.getBradevoId());
        }
        realm.close();
        return rows;
    }

    /**
     * Filtering by the snapshot's ids ignores any other rows in the backend table. Keying by id
     * lets each sent row be matched to its stored bradevoId.
     */
    private Map<String, JsonObject> onServer(Map<String, String> ids) {
        Map<String, JsonObject> rows = new HashMap<>();
        for (JsonElement row : LocalAws.table("ViewsDataPerVideo")) {
            String id = row.getAsJsonObject().get("id").getAsString();
            if (ids.containsKey(id)) rows.put(id, row.getAsJsonObject());
        }
        return rows;
    }

    @Test
    public void uploadSendsEveryStoredRowAndEmptiesRealm() throws Exception {
        Map<String, String> before = stored();
        assertEquals(2, before.size());

        views.uploadViewsData();
        // The upload is asynchronous, so the test polls the backend until both rows are there.
        LocalAws.await(() -> onServer(before).size() == 2);

        for (Map.Entry<String, JsonObject> row : onServer(before).entrySet()) {
            JsonObject sent = row.getValue();
            assertEquals(before.get(row.getKey()), sent.get("bradeVoId").getAsString());
            assertEquals("0123456789abcdef", sent.get("userId").getAsString());
            assertEquals(1, sent.getAsJsonArray("starts").size());
            assertEquals(sent.get("bradeVoId").getAsString().equals("item-1") ? 1 : 0, sent.getAsJsonArray("ends").size());
        }
        // After a successful upload, no rows remain in Realm.
        assertTrue(stored().isEmpty());
    }

    @Test
    public void aFailedUploadPutsTheRowsBack() throws Exception {
        Map<String, String> before = stored();
        LocalAws.stop();
        views.uploadViewsData();
        // Realm is emptied before sending and refilled by the failure callback, after its log line.
        LocalAws.await(() -> ShadowLog.getLogsForTag("ViewCountDataService").stream()
                .anyMatch(log -> log.msg.startsWith("Failed to upload views data")));
        LocalAws.await(() -> stored().equals(before));
        // Nothing may reach the backend.
        assertTrue(onServer(before).isEmpty());
    }

    @Test
    public void anUploadTheBackendAnswersWithErrorsPutsTheRowsBack() throws Exception {
        Map<String, String> before = stored();
        // The backend's table can't take rows: it answers the mutation with errors and no data
        File backend = new File(LocalAws.data(), "backend.json");
        JsonObject json = JsonParser.parseString(new String(Files.readAllBytes(backend.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        json.addProperty("ViewsDataPerVideo", "closed");
        Files.write(backend.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        LocalAws.restart();

        views.uploadViewsData();
        LocalAws.await(() -> ShadowLog.getLogsForTag("ViewCountDataService").stream()
                .anyMatch(log -> log.msg.startsWith("Uploaded views data") || log.msg.startsWith("Failed to upload views data")));
        LocalAws.await(() -> stored().equals(before));
    }

    @Test
    public void eventsOfOneVideoGoIntoOneRowAndSuccessAddsOnlyAStatus() {
        for (int i = 0; i < 2; i++) {
            views.saveStartEvent("b1");
            views.savePauseEvent("b1");
        }
        views.saveActionEvent("b1", ViewCountDataService.VideoActionViewType.SUCCESS);

        Realm realm = Realm.getInstance(config);
        RealmResults<ViewsDataPerVideo> rows = realm.where(ViewsDataPerVideo.class).equalTo("bradevoId", "b1").findAll();
        assertEquals(1, rows.size());
        ViewsDataPerVideo row = rows.get(0);
        assertEquals(2, row.getStarts().size());
        assertEquals(2, row.getPauses().size());
        assertEquals(Collections.singletonList(true), row.getActionSuccessStatuses());
        assertTrue(row.getActionTriggerTimes().isEmpty());
        realm.close();
    }
}
