/*
 * Turns a raw action type string and its data into a VideoAction through getInstance, which is the
 * only place the fields are filled. The type string picks an ActionType, link types also parse
 * their data into a Uri, and every result gets a button title from the app's string resources: one
 * title is shared by both link types and another is used for AR models. A null type yields null
 * rather than an action, while an unrecognised type, or a link type with null data, raises an
 * exception naming the bradevoId.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.content.Context;
import android.net.Uri;

import bradevo.arapp.R;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class VideoAction{

    /**
     * Compared with equals in getInstance, so matching is exact and case-sensitive: "Link" or
     * "LINK" would fall through to the unknown-type exception.
     */
    private static String ACTION_TYPE_LINK = "link";
    private static String ACTION_TYPE_IN_APP_LINK = "inAppLink";
    private static String ACTION_TYPE_AR_MODEL = "arModel";

    public static enum ActionType{
        LINK,
        IN_APP_LINK,
        AR_MODEL
    }

    @Nonnull
    private String name;
    @Nonnull
    private ActionType type;
    /**
     * Set only for LINK and IN_APP_LINK actions and left null for AR_MODEL, so callers must check
     * the type or null before using it.
     */
    @Nullable
    private Uri uri;

    @Nonnull
    private String bradevoId;

    @Nonnull
    public String getBradevoId() {
        return bradevoId;
    }

    @Nonnull
    public String getName() {
        return name;
    }

    @Nonnull
    public ActionType getType() {
        return type;
    }

    public void setType(@Nonnull ActionType type) {
        this.type = type;
    }

    @Nullable
    public Uri getUri() {
        return uri;
    }

    public void setUri(@Nullable Uri uri) {
        this.uri = uri;
    }

    /**
     * The context must be non-null for every recognised type, because each branch reads its button
     * title from the context's string resources.
     */
    public static VideoAction getInstance(String actionType, String actionData, String bradevoId, Context context) throws Exception{
        if(actionType == null){
            return null;
        }
        else{
            VideoAction videoAction = new VideoAction();
            videoAction.bradevoId = bradevoId;

            if(actionType.equals(ACTION_TYPE_LINK)){
                videoAction.type = ActionType.LINK;
            }
            else if(actionType.equals(ACTION_TYPE_IN_APP_LINK)){
                videoAction.type = ActionType.IN_APP_LINK;
            }
            else if(actionType.equals(ACTION_TYPE_AR_MODEL)){
                videoAction.type = ActionType.AR_MODEL;
            }
            else{
                throw new Exception("Unknown video action type for bradevoId: " + bradevoId);
            }
            switch (videoAction.type){
                case LINK:
                case IN_APP_LINK:
                    // Only the link types need data; the AR_MODEL branch never reads actionData,
                    // so null is accepted there.
                    if(actionData == null){
                        throw new Exception("Missing actionData for " + actionType + " in bradevoId " + bradevoId);
                    }
                    videoAction.uri = Uri.parse(actionData);
                    // Both link types get the same title, so LINK and IN_APP_LINK look identical
                    // on the button.
                    videoAction.name = context.getString(R.string.video_action_button_title);
                    break;
                case AR_MODEL:
                    videoAction.name = context.getString(R.string.video_action_button_title_ar);
                    break;
                default:
                    throw new Exception("Unable to parse video action data for bradevoId " + bradevoId);
            }
            return videoAction;
        }
    }
}
