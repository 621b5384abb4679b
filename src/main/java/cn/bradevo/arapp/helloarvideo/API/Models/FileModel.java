/*
 * Realm model of a stored file's location, identified by region, bucket and key. The primary key
 * is rebuilt by every setter once all three parts are non-null, joined with underscores, and the
 * copyData overloads fill the parts from four generated GraphQL location types. The name helpers
 * all work from the last path segment of the key.
 */
package cn.bradevo.arapp.helloarvideo.API.Models;

import com.amazonaws.amplify.generated.graphql.BatchGetItemTotalAnalyticsQuery;
import com.amazonaws.amplify.generated.graphql.GetItemTotalAnalyticsQuery;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FileModel extends RealmObject {
    @PrimaryKey
    private String id;
    private String key;
    private String bucket;
    private String region;


    public FileModel() {

    }

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
        this.updateId();
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
        this.updateId();
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
        this.updateId();
    }

    /**
     * For example, region "r", bucket "b" and key "img/a.png" give "r_b_img/a.png"; while any part
     * is null the id keeps its previous value.
     */
    private void updateId(){
        if(region != null && bucket != null && key != null){
            this.id = region + "_" + bucket + "_" + key;
        }
    }

    /**
     * Takes the text after the last slash: "img/a.png" gives "a.png", and a key with no slash is
     * returned whole. The key must be set, or split is called on null.
     */
    public String getNameWithExtension(){
        String[] keyComps = this.getKey().split("/");
        return keyComps[keyComps.length-1];
    }
    /**
     * Keeps only what comes before the first dot, so "a.tar.gz" gives "a", while a name with no
     * dot is returned unchanged.
     */
    public String getNameWithoutExtension(){
        String nameWithExt = this.getNameWithExtension();
        String[] nameWithExtComps = nameWithExt.split("\\.");
        return nameWithExtComps[0];
    }

    /**
     * Returns the part after the last dot, so "a.tar.gz" gives "gz". A name without a dot gives "".
     */
    public String getExtension(){
        String nameWithExt = this.getNameWithExtension();
        String[] nameWithExtComps = nameWithExt.split("\\.");
        return nameWithExtComps.length > 1 ? nameWithExtComps[nameWithExtComps.length - 1] : "";
    }

    /**
     * Key, bucket and region are set in turn, so the id is formed by the last setter, which is
     * setRegion.
     */
    public void copyData(GetItemTotalAnalyticsQuery.ImageFileLocation imageFileLocation){
        this.setKey(imageFileLocation.key());
        this.setBucket(imageFileLocation.bucket());
        this.setRegion(imageFileLocation.region());
    }

    public void copyData(GetItemTotalAnalyticsQuery.VideoFileLocation videoFileLocation){
        this.setKey(videoFileLocation.key());
        this.setBucket(videoFileLocation.bucket());
        this.setRegion(videoFileLocation.region());
    }

    public void copyData(BatchGetItemTotalAnalyticsQuery.ImageFileLocation imageFileLocation){
        this.setKey(imageFileLocation.key());
        this.setBucket(imageFileLocation.bucket());
        this.setRegion(imageFileLocation.region());
    }

    public void copyData(BatchGetItemTotalAnalyticsQuery.VideoFileLocation videoFileLocation){
        this.setKey(videoFileLocation.key());
        this.setBucket(videoFileLocation.bucket());
        this.setRegion(videoFileLocation.region());
    }
}
