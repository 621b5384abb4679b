package cn.bradevo.arapp.helloarvideo.Menu;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.DataServices.FileDataService;
import cn.bradevo.arapp.helloarvideo.API.DataServices.VideoAction;
import cn.bradevo.arapp.helloarvideo.API.Models.ItemTotalAnalytics;
import cn.bradevo.arapp.helloarvideo.Start.BradeVoApplication;
import cn.bradevo.arapp.helloarvideo.Start.ConnectionReceiver;
import cn.bradevo.arapp.helloarvideo.Util.Alerts;
import cn.bradevo.arapp.helloarvideo.Util.LiveDataWrapper;
import cn.bradevo.arapp.helloarvideo.Util.RealmConfigurations;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.crashlytics.android.Crashlytics;

import java.io.IOException;

/**
 * A fragment that showcases an item and all its information. It shows the campaign title, the title
 * & description of the item, its video, a share button and an optional video action button.
 */
public class CampaignItemFragment extends Fragment {
    static final String TAG = CampaignItemFragment.class.getSimpleName();

    private TextView campaignTitleTextView;
    private TextView itemTitleTextView;
    private TextView itemDescriptionTextView;
    private Button videoActionButton;
    private VideoView videoView;
    private ImageButton shareButton;
    private FrameLayout videoLayout;
    private LottieAnimationView videoLoadingIndicator;
    private TextView noConnectionTextView;

    private String bradevoId;
    private CampaignItemViewModel viewModel;
    private VideoAction videoAction;
    private ConnectionReceiver.ConnectionListener connectionListener;

    private listener listener;
    public void setListener(listener listener) {
        this.listener = listener;
    }

    /**
     * Listener to notify anyone who is interested in this fragment when the user wants
     * to see a web page about this item.
     */
    public interface listener {
        void openWebViewFragment(String url);
    }

    public CampaignItemFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_campaign_item, container, false);

        campaignTitleTextView = view.findViewById(R.id.campaign_title_textview);
        itemTitleTextView = view.findViewById(R.id.campaign_item_title_textview);
        itemDescriptionTextView = view.findViewById(R.id.campaign_item_desc_textview);
        videoActionButton = view.findViewById(R.id.video_action_button);
        videoActionButton.setOnClickListener(videoActionButtonListener);

        videoView = view.findViewById(R.id.videoview);
        videoLayout = view.findViewById(R.id.video_layout);

        videoLoadingIndicator = view.findViewById(R.id.video_loading_indicator);
        videoLoadingIndicator.setVisibility(View.GONE);

        shareButton = view.findViewById(R.id.share_button);
        shareButton.setOnClickListener(shareListener);
        shareButton.setVisibility(View.GONE);

        noConnectionTextView = view.findViewById(R.id.no_connection_textview);
        noConnectionTextView.setVisibility(View.GONE);

        setupConnectionListener();

        // adjust video layout height
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)videoLayout.getLayoutParams();
        params.height = screenHeight / 3;

        if (viewModel == null && bradevoId != null) {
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

    /**
     * Sets the ID of the item that this fragment is going to showcase.
     * @param bradevoId Unique identifier of the item. In the db and backend this is called bradevo_id
     */
    public void setBradevoId(String bradevoId) {
        this.bradevoId = bradevoId;

        // setup view model only if in proper lifecycle
        if (getContext() != null) {
            setupViewModel();
        }
    }

    private void setupViewModel() {
        viewModel = new CampaignItemViewModel(bradevoId,
                RealmConfigurations.getMainRealmConfiguration(),
                FileDataService.getMainDataService(getContext()),
                getContext());
        viewModel.liveData.observe(this, dataObserver);

        // start viewModel to fetch/update data
        viewModel.startDataObservation();
    }

    private void showError() {
        Alerts.showGenericAlert(getContext());
    }

    private void displayData(CampaignItemViewModel.Data data) {
        ItemTotalAnalytics item = data.item;

        if (item == null) {
            // something went wrong
            return;
        }

        campaignTitleTextView.setText(item.getCampaign().getTitle());
        itemTitleTextView.setText(item.getDisplayName());
        itemDescriptionTextView.setText(item.getDescription());
        // sharing needs the item's image on disk
        shareButton.setVisibility(data.imageUri == null ? View.GONE : View.VISIBLE);

        if (data.videoUri != null) {
            new StreamVideo(data.videoUri).execute();
        }

        // display action button if this item has an action
        videoAction = data.videoAction;
        int videoActionVisibility = videoAction == null ? View.GONE : View.VISIBLE;

        if (videoAction != null) {
            videoActionButton.setText(videoAction.getName());
        }
        videoActionButton.setVisibility(videoActionVisibility);
    }

    private final View.OnClickListener videoActionButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (videoAction == null) {
                return;
            }

            switch (videoAction.getType()) {
                case LINK: {
                    // open link in an external app
                    final Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(videoAction.getUri());
                    startActivity(intent);
                    break;
                }
                case IN_APP_LINK: {
                    // open in a web view
                    listener.openWebViewFragment(videoAction.getUri().toString());
                    break;
                }
                case AR_MODEL: {
                    final Intent intent = new Intent(Intent.ACTION_VIEW);

                    // sample glTF model shown in the AR viewer
                    Uri uri = Uri.parse("https://raw.githubusercontent.com/KhronosGroup/glTF-Sample-Models/master/2.0/Avocado/glTF/Avocado.gltf");

                    intent.setData(uri);
                    intent.setPackage("com.google.ar.core");
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    final Observer<LiveDataWrapper<CampaignItemViewModel.Data>> dataObserver = new Observer<LiveDataWrapper<CampaignItemViewModel.Data>>() {
        @Override
        public void onChanged(LiveDataWrapper<CampaignItemViewModel.Data> data) {
            Log.d(TAG, "data was updated");

            // determine what to display
            switch(data.getStatus()) {
                case UNINITIALISED:
                case LOADING:
                    break;
                case SUCCESS: {
                    displayData(data.getData());
                    break;
                }
                case FAILURE: {
                    showError();
                    break;
                }
            }
        }
    };

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // start a share intent from this fragment by implicitly passing in all necessary parameters
            Intent sharingIntent = new Intent();

            sharingIntent.setAction(Intent.ACTION_SEND);

            // sharing image
            Uri imageUri = viewModel.liveData.getValue().getData().imageUri;

            ContentResolver cr = getActivity().getContentResolver();

            // Since image is saved as a URI, we first need to convert it into multi-media bytes.
            Bitmap bitmap;

            // embed image in share intent
            try {
                bitmap = MediaStore.Images.Media.getBitmap(cr, imageUri);
                String url = MediaStore.Images.Media.insertImage(cr, bitmap, "Image Description", null);
                Uri imageUrl = Uri.parse(url);

                sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUrl);

                // embed image description and Google Play link in share intent
                String msg = String.format(getString(R.string.share_item_msg), "SNAPFRAME");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, msg + " https://play.google.com/store/apps/details?id=bradevo.arapp");

                // setup flags
                // allow reading the URI to which we embedded the image
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // to ensure that the bytes represent an image for other apps
                sharingIntent.setType("image/jpg");

                // start the built intent
                startActivity(sharingIntent);

            } catch (IOException e) {
                Log.d(TAG, "Failed to share image");
                Crashlytics.logException(e);
                e.printStackTrace();

                Alerts.showGenericAlert(getContext());
            }
        }
    };

    // used to play the campaign video
    private class StreamVideo extends AsyncTask<Void, Void, Void> {

        private Uri videoUri;

        public StreamVideo(Uri videoUri) {
            this.videoUri = videoUri;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            videoLoadingIndicator.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            try{
                MediaController mediacontroller = new MediaController(getContext());
                mediacontroller.setAnchorView(videoView);

                videoView.setMediaController(mediacontroller);
                videoView.setVideoURI(videoUri);
                videoView.requestFocus();

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    // hide the loading indicator and start looping playback once prepared
                    public void onPrepared(MediaPlayer mp) {
                        videoLoadingIndicator.setVisibility(View.GONE);
                        mp.setLooping(true);
                        videoView.start();
                    }
                });
            }
            catch(Exception e){
                Alerts.showGenericAlert(getContext());
                Log.d(TAG, "Failed to play video: " + videoUri);
                Crashlytics.logException(e);
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
        }
    }
}
