package cn.bradevo.arapp.helloarvideo.Menu;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.Start.BradeVoApplication;
import cn.bradevo.arapp.helloarvideo.Start.ConnectionReceiver;
import cn.bradevo.arapp.helloarvideo.Util.Alerts;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

import java.util.ArrayList;

import javax.annotation.Nullable;

/**
 * A fragment that showcases a campaign. It shows a title, author & description of the campaign
 * and a ViewPager in which each page showcases one item. Clicking on an item will bring up the
 * CampaignItemFragment and show that item. CampaignFragment manages all items at once.
 */
public class CampaignFragment extends Fragment {
    private TextView titleTextView;
    private TextView authorTextView;
    private TextView descriptionTextView;
    private ViewPager viewPager;
    private Button dots[];
    private LinearLayout pageIndicator;
    private Uri[] imageUris;
    private LottieAnimationView loadingIndicator;
    private TextView noConnectionTextView;

    private String campaignId;
    private CampaignViewModel viewModel;
    private ConnectionReceiver.ConnectionListener connectionListener;

    private SelectionListener selectionListener;

    void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public CampaignFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_campaign, container, false);

        titleTextView = view.findViewById(R.id.campaign_title_textview);
        authorTextView = view.findViewById(R.id.campaign_author_textview);
        descriptionTextView = view.findViewById(R.id.campaign_description_textview);
        viewPager = view.findViewById(R.id.campaign_items_viewpager);
        pageIndicator = view.findViewById(R.id.campaign_page_indicator_layout);
        loadingIndicator = view.findViewById(R.id.loading_indicator);

        noConnectionTextView = view.findViewById(R.id.no_connection_textview);
        noConnectionTextView.setVisibility(View.GONE);

        setupConnectionListener();

        // adjust viewpager height
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)viewPager.getLayoutParams();
        params.height = screenHeight / 3;

        if (viewModel == null && campaignId != null) {
            // setup view model
            setupViewModel();
        }

        return view;
    }

    private void setupConnectionListener() {
        // connection listener
        BradeVoApplication application = (BradeVoApplication)getActivity().getApplication();

        application.addConnectionListener(connectionListener = new ConnectionReceiver.ConnectionListener() {
            @Override
            public void onNetworkConnectionChanged(final boolean isConnected) {
                // UI changes have to be run on the UI thread. This method is called on a background thread
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateConnectionUI(isConnected);
                    }
                });
            }
        });

        updateConnectionUI(application.isConnected());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view registers its own listener
        ((BradeVoApplication) getActivity().getApplication()).removeConnectionListener(connectionListener);
    }

    private void updateConnectionUI(boolean isConnected) {
        // toggle no internet layout to display properly
        int noConnectionVisibility = isConnected ? View.GONE : View.VISIBLE;
        noConnectionTextView.setVisibility(noConnectionVisibility);
    }

    void setCampaignId(String campaignId) {
        this.campaignId = campaignId;

        // setup view model only if in proper lifecycle
        if (getContext() != null) {
            setupViewModel();
        }
    }

    private void setupViewModel() {
        viewModel = new CampaignViewModel(getContext(),
                RealmConfigurations.getMainRealmConfiguration(),
                campaignId,
                FileDataService.getMainDataService(getContext()));
        viewModel.liveData.observe(this, dataObserver);
    }

    private void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    private void showError() {
        loadingIndicator.setVisibility(View.GONE);
        Alerts.showGenericAlert(getContext());
    }

    private void display(Campaign campaign, @Nullable Uri[] imageUris) {
        titleTextView.setText(campaign.getTitle());
        authorTextView.setText(campaign.getUserDisplayName());
        descriptionTextView.setText(campaign.getDescription());

        if (imageUris == null) {
            // something went wrong
            return;
        }

        this.imageUris = imageUris;

        // setup pager adapter
        viewPager.setAdapter(new CampaignPageAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(pageChangeListener);

        // display page indicator to indicate how many items there are and what is selected
        setupPageIndicator();
        if (dots.length > 0) {
            selectDot(0);
        }
    }

    /**
     * Setup the page indicator (little dots under the ViewPager) in the LinearLayout view
     */
    private void setupPageIndicator() {
        // remove any dots that might already exist
        pageIndicator.removeAllViews();

        ArrayList<Button> dotList = new ArrayList<>();

        // create all dots for page indicator
        for (int i = 0; i < imageUris.length; i++) {
            Button dot = new Button(getContext(), null, 0, R.style.Widget_AppCompat_Button_Borderless);

            // set background dot drawable and add to array of all dots
            dot.setBackgroundResource(R.drawable.page_indicator_dot);
            dotList.add(dot);
            pageIndicator.addView(dot);

            // prettify - set width and height as well as right margin
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dot.getLayoutParams();

            int size = (int) getResources().getDimension(R.dimen.page_indicator_size);
            params.height = size;
            params.width = size;

            int spacing = (int) getResources().getDimension(R.dimen.page_indicator_spacing);
            params.rightMargin = spacing;
        }

        // save list of dots in an array
        dots = dotList.toArray(new Button[0]);
    }

    /**
     * Changes a dot (button with custom background) to be the 'selected' color instead of a grayscale
     */
    private void selectDot(int i) {
        Button dot = dots[i];
        dot.setBackgroundResource(R.drawable.page_indicator_dot_selected_light);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private Observer<LiveDataWrapper<CampaignViewModel.Data>> dataObserver = new Observer<LiveDataWrapper<CampaignViewModel.Data>>() {
        @Override
        public void onChanged(@Nullable LiveDataWrapper<CampaignViewModel.Data> data) {
            // determine what to display
            switch(data.getStatus()) {
                case UNINITIALISED:
                case LOADING: {
                    showLoading();
                    break;
                }
                case SUCCESS: {
                    // hide loading indicator
                    loadingIndicator.setVisibility(View.GONE);

                    CampaignViewModel.Data campaignData = data.getData();
                    display(campaignData.campaign, campaignData.itemBackgroundUris);

                    break;
                }
                case FAILURE: {
                    showError();
                    break;
                }
            }
        }
    };

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // deselect old dots
            for (Button dot : dots) {
                dot.setBackgroundResource(R.drawable.page_indicator_dot);
            }

            // select newest dot
            selectDot(position);
            viewPager.setCurrentItem(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    // Adapter for the viewpager, one page per campaign item.
    private class CampaignPageAdapter extends FragmentStatePagerAdapter {

        CampaignPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return imageUris.length;
        }

        @Override
        public Fragment getItem(final int position) {
            // get fragment and display data
            CampaignPageFragment fragment = new CampaignPageFragment();
            fragment.display(imageUris[position]);
            fragment.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CampaignViewModel.Data data = viewModel.liveData.getValue().getData();

                    // cheap way to determine if data has actually been fetched and is ready
                    if (data == null) {
                        return;
                    }

                    String itemId = data.campaign.getBradevoIds().get(position);

                    // notify listener of selection
                    if (itemId != null && selectionListener != null) {
                        selectionListener.onCampaignItemSelected(itemId);
                    }
                }
            });

            return fragment;
        }
    }

    /**
     * Listener to to listen for any campaign items selected.
     */
    interface SelectionListener {
        void onCampaignItemSelected(String itemId);
    }
}
