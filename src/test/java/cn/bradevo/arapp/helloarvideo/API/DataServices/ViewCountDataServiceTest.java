package cn.bradevo.arapp.helloarvideo.API.DataServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.bradevo.arapp.helloarvideo.API.Models.ViewsDataPerVideo;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewCountDataServiceTest {

    @Test
    public void eventsOfOneVideoGoIntoOneRowAndSuccessAddsOnlyAStatus() {
        Context context = RuntimeEnvironment.getApplication();
        Realm.init(context);
        RealmConfiguration config = RealmConfigurations.getMainRealmConfiguration();
        ViewCountDataService service = new ViewCountDataService(context, config);

        for (int i = 0; i < 2; i++) {
            service.saveStartEvent("b1");
            service.savePauseEvent("b1");
        }
        service.saveActionEvent("b1", ViewCountDataService.VideoActionViewType.SUCCESS);

        Realm realm = Realm.getInstance(config);
        RealmResults<ViewsDataPerVideo> rows = realm.where(ViewsDataPerVideo.class).findAll();
        assertEquals(1, rows.size());
        ViewsDataPerVideo row = rows.get(0);
        assertEquals(2, row.getStarts().size());
        assertEquals(2, row.getPauses().size());
        assertEquals(Collections.singletonList(true), row.getActionSuccessStatuses());
        assertTrue(row.getActionTriggerTimes().isEmpty());
        realm.close();
    }
}
