/*
 * Runs the app start sequence once per instance. It reads whether the intro was completed in an
 * earlier launch and asks the observer to show it if not, while checking at the same time whether
 * this build is deprecated. A deprecated build is reported to the observer on the UI thread;
 * otherwise data synchronisation runs on a new thread. Intro completion and sync completion, in
 * either order, each set a flag under the lock and call completeAppStart, which reports readiness
 * once both flags are set. onCleared drops the observer so late callbacks stop there.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;

import cn.bradevo.arapp.helloarvideo.API.DataServices.AppDeprecationDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.CampaignItemDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.DataSynchronisationService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.Util.BradevoSharedPreferences;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.Util.UUIDProvider;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;

import io.realm.RealmConfiguration;

import javax.annotation.Nonnull;

class StartViewModel extends AndroidViewModel {
    private static String TAG = StartViewModel.class.getSimpleName();

    private RealmConfiguration realmConfig;

    private StartObserver startObserver;
    private CampaignItemDataService campaignItemDataService;
    private DataSynchronisationService dataSyncService;
    private Application application;
    /**
     * Set by the first startApp and never reset, so repeated calls from the activity's onResume do
     * nothing on this instance.
     */
    private boolean didStartAppOnce = false;

    // synchronized properties
    private Object lock = new Object();
    private boolean didCompleteIntro = false;
    private boolean didCompleteDataSync = false;

    private AppDeprecationDataService deprecationDataService;

    IntroObserver introObserver = new IntroObserver() {
        @Override
        public void onIntroCompleted() {
            synchronized (lock) {
                didCompleteIntro = true;
                // Persisted so that later launches read it in startApp and skip the intro.
                BradevoSharedPreferences.setDidCompleteIntro(application);
                completeAppStart();
            }
        }
    };

    AppDeprecationDataService.StatusObserver deprecationObserver = new AppDeprecationDataService.StatusObserver() {
        @Override
        public void onStatus(boolean isDeprecated) {
            // After onCleared nobody waits for the start.
            if (startObserver == null) return;
            if (isDeprecated) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        startObserver.onAppDeprecated();
                    }
                });
            } else {
                // Sync runs on a new thread rather than on the thread that delivered the status.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        startDataSynchronisation(startObserver);
                    }
                }).start();
            }
        }
    };

    StartViewModel(Application application, @Nonnull FileDataService fileDataService, @Nonnull AppDeprecationDataService deprecationDataService) {
        super(application);
        this.application = application;
        realmConfig = RealmConfigurations.getMainRealmConfiguration();
        this.deprecationDataService = deprecationDataService;
        campaignItemDataService = new CampaignItemDataService(application, realmConfig, fileDataService);
        dataSyncService = new DataSynchronisationService(realmConfig, fileDataService, campaignItemDataService);
    }

    void startApp(final StartObserver startObserver) {
        if (didStartAppOnce) return;
        didStartAppOnce = true;
        this.startObserver = startObserver;
        String deviceId = new UUIDProvider().getDeviceUUID(getApplication());
        Log.d(TAG, "Device ID " + deviceId);
        // An intro completed in an earlier launch counts as done, so no intro is requested.
        didCompleteIntro = BradevoSharedPreferences.getDidCompleteIntro(application);
        if (!didCompleteIntro) {
            startObserver.onNeedsIntroduction(introObserver);
        }
        // Requested whether or not the intro is showing, so the status check and the intro run at
        // the same time.
        deprecationDataService.fetchDeprecationStatus(deprecationObserver);
    }

    private void startDataSynchronisation(final StartObserver startObserver) {
        try {
            dataSyncService.syncData(new DataSynchronisationService.SyncCompletionListener() {
                @Override
                public void completed() {
                    dataSynchronisationCompletion(startObserver);
                }
            });
        } catch (Exception e) {
            Log.d(TAG, "Failed data synchronisation " + e.getLocalizedMessage());
            Crashlytics.logException(e);
            // A sync that throws still counts as finished, so the start isn't held back.
            dataSynchronisationCompletion(startObserver);
        }
    }

    private void dataSynchronisationCompletion(StartObserver startObserver) {
        synchronized (lock) {
            didCompleteDataSync = true;
            completeAppStart();
        }
    }

    /**
     * Both completion paths call this on the UI thread. onAppReadyToStart fires once both flags
     * are set, unless onCleared came first.
     */
    private void completeAppStart() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startObserver != null && didCompleteIntro && didCompleteDataSync) {
                    startObserver.onAppReadyToStart();
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // With startObserver null, both the deprecation callback and completeAppStart stop before
        // calling the activity.
        startObserver = null;
        deprecationObserver = null;
        dataSyncService = null;
        application = null;
        realmConfig = null;
        campaignItemDataService = null;
    }

    /**
     * Callbacks of the start sequence. onNeedsIntroduction is called from within startApp, and the
     * other two are posted to the UI thread.
     */
    public interface StartObserver {
        void onNeedsIntroduction(IntroObserver introObserver);

        void onAppReadyToStart();

        void onAppDeprecated();
    }

    /**
     * Handed to the observer with the intro request. Calling onIntroCompleted marks the intro done
     * and can complete the start.
     */
    public interface IntroObserver {
        void onIntroCompleted();
    }

}
