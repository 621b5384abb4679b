/*
 * Records video playback events per bradevoId in Realm and later sends them to AppSync in one
 * batch mutation. Each save method gets or creates the row through getViewsDataObject, reuses that
 * row's Realm to append an ISO 8601 timestamp (or a success flag) to one list, and then closes it.
 * uploadViewsData turns every row into a mutation input and a detached backup, deletes the rows,
 * and sends the batch on its own thread. On failure the backups are written back so that the next
 * upload sends them again. All Realm access uses the configuration passed to the constructor.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;
import cn.bradevo.arapp.helloarvideo.Util.UUIDProvider;

import com.amazonaws.amplify.generated.graphql.BatchCreateViewsDataPerVideoMutation;
import com.amazonaws.mobileconnectors.appsync.AWSAppSyncClient;
import com.amazonaws.util.DateUtils;
import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.crashlytics.android.Crashlytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import type.CreateViewsDataPerVideoInput;

public class ViewCountDataService {

    /**
     * TRIGGER appends only a time and SUCCESS only a true flag, so the trigger-time and success
     * lists of a row can differ in length.
     */
    public static enum VideoActionViewType{
        TRIGGER,
        SUCCESS,
        TRIGGER_AND_SUCCESS,
    }

    private final static String TAG = ViewCountDataService.class.getSimpleName();

    /**
     * Kept for the device UUID that is stamped on newly created rows.
     */
    private Context context;
    public AWSAppSyncClient appSyncClient;
    public AWSUtils utils;
    /**
     * Every Realm instance in this class, including the one opened on the upload thread, is opened
     * with this configuration.
     */
    private RealmConfiguration realmConfig;

    /**
     * Builds the AppSync client at once through AWSUtils, so constructing the service already
     * needs a usable context.
     */
    public ViewCountDataService(Context context, RealmConfiguration realmConfig){
        this.context = context;
        this.utils = new AWSUtils();
        this.appSyncClient = utils.getDefaultAppSyncClient(context);
        this.realmConfig =realmConfig;
    }

    //Helpers
    private Long getCurrentEpochTimestamp(){
        // Whole seconds, truncated by integer division: 5999 ms gives 5.
        return System.currentTimeMillis()/1000;
    }

    private String getAWSTimeDate(){
        // Every event timestamp stored in the lists is a string in this ISO 8601 form, not an
        // epoch number.
        return DateUtils.formatISO8601Date(new Date());
    }

    /**
     * Returns the existing row for this bradevoId, or creates one. The Realm opened here stays
     * open, and each caller closes it through getRealm() after its own write.
     */
    private ViewsDataPerVideo getViewsDataObject(String bradevoId){

        final Realm realm = Realm.getInstance(realmConfig);
        // The lookup and the insert run inside one write transaction, and Realm allows only one
        // writer at a time, so two calls for the same bradevoId do not both create a row.
        realm.beginTransaction();
        ViewsDataPerVideo viewsDataPerVideo = realm.where(ViewsDataPerVideo.class).equalTo(ViewsDataPerVideo.bradevoIdFieldName, bradevoId).findFirst();
        if(viewsDataPerVideo == null || !viewsDataPerVideo.isValid()){

            UUIDProvider uuidProvider = new UUIDProvider();
            ViewsDataPerVideo newViewsData = new ViewsDataPerVideo();

            newViewsData.setBradevoId(bradevoId);
            newViewsData.setId(uuidProvider.getRandomUUID());
            // The row's id is random for each new row, while userId is tied to the device, so all
            // rows from one device share a userId.
            newViewsData.setUserId(uuidProvider.getDeviceUUID(context));

            newViewsData.setStarts(new RealmList<String>());
            newViewsData.setStops(new RealmList<String>());
            newViewsData.setResumes(new RealmList<String>());
            newViewsData.setPauses(new RealmList<String>());
            newViewsData.setEnds(new RealmList<String>());
            newViewsData.setCreatedAtLong(getCurrentEpochTimestamp());

            // copyToRealm returns the managed copy; the callers append to that copy, not to the
            // unmanaged newViewsData.
            viewsDataPerVideo = realm.copyToRealm(newViewsData);
        }
        realm.commitTransaction();
        return viewsDataPerVideo;
    }

    // Save views data into Realm
    public void saveStartEvent(@Nonnull String bradevoId) {
        // Each save method uses the same pattern: get or create the row, write in a second
        // transaction on the row's own Realm, then close that Realm, which is the instance
        // getViewsDataObject left open.
        Log.d(TAG, "Start of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();
        viewsDataPerVideo.getStarts().add(this.getAWSTimeDate());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same pattern as saveStartEvent, appending to the resumes list.
     */
    public void saveResumeEvent(@Nonnull String bradevoId) {
        Log.d(TAG, "Resume of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();
        viewsDataPerVideo.getResumes().add(this.getAWSTimeDate());
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Same pattern, appending to the stops list.
     */
    public void saveStopEvent(@Nonnull String bradevoId) {
        Log.d(TAG, "Stop of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();
        viewsDataPerVideo.getStops().add(this.getAWSTimeDate());
        realm.commitTransaction();
        realm.close();
    }


    /**
     * Same pattern, appending to the ends list.
     */
    public void saveEndEvent(@Nonnull String bradevoId) {
        Log.d(TAG, "End of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();
        viewsDataPerVideo.getEnds().add(this.getAWSTimeDate());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Same pattern, appending to the pauses list.
     */
    public void savePauseEvent(@Nonnull String bradevoId) {
        Log.d(TAG, "Pause of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();
        viewsDataPerVideo.getPauses().add(this.getAWSTimeDate());
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Unlike the other save methods, this one writes to two lists, and the choice depends on
     * actionViewType.
     */
    public void saveActionEvent(@Nonnull String bradevoId, @Nonnull VideoActionViewType actionViewType){
        Log.d(TAG, "Action triggered of " + bradevoId);
        ViewsDataPerVideo viewsDataPerVideo = getViewsDataObject(bradevoId);
        final Realm realm = viewsDataPerVideo.getRealm();
        realm.beginTransaction();

        RealmList<String> actionTriggerTimes = viewsDataPerVideo.getActionTriggerTimes();
        RealmList<Boolean> actionSuccessStatuses = viewsDataPerVideo.getActionSuccessStatuses();

        switch (actionViewType){
            case TRIGGER:
                actionTriggerTimes.add(this.getAWSTimeDate());
                break;
            case SUCCESS:
                actionSuccessStatuses.add(true);
                break;
            case TRIGGER_AND_SUCCESS:
                actionTriggerTimes.add(this.getAWSTimeDate());
                actionSuccessStatuses.add(true);
                break;
            default:
                break;
        }

        realm.commitTransaction();
        realm.close();
    }

    //Upload process
    public void uploadViewsData(){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Looper.prepare gives this thread a looper, so Looper.loop at the end can keep
                // the thread running while the mutation is pending; a callback then quits the
                // looper of the thread it runs on.
                Looper.prepare();

                final Realm realm = Realm.getInstance(realmConfig);
                final RealmResults<ViewsDataPerVideo> viewsDataPerVideoRealmResults = realm.where(ViewsDataPerVideo.class).findAll();

                // With no rows there is nothing to send, so the Realm is closed and no mutation is
                // made.
                if(viewsDataPerVideoRealmResults.size() == 0){
                    realm.close();
                    return;
                }

                List<CreateViewsDataPerVideoInput> appSyncInputs = new ArrayList<>();
                final List<ViewsDataPerVideo> backupViewsDataPerVideos = new ArrayList<>();

                // The transaction starts before the rows are copied, so no event saved meanwhile
                // is deleted without being copied.
                realm.beginTransaction();
                for(ViewsDataPerVideo viewsDataPerVideo: viewsDataPerVideoRealmResults){

                    appSyncInputs.add(viewsDataPerVideo.getAppSyncInput());
                    // copyFromRealm makes detached copies that stay readable after
                    // deleteAllFromRealm, so they can be restored if the upload fails.
                    backupViewsDataPerVideos.add(realm.copyFromRealm(viewsDataPerVideo));
                }
                //Delete data from Realm and assume it will be uploaded successfully
                viewsDataPerVideoRealmResults.deleteAllFromRealm();
                // Once committed, the rows are gone from Realm; until onFailure writes the backups
                // back, the only record of them is the in-memory lists.
                realm.commitTransaction();
                realm.close();

                // Create the mutation request
                Log.i(TAG, "Uploading views data " );
                // The rows go as a single batch, so the request either stores them or fails as a
                // whole, and a failure restores every backup.
                BatchCreateViewsDataPerVideoMutation addViewsDataMutation = BatchCreateViewsDataPerVideoMutation.builder()
                        .input(appSyncInputs)
                        .build();

                appSyncClient.mutate(addViewsDataMutation)
                        .enqueue(new GraphQLCall.Callback<BatchCreateViewsDataPerVideoMutation.Data>() {
                            @Override
                            public void onResponse(@Nonnull Response<BatchCreateViewsDataPerVideoMutation.Data> response) {
                                // An answer with errors stored nothing, so the rows are put back
                                if (response.hasErrors()) {
                                    onFailure(new ApolloException(response.errors().toString()));
                                    return;
                                }
                                Log.i(TAG, "Uploaded views data");

                                // Ending the loop lets run return, and the upload thread finishes.
                                if (Looper.myLooper() != null) {
                                    Looper.myLooper().quit();
                                }

                            }

                            @Override
                            public void onFailure(@Nonnull ApolloException e) {
                                Log.e(TAG, "Failed to upload views data" + e.toString());
                                Crashlytics.logException(e);

                                if (Looper.myLooper() != null) {
                                    Looper.myLooper().quit();
                                }

                                //Upload unsuccessful, put data back into Realm to be uploaded later
                                final Realm realm = Realm.getInstance(realmConfig);
                                realm.beginTransaction();
                                // Restores every row taken in this upload, including its event
                                // lists as they were when copied.
                                realm.copyToRealmOrUpdate(backupViewsDataPerVideos);
                                realm.commitTransaction();
                                realm.close();
                            }
                        });
                // Blocks here, keeping the thread alive for the callback until one of the
                // callbacks quits the looper.
                Looper.loop();
            }
        });
        thread.start();
    }
}
