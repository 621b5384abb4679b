package cn.bradevo.arapp.helloarvideo.Stale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.util.Pair;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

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
        LocalAws.await(() -> search.campaignsLiveData.getValue().getStatus() == LiveDataWrapper.DataStatus.SUCCESS);

        Pair<Campaign, Uri>[] found = search.campaignsLiveData.getValue().getData();
        assertEquals(1, found.length);
        assertEquals("user-1_Spring Collection", found[0].first.getCampaignId());
    }

    @Test
    public void aOneLetterQuerySendsNothing() throws Exception {
        // A request to the stopped backend would end in FAILURE.
        LocalAws.stop();
        SearchViewModel search = new SearchViewModel(RuntimeEnvironment.getApplication());

        search.performSearch("s");
        Thread.sleep(300);
        LocalAws.await(() -> true);

        assertEquals(LiveDataWrapper.DataStatus.UNINITIALISED, search.campaignsLiveData.getValue().getStatus());
        assertNull(search.campaignsLiveData.getValue().getData());
    }
}
