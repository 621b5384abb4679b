/*
 * Drives MenuActivity under Robolectric against the local backend that the LocalAws rule runs.
 * Each test seeds the main Realm with campaigns, builds the activity, then taps through menu rows,
 * gallery cards, campaign pages and item screens, checking the text, visibility and intents each
 * screen produces. Navigation relies on two helpers: top idles the main looper so pending fragment
 * transactions commit before the fragment in the menu container is read, and row lays out a
 * RecyclerView so its view holders exist before one is clicked. openFirstItem is the shared path
 * to a filled item screen, and FileUriImageView replaces ImageView's URI loading for the whole
 * class.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.Util.WebViewFragment;
import cn.bradevo.arapp.helloarvideo.testsupport.LocalAws;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowView;

/** The menu's rows, and gallery -> campaign -> item against the local AWS stand-in. */
@Config(shadows = MenuActivityTest.FileUriImageView.class)
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    /**
     * Runs the local backend around each test; the gallery and campaign screens fetch campaign
     * items and images from it.
     */
    @Rule
    public final LocalAws localAws = new LocalAws();

    /**
     * Assigned by each test, or by openFirstItem, before any helper runs; top() reads its fragment
     * manager, so calling top() earlier would throw NullPointerException.
     */
    private MenuActivity menu;

    @Test
    public void galleryOpensTheStoredCampaignAndAPageOpensItsItem() {
        // openFirstItem has already waited for the title to fill, so the text checks can read the
        // view directly.
        View item = openFirstItem();
        assertEquals("Red print", text(item, R.id.campaign_item_title_textview));
        assertEquals("A red print with a link.", text(item, R.id.campaign_item_desc_textview));
        assertEquals("Open", ((Button) item.findViewById(R.id.video_action_button)).getText().toString());
        // The video URI is set asynchronously once the item is loaded, so it is polled until
        // non-null before its suffix is checked.
        LocalAws.await(() -> shadowOf((VideoView) item.findViewById(R.id.videoview)).getVideoURIString() != null);
        assertTrue(shadowOf((VideoView) item.findViewById(R.id.videoview)).getVideoURIString().endsWith("item-1.mp4"));
    }

    @Test
    public void itemShareCarriesItsImageAndText() {
        View item = openFirstItem();
        // The item's image goes into the media store; its first row takes the bytes
        ShadowContentResolver media = shadowOf(menu.getContentResolver());
        // Sets the id the shadow resolver assigns to the next insert, so the inserted image row
        // lands at a URI the test can predict.
        media.setNextDatabaseIdForInserts(0);
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Any bytes the share code writes to that row's output stream are captured here, and the
        // share intent must then carry the same URI.
        media.registerOutputStream(row, jpeg);

        item.findViewById(R.id.share_button).performClick();
        // getNextStartedActivity hands back the oldest intent not yet consumed, which here is the
        // one the share click started.
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(row, share.getParcelableExtra(Intent.EXTRA_STREAM));
        // A JPEG of the item's image (Robolectric decodes it without its pixels, so only the format shows)
        assertEquals(0xFFD8, (jpeg.toByteArray()[0] & 0xFF) << 8 | (jpeg.toByteArray()[1] & 0xFF));
        // Only the prefix is checked: the text must begin with share_item_msg formatted with that
        // argument, and anything appended after it is ignored.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.share_item_msg, "SNAPFRAME")));
    }

    @Test
    public void closedScreensNoLongerFollowTheConnection() throws Exception {
        // Gallery -> campaign -> item, all stored with the item's image on disk
        CampaignViewModelTest.storeWithLocalImage(RuntimeEnvironment.getApplication(), RealmConfigurations.getMainRealmConfiguration());
        // The activity is built only after the data is stored, so the screens opened below read
        // the stored campaign and item.
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // Menu row 0 opens the gallery, and gallery row 0 opens the stored campaign.
        row(menu.findViewById(R.id.menu_recycler_view), 0).performClick();
        row(top().getView().findViewById(R.id.gallery_recycler_view), 0).performClick();
        top();
        // Opens the item screen the way a campaign page tap does, using the stored item's id; each
        // top() call idles the looper so the previous transaction has committed.
        menu.itemSelectionListener.onCampaignItemSelected("b1");
        top();
        // Captures each attached screen's no-connection banner while the gallery, campaign and
        // item screens are all open. The views stay referenced after their screens close, so their
        // visibility can still be read.
        List<View> closedBanners = new ArrayList<>();
        for (Fragment screen : menu.getSupportFragmentManager().getFragments()) {
            closedBanners.add(screen.getView().findViewById(R.id.no_connection_textview));
        }
        // Three back presses close the item, campaign and gallery screens in turn; idling after
        // each lets the pop commit before the next click.
        for (int i = 0; i < 3; i++) {
            menu.findViewById(R.id.back_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fresh gallery is opened after the old screens are gone, and it alone should react to
        // the lost connection.
        row(menu.findViewById(R.id.menu_recycler_view), 0).performClick();
        View gallery = top().getView();

        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Simulates a lost network by calling onLost, with a null network, on every callback
        // registered with the shadow connectivity manager.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        // Runs any UI updates the callbacks posted to the main thread before the banners are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The three closed screens' banners stay GONE while the new gallery's banner turns
        // VISIBLE, showing that only screens still open react to the connection.
        assertEquals(3, closedBanners.size());
        for (View banner : closedBanners) {
            assertEquals(View.GONE, banner.getVisibility());
        }
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.no_connection_textview).getVisibility());
    }

    @Test
    public void anItemWhoseImageIsNotOnDiskYetOpensWithoutTheShareButton() {
        // Unlike storeWithLocalImage, this stores an item whose image file has not been written to
        // the local image directory.
        store(CampaignViewModelTest.fetchedItem());
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        // what a tap on the item's campaign page does
        menu.itemSelectionListener.onCampaignItemSelected("b1");
        View item = top().getView();
        // The item screen shows the title of the item's campaign.
        assertEquals("Promo", text(item, R.id.campaign_title_textview));
        // With no image file on disk there is nothing to share, so the share button is hidden.
        assertEquals(View.GONE, item.findViewById(R.id.share_button).getVisibility());
    }

    @Test
    public void aCampaignWithoutItemsShowsItsCardAndOpensWithoutPages() {
        Campaign empty = new Campaign();
        empty.setUserId("user-2");
        empty.setTitle("Empty");
        // An empty id list rather than null, so the campaign has zero items.
        empty.setBradevoIds(new RealmList<String>());
        store(empty);
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        row(menu.findViewById(R.id.menu_recycler_view), 0).performClick();
        RecyclerView gallery = top().getView().findViewById(R.id.gallery_recycler_view);
        View card = row(gallery, 0);
        assertEquals("Empty", ((TextView) card.findViewById(R.id.campaign_title_text_view)).getText().toString());

        card.performClick();
        View view = top().getView();
        assertEquals("Empty", text(view, R.id.campaign_title_textview));
        // No items means the page indicator gets no dots.
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.campaign_page_indicator_layout)).getChildCount());
    }

    /**
     * Writes one object to the main Realm in its own transaction. copyToRealmOrUpdate needs a
     * primary key on the class and overwrites an existing row that has the same key instead of
     * adding a duplicate.
     */
    private static void store(RealmObject object) {
        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(object);
        realm.commitTransaction();
        realm.close();
    }

    /** Gallery -> the stored campaign -> its first page; returns the item's view once filled. */
    private View openFirstItem() {
        // Only the campaign is stored: its items are fetched when it is shown.
        Campaign stored = new Campaign();
        stored.setUserId("user-1");
        stored.setTitle("Spring Collection");
        stored.setUserDisplayName("BradeVo Studio");
        stored.setDescription("Three prints that come alive.");
        // Three ids, which is why the waits and asserts below expect three analytics rows, three
        // pages and three indicator dots.
        stored.setBradevoIds(new RealmList<>("item-1", "item-2", "item-3"));
        // This Realm stays open past the activity launch because the wait lambda below queries it;
        // it is closed once the campaign checks are done.
        Realm realm = Realm.getInstance(RealmConfigurations.getMainRealmConfiguration());
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(stored);
        realm.commitTransaction();

        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        row(menu.findViewById(R.id.menu_recycler_view), 0).performClick();
        RecyclerView gallery = top().getView().findViewById(R.id.gallery_recycler_view);
        // The gallery's adapter is attached only after its data loads, so rows are read only once
        // it exists.
        LocalAws.await(() -> gallery.getAdapter() != null);
        View card = row(gallery, 0);
        assertEquals("Spring Collection", ((TextView) card.findViewById(R.id.campaign_title_text_view)).getText().toString());

        card.performClick();
        // top() idles the looper, so the campaign fragment is committed before it is checked.
        Fragment campaign = top();
        assertTrue(campaign instanceof CampaignFragment);
        // The image directory is where item-1.jpg must appear once the campaign's item fetch has
        // saved it.
        File images = FileDataService.getMainDataService(menu).getLocalImageDir();
        // Waits for one ItemTotalAnalytics row per id (3 in all) and the first item's image file,
        // so the page checks run only once the items are loaded.
        LocalAws.await(() -> realm.where(ItemTotalAnalytics.class).findAll().size() == 3
                && new File(images, "item-1.jpg").exists());
        View view = campaign.getView();
        assertEquals("Spring Collection", text(view, R.id.campaign_title_textview));
        assertEquals("BradeVo Studio", text(view, R.id.campaign_author_textview));
        assertEquals("Three prints that come alive.", text(view, R.id.campaign_description_textview));
        ViewPager pages = view.findViewById(R.id.campaign_items_viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) view.findViewById(R.id.campaign_page_indicator_layout)).getChildCount());
        realm.close();

        // The ViewPager must be measured and laid out before its page fragments exist; child
        // fragment 0 is the first page, and clicking its view opens that item.
        layout(pages);
        campaign.getChildFragmentManager().getFragments().get(0).getView().performClick();
        View item = top().getView();
        // Waits for the item's title to fill, so callers get a populated view.
        LocalAws.await(() -> text(item, R.id.campaign_item_title_textview).length() > 0);
        return item;
    }

    @Test
    public void shareAboutContactAndWebsiteRowsDoTheirPart() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        RecyclerView rows = menu.findViewById(R.id.menu_recycler_view);

        // Row 1 starts an ACTION_SEND intent whose text begins with share_app_msg.
        row(rows, 1).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(menu.getString(R.string.share_app_msg)));

        // Row 2 opens a screen whose description text starts with the expected prefix.
        row(rows, 2).performClick();
        assertTrue(text(top().getView(), R.id.description_text_view).startsWith("SNAPFRAME"));

        // Row 3 starts a chooser; the mail intent it wraps is read back from EXTRA_INTENT and must
        // carry a mailto address.
        row(rows, 3).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:info@mail.example", mail.getDataString());

        // Row 4 replaces the menu container's fragment with a WebViewFragment that holds the
        // expected URL.
        row(rows, 4).performClick();
        assertEquals("https://site.example", ((WebViewFragment) top()).getUrl());
    }

    /**
     * Idles the main looper first so pending fragment transactions commit, then returns whatever
     * fragment sits in the menu container, or null if it is empty.
     */
    private Fragment top() {
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.menu_fragment_layout);
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so asking
     * for a row that does not fit on the 1080 by 1920 layout throws NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Gives the view a fixed 1080 by 1920 size with EXACTLY specs and lays it out at the origin,
     * so RecyclerView and ViewPager create their children.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * lacks the id.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Robolectric's ImageDecoder cannot open a file Uri's descriptor; a device decodes the file. */
    @Implements(ImageView.class)
    public static class FileUriImageView extends ShadowView {
        /**
         * Robolectric calls this in place of ImageView's own URI loading; Drawable.createFromPath
         * returns null when the file cannot be decoded, leaving the image empty.
         */
        @Implementation
        protected Drawable getDrawableFromUri(Uri uri) {
            return Drawable.createFromPath(uri.getPath());
        }
    }
}
