/*
 * Tests SearchViewModel against the local backend: each test calls performSearch, polls the status
 * in campaignsLiveData's wrapper until it settles, then checks that status and the array of
 * campaign and URI pairs. searchWithCampaignItems first edits the served backend data and restarts
 * the backend, and one test stops the backend to show that a query which is too short sends no
 * request.
 */
package cn.bradevo.arapp.helloarvideo.Stale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.util.Pair;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Campaign search against the local AppSync stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchViewModelTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Test
    public void aWordOfACampaignsKeywordsFindsIt() {
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());

        search.performSearch("Prints");
        // Results arrive asynchronously, so the status is polled until SUCCESS.
        LocalAws.await(() -> search.campaignsLiveData.getValue().getStatus() == LiveDataWrapper.DataStatus.SUCCESS);

        Pair<Campaign, Uri>[] found = search.campaignsLiveData.getValue().getData();
        assertEquals(1, found.length);
        // Exactly one campaign matches "Prints".
        assertEquals("user-1_Spring Collection", found[0].first.getCampaignId());
    }

    @Test
    public void aOneLetterQuerySendsNothing() throws Exception {
        // A request to the stopped backend would end in FAILURE.
        LocalAws.stop();
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());

        search.performSearch("s");
        // Gives a request time to fail against the stopped backend before the state is read.
        Thread.sleep(300);
        LocalAws.await(() -> true);

        // The status is still UNINITIALISED with null data, so no request was sent.
        assertEquals(LiveDataWrapper.DataStatus.UNINITIALISED, search.campaignsLiveData.getValue().getStatus());
        assertNull(search.campaignsLiveData.getValue().getData());
    }

    @Test
    public void aFailedFetchOfAFoundCampaignsFirstItemKeepsTheResults() throws Exception {
        // The first item id is swapped for one the backend lacks.
        SearchViewModel search = searchWithCampaignItems("[\"item-gone\", \"item-2\", \"item-3\"]");

        search.performSearch("Prints");
        LocalAws.await(() -> search.campaignsLiveData.getValue().getStatus() == LiveDataWrapper.DataStatus.SUCCESS);
        // The backend's answer for item-gone says it has no such item
        long end = System.currentTimeMillis() + 1500;
        // Keeps waiting 1.5 seconds after SUCCESS so the failed item fetch can answer; the results
        // must remain.
        LocalAws.await(() -> System.currentTimeMillis() > end);

        assertEquals(LiveDataWrapper.DataStatus.SUCCESS, search.campaignsLiveData.getValue().getStatus());
        assertEquals("user-1_Spring Collection", search.campaignsLiveData.getValue().getData()[0].first.getCampaignId());
    }

    @Test
    public void anAnswerAfterCleanupChangesNothing() {
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());

        search.performSearch("Prints");
        // Cleanup runs before the answer arrives; the answer still lands in the search Realm, as
        // awaited below, but the LiveData must stay LOADING.
        search.cleanup();
        Realm found = Realm.getInstance(RealmConfigurations.getSearchRealmConfiguration());
        LocalAws.await(() -> found.where(Campaign.class).findFirst() != null);
        found.close();

        assertEquals(LiveDataWrapper.DataStatus.LOADING, search.campaignsLiveData.getValue().getStatus());
    }

    @Test
    public void aFoundCampaignWithoutItemsIsShown() throws Exception {
        // The campaign has no items.
        SearchViewModel search = searchWithCampaignItems("[]");

        search.performSearch("Prints");
        LocalAws.await(() -> search.campaignsLiveData.getValue().getStatus() == LiveDataWrapper.DataStatus.SUCCESS);

        Pair<Campaign, Uri>[] found = search.campaignsLiveData.getValue().getData();
        assertEquals("user-1_Spring Collection", found[0].first.getCampaignId());
        // Without a first item there is no URI, so the pair's second value is null.
        assertNull(found[0].second);
    }

    /** A search over the backend whose campaign has the given items. */
    private static SearchViewModel searchWithCampaignItems(String items) throws Exception {
        // Replaces the campaign's three-id list in backend.json with the given JSON array, then
        // restarts so the change is served; the view model is built only after the restart.
        Path backend = new File(LocalAws.data(), "backend.json").toPath();
        String json = new String(Files.readAllBytes(backend), StandardCharsets.UTF_8);
        Files.write(backend, json.replace("[\"item-1\", \"item-2\", \"item-3\"]", items).getBytes(StandardCharsets.UTF_8));
        LocalAws.restart();
        return new SearchViewModel(RuntimeEnvironment.getApplication());
    }
}
