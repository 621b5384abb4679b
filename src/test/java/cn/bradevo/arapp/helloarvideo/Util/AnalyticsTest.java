/*
 * Records a Screen event through Analytics with the local AWS server rule running, submits it, and
 * then polls the Pinpoint events the server saved. The test passes once a Screen event carries the
 * given screen name and an Android operatingSystem attribute.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recorded event reaches Pinpoint on submit, with its attributes and the OS attribute. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Rule
    public final LocalAws localAws = new LocalAws();

    @Test
    public void submitDeliversTheRecordedEventWithItsAttributes() {
        Analytics analytics = new Analytics(RuntimeEnvironment.getApplication());
        Hashtable<Analytics.EventAttribute, String> attributes = new Hashtable<>();
        attributes.put(Analytics.EventAttribute.SCREEN_NAME, "Scanner");

        analytics.recordEvent(Analytics.EventType.SCREEN, attributes);
        analytics.submitEvents();

        // await idles the main looper between polls and fails after 20 s, so a missing or wrong
        // event ends the test with an AssertionError rather than hanging.
        LocalAws.await(() -> {
            for (JsonElement element : LocalAws.pinpointEvents()) {
                JsonObject event = element.getAsJsonObject();
                // Only the first Screen event in the file is examined, and its match decides this
                // poll; a mismatch returns false, so waiting continues.
                if (event.get("EventType").getAsString().equals("Screen")) {
                    JsonObject attr = event.getAsJsonObject("Attributes");
                    return attr.get("screenName").getAsString().equals("Scanner")
                            && attr.get("operatingSystem").getAsString().equals("Android");
                }
            }
            // No Screen event yet, or no events file at all since pinpointEvents then gives an
            // empty array, so the next poll re-reads the file.
            return false;
        });
    }
}
