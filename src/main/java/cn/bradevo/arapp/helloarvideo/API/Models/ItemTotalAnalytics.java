/*
 * Holds one item's view totals and display data as a Realm object, filled from either of two
 * GraphQL query results through the two copyData overloads. Each overload copies the scalar fields
 * and turns the video entry of the updatedAt JSON from seconds into a Date. It builds new Campaign
 * and FileModel children only when the source has them, so earlier values stay when the source
 * omits them. hasReachedMaxViews compares the stored counts, and getVideoAction passes the stored
 * action type, data and bradevoId to VideoAction.
 */
package cn.bradevo.arapp.helloarvideo.API.Models;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.DataServices.VideoAction;

import com.amazonaws.amplify.generated.graphql.BatchGetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.GetItemTotalAnalyticsQuery;
import com.google.gson.Gson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.cn_bradevo_arapp_helloarvideo_API_Models_ItemTotalAnalyticsRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Realm-persisted totals for one item, keyed by bradevoId. Every public accessor goes through the
 * realmGet$/realmSet$ pair rather than the field, because a managed Realm proxy overrides that
 * pair to read and write the database. Reading a field directly on a managed object sees only the
 * unused Java field.
 */
public class ItemTotalAnalytics extends RealmObject
        implements cn_bradevo_arapp_helloarvideo_API_Models_ItemTotalAnalyticsRealmProxyInterface {
    /**
     * Must match the name of the bradevoId field, because Realm queries look fields up by this
     * string.
     */
    public static String BRADEVO_ID_FIELD_NAME = "bradevoId";

    // Constants
    private static String VIDEO_FILE_UPDATED_AT_KEY = "videoFile";

    // Fields
    @PrimaryKey
    private String bradevoId;
    private String displayName;
    private Date videoUpdateDate;
    private Boolean isPremium;

    private FileModel videoFileModel;
    private FileModel imageFileModel;

    private Campaign campaign;
    private String actionData;
    private String actionType;

    private String description;
    /**
     * Boxed, so either can be null, which hasReachedMaxViews does not guard against.
     */
    private Integer maxViews, views;

    public ItemTotalAnalytics() {
        // The check is true only for Realm-generated proxy subclasses, which need their object
        // context injected before use. A plain new ItemTotalAnalytics skips this and stays
        // unmanaged, with its data in the Java fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public Date getVideoUpdateDate() {
        return realmGet$videoUpdateDate();
    }

    public void setVideoUpdateDate(Date videoUpdateDate) {
        realmSet$videoUpdateDate(videoUpdateDate);
    }

    public Boolean getPremium() {
        return realmGet$isPremium();
    }

    public void setPremium(Boolean premium) {
        realmSet$isPremium(premium);
    }

    public String getDisplayName() {
        return realmGet$displayName();
    }

    public void setDisplayName(String displayName) {
        realmSet$displayName(displayName);
    }

    /**
     * Stays null until a copyData call sees a non-null videoFileLocation.
     */
    @Nullable
    public FileModel getVideoFileModel() {
        return realmGet$videoFileModel();
    }

    public void setVideoFileModel(FileModel videoFileModel) {
        realmSet$videoFileModel(videoFileModel);
    }

    public FileModel getImageFileModel() {
        return realmGet$imageFileModel();
    }

    public void setImageFileModel(FileModel imageFileModel) {
        realmSet$imageFileModel(imageFileModel);
    }

    public Campaign getCampaign() {
        return realmGet$campaign();
    }

    public void setCampaign(Campaign campaign) {
        realmSet$campaign(campaign);
    }

    public String getActionData() {
        return realmGet$actionData();
    }

    public void setActionData(String actionData) {
        realmSet$actionData(actionData);
    }

    public String getActionType() {
        return realmGet$actionType();
    }

    public void setActionType(String actionType) {
        realmSet$actionType(actionType);
    }

    public String getDescription() {
        return realmGet$description();
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public String getBradevoId() {
        return realmGet$bradevoId();
    }

    public void setBradevoId(String bradevoId) {
        realmSet$bradevoId(bradevoId);
    }

    public Integer getMaxViews() {
        return realmGet$maxViews();
    }

    public void setMaxViews(Integer maxViews) {
        realmSet$maxViews(maxViews);
    }

    public Integer getViews() {
        return realmGet$views();
    }

    public void setViews(Integer views) {
        realmSet$views(views);
    }


    // Methods
    public Boolean hasReachedMaxViews()  {
        // Unboxes both Integers, so a null views or maxViews throws NullPointerException. Example:
        // views 5 and maxViews 5 give true, while views 4 and maxViews 5 give false.
        return realmGet$views() >= realmGet$maxViews();
    }

    /**
     * A null data returns with nothing changed. Otherwise the scalar setters run unconditionally,
     * so null values in the query result overwrite the stored ones.
     */
    public void copyData(@Nullable GetItemTotalAnalyticsQuery.GetItemTotalAnalytics data) {
        if (data == null) {
            return;
        }

        setBradevoId(data.bradeVoId());
        setActionData(data.actionData());
        setDescription(data.description());
        setActionType(data.actionType());
        setViews(data.views());
        setMaxViews(data.maxViews());
        setDisplayName(data.displayName());
        setPremium(data.premium());

        // updatedAt is a JSON map of field name to update time in seconds
        String json = data.updatedAt();
        Gson gson = new Gson();
        // With a raw Map target, Gson parses JSON numbers as Double, which is why the value is
        // cast to Double below. A null json string gives a null map, so the update date is left
        // unchanged.
        Map map = gson.fromJson(json, Map.class);

        if(map != null) {
            Double time = (Double) map.get(VIDEO_FILE_UPDATED_AT_KEY);

            if (time != null) {
                // Seconds become milliseconds, and the cast drops any fraction. Example: time
                // 1500000000.5 gives 1500000000500 ms.
                Date videoLastUpdateDate = new Date((long) (time * 1000.0));
                setVideoUpdateDate(videoLastUpdateDate);
            }
        }

        // A fresh Campaign replaces the reference rather than editing the existing one; when the
        // source has no campaign, the old one is kept.
        if (data.campaign()!= null){
            Campaign campaign = new Campaign();
            campaign.copyData(data.campaign());
            this.setCampaign(campaign);
        }

        if (data.imageFileLocation() != null) {
            FileModel fileModel = new FileModel();
            fileModel.copyData(data.imageFileLocation());
            setImageFileModel(fileModel);
        }


        if (data.videoFileLocation() != null) {
            FileModel fileModel = new FileModel();
            fileModel.copyData(data.videoFileLocation());
            setVideoFileModel(fileModel);
        }
    }

    /**
     * Exceptions thrown by VideoAction.getInstance propagate to the caller unchanged.
     */
    public VideoAction getVideoAction(Context context) throws Exception {
        return VideoAction.getInstance(getActionType(), getActionData(), getBradevoId(), context);

    }


    /**
     * Mirrors the single-item overload step for step on the batch query type, so a change to one
     * overload needs the same change in the other.
     */
    public void copyData(BatchGetItemTotalAnalyticsQuery.BatchGetItemTotalAnalytic data) {
        if (data == null) {
            return;
        }

        setBradevoId(data.bradeVoId());
        setActionData(data.actionData());
        setDescription(data.description());
        setActionType(data.actionType());
        setViews(data.views());
        setMaxViews(data.maxViews());
        setDisplayName(data.displayName());
        setPremium(data.premium());

        String json = data.updatedAt();
        Gson gson = new Gson();
        Map map = gson.fromJson(json, Map.class);

        if (map != null) {
            Double time = (Double) map.get(VIDEO_FILE_UPDATED_AT_KEY);
            if (time != null)  {
                Date videoLastUpdateDate = new Date((long)(time*1000.0));
                setVideoUpdateDate(videoLastUpdateDate);
            }
        }

        if (data.campaign() != null) {
            Campaign campaign = new Campaign();
            campaign.copyData(data.campaign());
            this.setCampaign(campaign);
        }

        if (data.imageFileLocation() != null) {
            FileModel fileModel = new FileModel();
            fileModel.copyData(data.imageFileLocation());
            setImageFileModel(fileModel);
        }


        if (data.videoFileLocation() != null) {
            FileModel fileModel = new FileModel();
            fileModel.copyData(data.videoFileLocation());
            setVideoFileModel(fileModel);
        }
    }

    /**
     * On an unmanaged instance these bodies are what run, so the Java fields hold the data only in
     * that case.
     */
    @Override
    public String realmGet$actionData() {
        return actionData;
    }

    @Override
    public String realmGet$actionType() {
        return actionType;
    }

    @Override
    public Campaign realmGet$campaign() {
        return campaign;
    }

    @Override
    public String realmGet$bradevoId() {
        return bradevoId;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$displayName() {
        return displayName;
    }

    @Override
    public FileModel realmGet$imageFileModel() {
        return imageFileModel;
    }

    @Override
    public Boolean realmGet$isPremium() {
        return isPremium;
    }

    @Override
    public Integer realmGet$maxViews() {
        return maxViews;
    }

    @Override
    public FileModel realmGet$videoFileModel() {
        return videoFileModel;
    }

    @Override
    public Date realmGet$videoUpdateDate() {
        return videoUpdateDate;
    }

    @Override
    public Integer realmGet$views() {
        return views;
    }

    @Override
    public void realmSet$actionData(String actionData) {
        this.actionData = actionData;
    }

    @Override
    public void realmSet$actionType(String actionType) {
        this.actionType = actionType;
    }

    @Override
    public void realmSet$campaign(Campaign campaign) {
        this.campaign = campaign;
    }

    @Override
    public void realmSet$bradevoId(String bradevoId) {
        this.bradevoId = bradevoId;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public void realmSet$displayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public void realmSet$imageFileModel(FileModel imageFileModel) {
        this.imageFileModel = imageFileModel;
    }

    @Override
    public void realmSet$isPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    @Override
    public void realmSet$maxViews(Integer maxViews) {
        this.maxViews = maxViews;
    }

    @Override
    public void realmSet$videoFileModel(FileModel videoFileModel) {
        this.videoFileModel = videoFileModel;
    }

    @Override
    public void realmSet$videoUpdateDate(Date videoUpdateDate) {
        this.videoUpdateDate = videoUpdateDate;
    }

    @Override
    public void realmSet$views(Integer views) {
        this.views = views;
    }
}
