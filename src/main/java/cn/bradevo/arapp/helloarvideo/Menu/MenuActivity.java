/*
 * Shows the app menu as a five-row list and opens each choice either as a fragment layered into a
 * hidden container or as an outside intent. Fragments are chained through listener fields: a
 * gallery pick opens a campaign, a campaign item opens its detail, and that detail can open a web
 * page, each added on top of the last. Every fragment goes through showFragment, which reveals the
 * container and back button the first time. onBackPressed pops one layer and hides both again once
 * the back stack is empty.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;
import cn.bradevo.arapp.helloarvideo.Util.WebViewFragment;

public class MenuActivity extends AppCompatActivity {

    private ImageButton backButton;
    private ImageButton closeButton;
    private TextView versionTextView;
    private RecyclerView menuListView;
    /**
     * Same container as fragmentLayout, kept as an id because fragment transactions address their
     * container by id.
     */
    private int fragmentLayoutId;
    private ConstraintLayout fragmentLayout;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        this.backButton = findViewById(R.id.back_button);
        this.backButton.setOnClickListener(backClickListener);
        // Hidden until showFragment puts the first fragment on screen; onBackPressed hides it
        // again.
        this.backButton.setVisibility(View.GONE);

        this.closeButton = findViewById(R.id.close_button);
        this.closeButton.setOnClickListener(closeClickListener);

        this.versionTextView = findViewById(R.id.version_textView);
        final String versionText = this.getString(R.string.app_version).toUpperCase() + " 2.0.7";
        this.versionTextView.setText(versionText);

        this.fragmentLayoutId = R.id.menu_fragment_layout;
        this.fragmentManager = this.getSupportFragmentManager();

        this.fragmentLayout = findViewById(R.id.menu_fragment_layout);
        // Starts hidden so only the menu list shows; showFragment reveals it and gives it a
        // background.
        this.fragmentLayout.setVisibility(View.GONE);

        this.menuListView = findViewById(R.id.menu_recycler_view);
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.menuListView.setLayoutManager(layoutManager);
        // The adapter's row count is constant, so the list need not re-measure itself when items
        // change.
        this.menuListView.setHasFixedSize(true);

        this.menuListView.setAdapter(new MenuListAdapter(this, menuListener));
    }

    /**
     * Turns a gallery tap into a campaign screen; that fragment in turn reports item picks to
     * itemSelectionListener.
     */
    private final GalleryGridAdapter.SelectionListener galleryListener = new GalleryGridAdapter.SelectionListener() {
        @Override
        public void onItemClicked(final String campaignId) {
            final CampaignFragment campaignFragment = new CampaignFragment();
            campaignFragment.setSelectionListener(itemSelectionListener);
            showFragment(campaignFragment);
            // The setter runs after showFragment because commit() only schedules the transaction,
            // so the fragment gets its id before it is attached.
            campaignFragment.setCampaignId(campaignId);
        }
    };

    private void showGallery() {
        final GalleryFragment galleryFragment = new GalleryFragment();
        showFragment(galleryFragment);
        galleryFragment.setListener(galleryListener);
        // The view model is built on the main Realm configuration from RealmConfigurations.
        galleryFragment.setViewModel(new GalleryViewModel(getApplicationContext(), RealmConfigurations.getMainRealmConfiguration()));
    }

    final CampaignFragment.SelectionListener itemSelectionListener = new CampaignFragment.SelectionListener() {
        @Override
        public void onCampaignItemSelected(String bradevoId) {
            CampaignItemFragment campaignItemFragment = new CampaignItemFragment();
            showFragment(campaignItemFragment);
            campaignItemFragment.setBradevoId(bradevoId);
            // The detail fragment's web request is routed back here so the page opens as one more
            // layer on the same back stack.
            campaignItemFragment.setListener(new CampaignItemFragment.listener() {
                @Override
                public void openWebViewFragment(String url) {
                    openWebFragment(url);
                }
            });
        }
    };

    private void openWebFragment(String url) {
        final WebViewFragment fragment = new WebViewFragment();
        showFragment(fragment);
        fragment.setHidesCloseButton(true);
        fragment.setUrl(url);
    }

    private MenuListAdapter.SelectionListener menuListener = new MenuListAdapter.SelectionListener() {
        @Override
        public void onClick(int row) {
            // Row numbers follow the order of rowTitleIds in MenuListAdapter: gallery, share,
            // about, contact, website; any other value is ignored.
            switch (row) {
                case 0:
                    showGallery();
                    break;
                case 1:
                    shareApp();
                    break;
                case 2:
                    final AboutFragment aboutFragment = new AboutFragment();
                    showFragment(aboutFragment);
                    break;
                case 3:
                    contactUs();
                    break;
                case 4:
                    openWebFragment("https://site.example");
                    break;
            }
        }
    };

    private void showFragment(final Fragment fragment) {
        // Only the first fragment of a stack needs to reveal the container and back button; later
        // calls find it visible already.
        if (fragmentLayout.getVisibility() == View.GONE) {
            this.fragmentLayout.setVisibility(View.VISIBLE);
            this.fragmentLayout.setBackgroundResource(R.color.mainDark);
            this.backButton.setVisibility(View.VISIBLE);
        }
        final FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction()
                .setCustomAnimations(R.animator.slide_from_right, R.animator.slide_from_left)
                .addToBackStack(null);
        // add rather than replace leaves earlier fragments beneath the new one, and the back stack
        // entry lets each back press remove exactly one of them.
        fragmentTransaction.add(this.fragmentLayoutId, fragment).commit();
    }

    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            onBackPressed();
        }
    };

    private void contactUs() {
        String email = "info@mail.example";
        Uri uri = Uri.parse("mailto:" + email);
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email; subject
        // and body start empty.
        Intent mailto = new Intent(Intent.ACTION_SENDTO, uri);
        mailto.putExtra(Intent.EXTRA_SUBJECT, "");
        mailto.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(mailto, null));
    }

    private void shareApp() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The shared text is the localized share message followed by the store listing link.
        shareIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.share_app_msg) + " https://play.google.com/store/apps/details?id=bradevo.arapp");
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    private final View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
            // Called right after finish() so it replaces the exit transition of this activity.
            overridePendingTransition(R.animator.nothing, R.animator.nothing);
        }
    };


    @Override
    public void onBackPressed() {
        // The framework pops the top fragment if there is one; with an empty back stack it
        // finishes the activity instead.
        super.onBackPressed();
        // Once the last fragment is gone, hide the container and back button so the menu list
        // stands alone again.
        if (this.fragmentManager.getBackStackEntryCount() == 0) {
            backButton.setVisibility(View.GONE);
            this.fragmentLayout.setVisibility(View.GONE);
        }
    }
}
