/*
 * Sends one AppSync query with a fixed app key and turns the asynchronous answer into a single
 * boolean for the caller's observer. The client is built once, in the constructor, from the shared
 * AWS configuration. Each fetch enqueues a new call, and its callback runs on whatever thread the
 * client delivers it on. The observer therefore must not assume it is on the UI thread.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;
import android.util.Log;

import com.amazonaws.amplify.generated.graphql.IsDeprecatedAppKeyQuery;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.crashlytics.android.Crashlytics;

import javax.annotation.Nonnull;

/**
 * Asks the backend whether this app version's key is deprecated.
 */
public class AppDeprecationDataService {
    private static String TAG = AppDeprecationDataService.class.getSimpleName();
    /**
     * Sent unchanged as the query argument; changing it changes which backend record is looked up.
     */
    private static String APP_KEY = "android_2.0.7";

    private AWSAppSyncClient appSyncClient;

    public AppDeprecationDataService(Context context) {
        this.appSyncClient = new AWSUtils().getDefaultAppSyncClient(context);
    }

    /**
     * Calls the observer once. A failed request counts as not deprecated, so it never stops the
     * start.
     */
    public void fetchDeprecationStatus(@Nonnull final StatusObserver observer) {
        appSyncClient.query(new IsDeprecatedAppKeyQuery(APP_KEY))
                .enqueue(new GraphQLCall.Callback<IsDeprecatedAppKeyQuery.Data>() {
                    @Override
                    public void onResponse(@Nonnull Response<IsDeprecatedAppKeyQuery.Data> response) {
                        IsDeprecatedAppKeyQuery.Data data = response.data();
                        // Only an explicit TRUE counts. A null data object or a null field both
                        // give false: data present with isDeprecatedAppKey() null yields false.
                        boolean isDeprecated = data != null && Boolean.TRUE.equals(data.isDeprecatedAppKey());
                        observer.onStatus(isDeprecated);
                    }

                    @Override
                    public void onFailure(@Nonnull ApolloException e) {
                        Log.e(TAG, "Failed to fetch deprecation status " + e.toString());
                        // Also sent to Crashlytics, so failures show up beyond the device log.
                        Crashlytics.logException(e);
                        observer.onStatus(false);
                    }
                });
    }

    public interface StatusObserver {
        void onStatus(boolean isDeprecated);
    }
}
