/*
 * Upgrades the default Realm schema step by step from oldVersion. Step 0 to 1 creates the
 * FileModel and Campaign tables, renames and retypes fields of ViewsDataPerVideo, and adds fields
 * and links to ItemTotalAnalytics; step 1 to 2 adds two string lists to ViewsDataPerVideo. Because
 * oldVersion is incremented after the first step, a version 0 file runs both steps in one call.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.util.Log;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.FileModel;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.util.Date;

public class DefaultRealmMigration implements RealmMigration {
  private static String TAG = DefaultRealmMigration.class.getSimpleName();

  @Override
  public boolean equals(Object obj) {
    // Any two instances are equal, so Realm configurations that each hold their own instance can
    // still compare as the same.
    return obj instanceof DefaultRealmMigration;
  }

  @Override
  public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
    RealmSchema schema = realm.getSchema();

    Log.d(TAG, String.format("Migrating default realm from %d to %d", oldVersion, newVersion));

    // Version 0 -> 1
    if (oldVersion == 0) {
      // Creates the FileModel table with id as primary key; the links added to ItemTotalAnalytics
      // below need it to exist first.
      schema.create(FileModel.class.getSimpleName())
          .addField("id", String.class)
          .addField("bucket", String.class)
          .addField("region", String.class)
          .addField("key", String.class)
          .addPrimaryKey("id");

      schema.create(Campaign.class.getSimpleName())
          .addField("id", String.class)
          .addField("searchKeywords", String.class)
          .addRealmListField("tags", String.class)
          .addRealmListField("bradevoIds", String.class)
          .addField("isPublic", Boolean.class)
          .addField("userDisplayName", String.class)
          .addField("title", String.class)
          .addField("userId", String.class)
          .addField("description", String.class)
          .addPrimaryKey("id");

      // Renamed before the next step so later code uses the new field name.
      schema.get(ViewsDataPerVideo.class.getSimpleName())
          .renameField("bradeVoId", "bradevoId");

      // The new field is added, then each row copies its value, then the old field is dropped;
      // e.g. createdAt 42 becomes "42" and then 42L in createdAtLong.
      schema.get(ViewsDataPerVideo.class.getSimpleName())
          .addField("createdAtLong", Long.class)
          .transform(new RealmObjectSchema.Function() {
            @Override
            public void apply(DynamicRealmObject object) {
              Integer asInt = object.getInt("createdAt");
              object.set("createdAtLong", new Long(asInt.toString()));
            }
          })
          .removeField("createdAt");

      // The three link fields point at the FileModel and Campaign schemas created above, so this
      // has to come after them.
      schema.get(ItemTotalAnalytics.class.getSimpleName())
          .addField("videoUpdateDate", Date.class)
          .addField("isPremium", Boolean.class)
          .addField("displayName", String.class)
          .addRealmObjectField("imageFileModel", schema.get(FileModel.class.getSimpleName()))
          .addRealmObjectField("videoFileModel", schema.get(FileModel.class.getSimpleName()))
          .addRealmObjectField("campaign", schema.get(Campaign.class.getSimpleName()));

      // Moves on to the next step so the version 1 to 2 change below also runs in this call.
      oldVersion++;
    }

    // Version 1 -> 2
    if (oldVersion == 1) {
      schema.get(ViewsDataPerVideo.class.getSimpleName())
              .addRealmListField("pauses", String.class)
              .addRealmListField("ends", String.class);
    }
  }
}
