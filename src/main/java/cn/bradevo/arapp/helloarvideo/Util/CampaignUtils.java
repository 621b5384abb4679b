package cn.bradevo.arapp.helloarvideo.Util;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import javax.annotation.Nonnull;

public class CampaignUtils {

  /**
   * Finds the item whose bradevoId equals the campaign's background image name without extension.
   * Returns null when none matches. The Realm is left open, which a returned managed object needs.
   */
  public static ItemTotalAnalytics getFirstItem(@Nonnull Campaign campaign, @Nonnull RealmConfiguration realmConfig) {
    Realm realm = Realm.getInstance(realmConfig);
    return realm.where(ItemTotalAnalytics.class).equalTo("bradevoId", campaign.getBackgroundImageNameWithoutExt()).findFirst();
  }

  // Returns the items in the Realm collection as an array
  public static Campaign[] toArray(RealmResults<Campaign> results) {
    Campaign[] array = new Campaign[results.size()];
    int i = 0;
    for (Campaign c : results) {
      array[i++] = c;
    }
    return array;
  }
}
