/*
 * Realm model of a campaign that the copyData overloads fill from any of four generated GraphQL
 * result types. Its primary key is derived, not assigned: setUserId and setTitle each rebuild it
 * as userId, an underscore and title once both are non-null, so callers never set it directly. The
 * first bradevoId in the list also names the campaign's background image, which
 * getBackgroundImageNameWitExt completes with the shared image extension.
 */
package cn.bradevo.arapp.helloarvideo.API.Models;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;

import com.amazonaws.amplify.generated.graphql.BatchGetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.GetCampaignQuery;
import com.amazonaws.amplify.generated.graphql.GetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.SearchCampaignsQuery;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Campaign extends RealmObject {

    /**
     * Matches the name of the id field, so queries can filter on the primary key by this constant.
     */
    public static String ID_FIELD_NAME = "id";

    /**
     * Filled only by setUserId and setTitle; for example, userId "u1" and title "Spring" give
     * "u1_Spring".
     */
    @PrimaryKey
    private String id;
    private String userId;
    private String title;
    private Boolean isPublic;
    private RealmList<String> bradevoIds;
    private String description;
    private RealmList<String> tags;
    private String searchKeywords;
    private String userDisplayName;

    public Campaign() {

    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        // Either order of setUserId and setTitle works, because each setter rebuilds the id; the
        // id appears only after the second of the two is non-null.
        this.userId = userId;

        if(userId !=null && title != null){
            this.id = userId + "_" + title;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;

        if(userId !=null && title != null){
            this.id = userId + "_" + title;
        }
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    /**
     * Returns the Boolean field as it is, so the result can be null when the source had no value.
     */
    public Boolean getPublic() {
        return isPublic;
    }

    public void setPublic(Boolean aPublic) {
        isPublic = aPublic;
    }

    public RealmList<String> getBradevoIds() {
        return bradevoIds;
    }

    public void setBradevoIds(RealmList<String> bradevoIds) {
        this.bradevoIds = bradevoIds;
    }

    public RealmList<String> getTags() {
        return tags;
    }

    public void setTags(RealmList<String> tags) {
        this.tags = tags;
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }

    /**
     * Returns the derived primary key; stays null until both userId and title have been set.
     */
    public String getCampaignId(){
        return id;
    }

    /**
     * The first bradevoId doubles as the background image name. Returns null when the list is
     * null or empty.
     */
    public String getBackgroundImageNameWithoutExt(){
        RealmList<String> bradevoIds = this.getBradevoIds();
        if(bradevoIds == null || bradevoIds.size() == 0){
            return null;
        }
        return bradevoIds.first();
    }

    public String getBackgroundImageNameWitExt(){
        String backgroundImageNameWithoutExt = this.getBackgroundImageNameWithoutExt();
        // For a first bradevoId "abc", the result is "abc" plus a dot plus
        // FileDataService.ImageExtension; when there is no first id, null is passed on instead of
        // a bare extension.
        return backgroundImageNameWithoutExt != null ? backgroundImageNameWithoutExt + "." + FileDataService.ImageExtension : null;
    }

    /**
     * Title is set before userId, so the id is built on the second setter call. The items and tags
     * of the source must be non-null, since both are converted to arrays to build the RealmLists.
     */
    public void copyData(GetItemTotalAnalyticsQuery.Campaign campaignResult){
        this.setTitle(campaignResult.title());
        this.setUserId(campaignResult.userId());
        this.setPublic(campaignResult.isPublic());
        this.setBradevoIds(new RealmList<>(campaignResult.items().toArray(new String[0])));
        this.setDescription(campaignResult.description());
        this.setTags(new RealmList<>(campaignResult.tags().toArray(new String[0])));
        this.setSearchKeywords(campaignResult.searchKeywords());
        this.setUserDisplayName(campaignResult.userDisplayName());
    }

    /**
     * Same field mapping as the other overloads, here from a search result item.
     */
    public void copyData(SearchCampaignsQuery.Item campaignResult){
        this.setTitle(campaignResult.title());
        this.setUserId(campaignResult.userId());
        this.setPublic(campaignResult.isPublic());
        this.setBradevoIds(new RealmList<>(campaignResult.items().toArray(new String[0])));
        this.setDescription(campaignResult.description());
        this.setTags(new RealmList<>(campaignResult.tags().toArray(new String[0])));
        this.setSearchKeywords(campaignResult.searchKeywords());
        this.setUserDisplayName(campaignResult.userDisplayName());
    }

    /**
     * Same field mapping, here from a campaign in a batch analytics result.
     */
    public void copyData(BatchGetItemTotalAnalyticsQuery.Campaign campaignResult){
        this.setTitle(campaignResult.title());
        this.setUserId(campaignResult.userId());
        this.setPublic(campaignResult.isPublic());
        this.setBradevoIds(new RealmList<>(campaignResult.items().toArray(new String[0])));
        this.setDescription(campaignResult.description());
        this.setTags(new RealmList<>(campaignResult.tags().toArray(new String[0])));
        this.setSearchKeywords(campaignResult.searchKeywords());
        this.setUserDisplayName(campaignResult.userDisplayName());
    }

    /**
     * Same field mapping, here from a single campaign query result.
     */
    public void copyData(GetCampaignQuery.GetCampaign campaignResult){
        this.setTitle(campaignResult.title());
        this.setUserId(campaignResult.userId());
        this.setPublic(campaignResult.isPublic());
        this.setBradevoIds(new RealmList<>(campaignResult.items().toArray(new String[0])));
        this.setDescription(campaignResult.description());
        this.setTags(new RealmList<>(campaignResult.tags().toArray(new String[0])));
        this.setSearchKeywords(campaignResult.searchKeywords());
        this.setUserDisplayName(campaignResult.userDisplayName());
    }
}
