package cn.bradevo.arapp.helloarvideo.Util;

import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analytics starts a Pinpoint session whose start event reaches Pinpoint on submit. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Test
    public void submitDeliversTheSessionStartEvent() {
        Analytics analytics = new Analytics(RuntimeEnvironment.getApplication());

        analytics.submitEvents();

        LocalAws.await(() -> {
            for (JsonElement event : LocalAws.pinpointEvents()) {
                if (event.getAsJsonObject().get("EventType").getAsString().equals("_session.start")) return true;
            }
            return false;
        });
    }
}
