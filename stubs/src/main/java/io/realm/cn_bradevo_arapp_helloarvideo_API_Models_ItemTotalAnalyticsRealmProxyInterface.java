// Stand-in for the accessor interface that Realm's annotation processor generates for the
// ItemTotalAnalytics model; the model implements it with plain field access.
package io.realm;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;

import java.util.Date;

/**
 * Pairs a realmGet$ and a realmSet$ method for each of twelve fields, all with boxed or reference
 * types, so every field can hold null.
 */
public interface cn_bradevo_arapp_helloarvideo_API_Models_ItemTotalAnalyticsRealmProxyInterface {
    String realmGet$actionData();
    String realmGet$actionType();
    Campaign realmGet$campaign();
    String realmGet$bradevoId();
    String realmGet$description();
    String realmGet$displayName();
    FileModel realmGet$imageFileModel();
    Boolean realmGet$isPremium();
    Integer realmGet$maxViews();
    FileModel realmGet$videoFileModel();
    Date realmGet$videoUpdateDate();
    Integer realmGet$views();

    void realmSet$actionData(String actionData);
    void realmSet$actionType(String actionType);
    void realmSet$campaign(Campaign campaign);
    void realmSet$bradevoId(String bradevoId);
    void realmSet$description(String description);
    void realmSet$displayName(String displayName);
    void realmSet$imageFileModel(FileModel imageFileModel);
    void realmSet$isPremium(Boolean isPremium);
    void realmSet$maxViews(Integer maxViews);
    void realmSet$videoFileModel(FileModel videoFileModel);
    void realmSet$videoUpdateDate(Date videoUpdateDate);
    void realmSet$views(Integer views);
}
