/*
 * Shows the campaigns of a GalleryViewModel as a three-column grid, with a loading animation, an
 * empty-state text and a no-connection text. The host must call setViewModel before the fragment
 * resumes, because onResume observes the model's campaignLiveData and asks it to build data. Each
 * array the model emits replaces the adapter. Taps on a cell pass through selectionListener to
 * whatever listener the host last set. Connection state comes from the application: the view shows
 * the current state at creation and follows changes until it is destroyed, while onDestroy
 * detaches from and cleans up the model.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.API.Models.Campaign;
import cn.bradevo.arapp.helloarvideo.Start.BradeVoApplication;
import cn.bradevo.arapp.helloarvideo.Start.ConnectionReceiver;

import com.airbnb.lottie.LottieAnimationView;
import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;

/**
 * Displays a grid of local campaigns
 */
public class GalleryFragment extends Fragment {
    private RecyclerView recyclerView;
    private LottieAnimationView loadingIndicator;
    private TextView placeholderTextView;
    private TextView noConnectionTextView;

    private GalleryViewModel viewModel;
    private GalleryGridAdapter.SelectionListener listener;
    private ConnectionReceiver.ConnectionListener connectionListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        // Three cells per row.
        int spanCount = 3;
        recyclerView = view.findViewById(R.id.gallery_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);

        placeholderTextView = view.findViewById(R.id.empty_text_view);
        placeholderTextView.setVisibility(View.GONE);

        this.loadingIndicator = view.findViewById(R.id.loading_indicator);

        this.noConnectionTextView = view.findViewById(R.id.no_connection_textview);
        this.noConnectionTextView.setVisibility(View.GONE);

        setupConnectionListener();

        return view;
    }

    public void setViewModel(GalleryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The adapter gets this wrapper rather than listener itself, so a tap reaches the listener set
     * most recently by setListener.
     */
    private GalleryGridAdapter.SelectionListener selectionListener =
            new GalleryGridAdapter.SelectionListener() {
                @Override
                public void onItemClicked(String campaignId) {
                    listener.onItemClicked(campaignId);
                }
            };

    public void setListener(GalleryGridAdapter.SelectionListener listener) {
        this.listener = listener;
    }

    private Observer<Pair<Campaign, Uri>[]> dataObserver = new Observer<Pair<Campaign, Uri>[]>() {
        @Override
        public void onChanged(Pair<Campaign, Uri>[] data) {
            // The loading animation is hidden on the first emission, whatever it holds.
            GalleryFragment.this.loadingIndicator.setVisibility(View.GONE);
            // Both null and an empty array show the placeholder; GalleryViewModel emits null when
            // there are no campaigns.
            if (data != null && data.length != 0) {
                GalleryFragment.this.placeholderTextView.setVisibility(View.GONE);
                // A new adapter per emission rebinds the whole grid.
                GalleryGridAdapter adapter = new GalleryGridAdapter(getActivity(), data, selectionListener);
                GalleryFragment.this.recyclerView.setAdapter(adapter);
            } else {
                GalleryFragment.this.placeholderTextView.setVisibility(View.VISIBLE);
                GalleryFragment.this.recyclerView.setAdapter(null);
            }
        }
    };

    private void setupConnectionListener() {
        // Needs the fragment to be attached to its activity, which holds here because this runs
        // from onCreateView.
        BradeVoApplication application = (BradeVoApplication) getActivity().getApplication();
        application.addConnectionListener(connectionListener = new ConnectionReceiver.ConnectionListener() {
            @Override
            public void onNetworkConnectionChanged(final boolean isConnected) {
                // Connection callbacks may come off the main thread, so the visibility change is
                // posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int visibility = isConnected ? View.GONE : View.VISIBLE;
                        noConnectionTextView.setVisibility(visibility);
                    }
                });
            }
        });

        // Sets the text from the current state so the view is correct before any callback arrives.
        updateConnectionUI(application.isConnected());
    }

    private void updateConnectionUI(boolean isConnected) {
        int visibility = isConnected ? View.GONE : View.VISIBLE;
        this.noConnectionTextView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Observing again with the same observer and owner on a later resume is ignored by
        // LiveData. initializeData then pushes a fresh array.
        this.viewModel.campaignLiveData.observe(this, this.dataObserver);
        this.viewModel.initializeData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the next view registers its own listener
        ((BradeVoApplication) getActivity().getApplication()).removeConnectionListener(connectionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Observers are removed before cleanup closes the model's Realm.
        this.viewModel.campaignLiveData.removeObservers(this);
        this.viewModel.cleanup();
    }
}
