// Stand-in for the accessor interface that Realm's annotation processor generates for the
// ViewsDataPerVideo model; the model implements it with plain field access.
package io.realm;

public interface cn_bradevo_arapp_helloarvideo_API_Models_ViewsDataPerVideoRealmProxyInterface {
    RealmList realmGet$actionSuccessStatuses();
    RealmList realmGet$actionTriggerTimes();
    String realmGet$bradevoId();
    Long realmGet$createdAtLong();
    RealmList realmGet$ends();
    String realmGet$id();
    RealmList realmGet$pauses();
    RealmList realmGet$resumes();
    RealmList realmGet$starts();
    RealmList realmGet$stops();
    String realmGet$userId();

    void realmSet$actionSuccessStatuses(RealmList actionSuccessStatuses);
    void realmSet$actionTriggerTimes(RealmList actionTriggerTimes);
    void realmSet$bradevoId(String bradevoId);
    void realmSet$createdAtLong(Long createdAtLong);
    void realmSet$ends(RealmList ends);
    void realmSet$id(String id);
    void realmSet$pauses(RealmList pauses);
    void realmSet$resumes(RealmList resumes);
    void realmSet$starts(RealmList starts);
    void realmSet$stops(RealmList stops);
    void realmSet$userId(String userId);
}
