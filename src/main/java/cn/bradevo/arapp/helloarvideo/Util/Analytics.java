/*
 * Wraps a Pinpoint manager to record and send analytics events. The constructor gets credentials
 * from AWSUtils and configuration from the context, creates the manager and starts a session.
 * recordEvent builds an event named by its type with an operating-system attribute plus the
 * caller's attributes and records it, and submitEvents sends the recorded ones. Both do nothing
 * when setup failed and pinpoint stayed null.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.content.Context;
import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.DataServices.AWSUtils;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobile.config.AWSConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointConfiguration;
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager;
import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent;

import java.util.Dictionary;
import java.util.Enumeration;

public class Analytics {

    private static String TAG = Analytics.class.getSimpleName();

    private PinpointManager pinpoint;
    private Context context;
    private AWSUtils utils;

    public Analytics(Context context) {
        this.context = context;
        this.utils = new AWSUtils();

        final CognitoCachingCredentialsProvider cognitoProvider = utils.getCredProvider(context);
        final AWSConfiguration awsConfig = new AWSConfiguration(context);

        // A setup failure is only logged, and construction still completes; recordEvent and
        // submitEvents then do nothing.
        try {
            PinpointConfiguration pinpointConfig = new PinpointConfiguration(
                    context,
                    cognitoProvider,
                    awsConfig);
            this.pinpoint = new PinpointManager(pinpointConfig);
            // A session starts right away, so events recorded afterwards fall within it.
            this.pinpoint.getSessionClient().startSession();
        } catch (final AmazonClientException ex) {
            Log.d("PINPOINT", "Unable to " +
                    "initialize PinpointManager. " + ex.getMessage(), ex);
        }
    }

    public void recordEvent(EventType eventType, Dictionary<EventAttribute, String> attr) {
        if (this.pinpoint == null) return;
        AnalyticsEvent event = this.pinpoint.getAnalyticsClient().createEvent(eventType.toString());
        // Every event carries operatingSystem set to "Android" besides the caller's attributes.
        event.addAttribute(EventAttribute.OS.toString(), "Android");
        // attr must not be null since its keys are enumerated; each key's name comes from
        // EventAttribute.toString, e.g. VIDEO_NAME becomes "videoName".
        for (Enumeration<EventAttribute> keys = attr.keys(); keys.hasMoreElements(); ) {
            EventAttribute key = keys.nextElement();
            event.addAttribute(key.toString(), attr.get(key));
        }
        this.pinpoint.getAnalyticsClient().recordEvent(event);
    }

    public void submitEvents() {
        if (this.pinpoint == null) return;
        Log.i(TAG, "Submitting events");
        this.pinpoint.getAnalyticsClient().submitEvents();
    }

    /**
     * Keys for event attributes; toString returns the name sent with the event, e.g. SCREEN_NAME
     * gives "screenName".
     */
    public enum EventAttribute {
        TIMESTAMP("timestamp"),
        VIDEO_NAME("videoName"),
        DEVICE_ID("deviceId"),
        ACTION("action"),
        SCREEN_NAME("screenName"),
        OS("operatingSystem");

        private final String text;

        EventAttribute(final String text) { this.text = text; }

        @Override
        public String toString() { return text; }
    }

    /**
     * Event types; toString gives the event name passed to createEvent, e.g. SCANNER_STATE gives
     * "ScannerState".
     */
    public enum EventType {
        SCREEN("Screen"),
        BUTTON("Button"),
        SCANNER_STATE("ScannerState"),
        VIDEO("Video");

        private final String text;

        EventType(final String text) { this.text = text; }

        @Override
        public String toString() { return text; }
    }
}
