/*
 * Sets up crash reporting, analytics and Realm when the process starts, and creates the single
 * ConnectionReceiver. Activities reach its listener registration and connection status through the
 * static instance.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import io.fabric.sdk.android.Fabric;
import io.realm.Realm;

public class BradeVoApplication extends MultiDexApplication {
    private FirebaseAnalytics firebaseAnalytics;

    private static BradeVoApplication mInstance;
    private ConnectionReceiver connectionReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        mInstance = this;
        Fabric.with(this, new Crashlytics());

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Realm.init must run before any Realm configuration or instance is built.
        Realm.init(this);

        // The listener and status methods below rely on this receiver, so they work only after
        // onCreate.
        connectionReceiver = new ConnectionReceiver(this);
    }

    public static synchronized BradeVoApplication getInstance() {
        return mInstance;
    }

    public synchronized void addConnectionListener(ConnectionReceiver.ConnectionListener connectionListener) {
        connectionReceiver.addConnectionListener(connectionListener);
    }

    public synchronized void removeConnectionListener(ConnectionReceiver.ConnectionListener connectionListener) {
        connectionReceiver.removeConnectionListener(connectionListener);
    }

    public synchronized boolean isConnected() {
        return connectionReceiver.isConnected();
    }
}
