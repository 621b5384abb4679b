/*
 * Stores one record's playback event times as strings, plus per-action success flags, in Realm.
 * getAppSyncInput turns a record into a CreateViewsDataPerVideoInput for upload. The constructor
 * gives every list an empty RealmList, so callers can append without null checks and the upload
 * conversion can copy each list. Public accessors go through the realmGet$/realmSet$ pair, which a
 * managed proxy overrides to reach the database.
 */
package cn.bradevo.arapp.helloarvideo.API.Models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.cn_bradevo_arapp_helloarvideo_API_Models_ViewsDataPerVideoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;

import type.CreateViewsDataPerVideoInput;

/**
 * Realm-persisted record of one video's viewing events, keyed by id. Several records may share a
 * bradevoId.
 */
public class ViewsDataPerVideo extends RealmObject
        implements cn_bradevo_arapp_helloarvideo_API_Models_ViewsDataPerVideoRealmProxyInterface {
    /**
     * Must match the name of the bradevoId field, because Realm queries use this string. It is
     * not the primary key.
     */
    public static String bradevoIdFieldName = "bradevoId";

    /**
     * Primary key, so each record needs a distinct id; Realm rejects a second object with the same
     * key.
     */
    @PrimaryKey
    private String id;
    private String userId, bradevoId;
    private Long createdAtLong;

    /**
     * Event times are kept as strings. actionTriggerTimes and actionSuccessStatuses are separate
     * lists, and this class does not tie their lengths together.
     */
    private RealmList<String> starts, resumes, stops, actionTriggerTimes;
    private RealmList<Boolean> actionSuccessStatuses;
    private RealmList<String> ends, pauses;

    public ViewsDataPerVideo(){
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Replaces the null defaults with empty lists, so the new ArrayList copies in
        // getAppSyncInput do not throw NullPointerException on a fresh record.
        this.setStarts(new RealmList());
        this.setStops(new RealmList());
        this.setResumes(new RealmList());
        this.setActionTriggerTimes(new RealmList());
        this.setActionSuccessStatuses(new RealmList());
        this.setEnds(new RealmList());
        this.setPauses(new RealmList());
    }

    public RealmList<String> getEnds() {
        return realmGet$ends();
    }

    public void setEnds(RealmList<String> ends) {
        realmSet$ends(ends);
    }

    public RealmList<String> getPauses() {
        return realmGet$pauses();
    }

    public void setPauses(RealmList<String> pauses) {
        realmSet$pauses(pauses);
    }



    public String getBradevoId() {
        return realmGet$bradevoId();
    }

    public void setBradevoId(String bradevoId) {
        realmSet$bradevoId(bradevoId);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getUserId() {
        return realmGet$userId();
    }

    public void setUserId(String userId) {
        realmSet$userId(userId);
    }


    public RealmList<String> getStarts() {
        return realmGet$starts();
    }

    public void setStarts(RealmList<String> starts) {
        realmSet$starts(starts);
    }

    public RealmList<String> getResumes() {
        return realmGet$resumes();
    }

    public void setResumes(RealmList<String> resumes) {
        realmSet$resumes(resumes);
    }

    public RealmList<String> getStops() {
        return realmGet$stops();
    }

    public void setStops(RealmList<String> stops) {
        realmSet$stops(stops);
    }


    public RealmList<String> getActionTriggerTimes() {
        return realmGet$actionTriggerTimes();
    }

    public void setActionTriggerTimes(RealmList<String> actionTriggerTimes) {
        realmSet$actionTriggerTimes(actionTriggerTimes);
    }

    public RealmList<Boolean> getActionSuccessStatuses() {
        return realmGet$actionSuccessStatuses();
    }

    public void setActionSuccessStatuses(RealmList<Boolean> actionSuccessStatuses) {
        realmSet$actionSuccessStatuses(actionSuccessStatuses);
    }

    public Long getCreatedAtLong() {
        return realmGet$createdAtLong();
    }

    public void setCreatedAtLong(Long createdAt) {
        realmSet$createdAtLong(createdAt);

    }

    /**
     * Builds the upload input from copies, so the result holds no live Realm lists or references
     * and can outlive this object. id, bradevoId, userId and createdAtLong must all be set: new
     * String and new Long throw NullPointerException on null. Empty lists are sent as empty
     * arrays. source is the same fixed literal on every record.
     */
    public CreateViewsDataPerVideoInput getAppSyncInput() {
        // Each list is copied element by element in stored order. Example: starts holding two
        // entries and actionSuccessStatuses holding one true give ArrayLists of sizes 2 and 1.
        return CreateViewsDataPerVideoInput.builder()
                .id(new String(realmGet$id()))
                .bradeVoId(new String(realmGet$bradevoId()))
                .userId(new String(realmGet$userId()))
                .createdAt(new Long(realmGet$createdAtLong()))
                .starts(new ArrayList<String>(realmGet$starts()))
                .resumes(new ArrayList<String>(realmGet$resumes()))
                .pauses(new ArrayList<String>(realmGet$pauses()))
                .ends(new ArrayList<String>(realmGet$ends()))
                .stops(new ArrayList<String>(realmGet$stops()))
                .actionSuccessStatuses(new ArrayList<Boolean>(realmGet$actionSuccessStatuses()))
                .actionTriggerTimes(new ArrayList<String>(realmGet$actionTriggerTimes()))
                .source("android_2.0.7")
                .build();
    }

    /**
     * These overrides use raw RealmList, so the typed accessors above convert without checking
     * element types.
     */
    @Override
    public RealmList realmGet$actionSuccessStatuses() {
        return actionSuccessStatuses;
    }

    @Override
    public RealmList realmGet$actionTriggerTimes() {
        return actionTriggerTimes;
    }

    @Override
    public String realmGet$bradevoId() {
        return bradevoId;
    }

    @Override
    public Long realmGet$createdAtLong() {
        return createdAtLong;
    }

    @Override
    public RealmList realmGet$ends() {
        return ends;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public RealmList realmGet$pauses() {
        return pauses;
    }

    @Override
    public RealmList realmGet$resumes() {
        return resumes;
    }

    @Override
    public RealmList realmGet$starts() {
        return starts;
    }

    @Override
    public RealmList realmGet$stops() {
        return stops;
    }

    @Override
    public String realmGet$userId() {
        return userId;
    }

    /**
     * The setters store the given list as is and do not copy it, so later changes to the passed
     * list show through this record while it is unmanaged.
     */
    @Override
    public void realmSet$actionSuccessStatuses(RealmList actionSuccessStatuses) {
        this.actionSuccessStatuses = actionSuccessStatuses;
    }

    @Override
    public void realmSet$actionTriggerTimes(RealmList actionTriggerTimes) {
        this.actionTriggerTimes = actionTriggerTimes;
    }

    @Override
    public void realmSet$bradevoId(String bradevoId) {
        this.bradevoId = bradevoId;
    }

    @Override
    public void realmSet$createdAtLong(Long createdAtLong) {
        this.createdAtLong = createdAtLong;
    }

    @Override
    public void realmSet$ends(RealmList ends) {
        this.ends = ends;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$pauses(RealmList pauses) {
        this.pauses = pauses;
    }

    @Override
    public void realmSet$resumes(RealmList resumes) {
        this.resumes = resumes;
    }

    @Override
    public void realmSet$starts(RealmList starts) {
        this.starts = starts;
    }

    @Override
    public void realmSet$stops(RealmList stops) {
        this.stops = stops;
    }

    @Override
    public void realmSet$userId(String userId) {
        this.userId = userId;
    }
}
