/*
 * Shows one bradevo image in a page view and forwards taps on the whole page to a click listener.
 * The Uri and the listener may both be handed in before the view exists. display only stores the
 * Uri, which onViewCreated applies once the layout is inflated. setClickListener stores the
 * listener for onCreateView and also attaches it at once when a view is already present.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import bradevo.arapp.R;

/**
 * Fragment that displays the graphics for each bradevo.
 */
public class CampaignPageFragment extends Fragment {
    private ImageView imageView;
    private View.OnClickListener clickListener;
    private Uri imageUri;

    /**
     * Defines when bradevo image is clicked
     */
    public void setClickListener(View.OnClickListener clickListener) {
        // Kept so that a view created later in onCreateView still gets the listener.
        this.clickListener = clickListener;
        View mainView = getView();
        if (mainView != null) mainView.setOnClickListener(clickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.page_campaign, container, false);

        imageView = mainView.findViewById(R.id.campaign_item_imageview);

        if (clickListener != null) {
            mainView.setOnClickListener(clickListener);
        }

        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // imageView was set in onCreateView, which runs first, so the Uri stored by display before
        // this point is shown here.
        this.imageView.setImageURI(this.imageUri);
    }

    /**
     * Sets the bradevo image shown once the view is created
     **/
    public void display(Uri imageUri) {
        // Only stored: it reaches the ImageView in onViewCreated, so a call made after the view
        // exists leaves the shown image unchanged.
        this.imageUri = imageUri;
    }

}
