package cn.bradevo.arapp.helloarvideo.Util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bradevo.arapp.R;

/**
 * UI fragment that displays the intro pages during onboarding
 *
 * The fragments are merely text display pages
 */
public class IntroPageFragment extends Fragment
{
    /** Title to display during onboarding */
    private Integer titleId = null;

    /** Body text to display during onboarding */
    private String descriptionText = null;

    /** Image resource to display */
    private Integer imageId = null;

    /** Onboarding title display view */
    TextView titleView;

    /** Onboarding body text view */
    TextView descriptionView;

    /** Onboarding image view */
    ImageView iconView;


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A page rebuilt by its fragment manager gets back what display() stored.
        if (savedInstanceState != null)
        {
            titleId = (Integer) savedInstanceState.getSerializable("titleId");
            descriptionText = savedInstanceState.getString("descriptionText");
            imageId = (Integer) savedInstanceState.getSerializable("imageId");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("titleId", titleId);
        outState.putString("descriptionText", descriptionText);
        outState.putSerializable("imageId", imageId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Views are looked up once here so onViewCreated can fill them from the stored fields.
        View view = inflater.inflate(R.layout.intro_page, container, false);
        titleView = view.findViewById(R.id.title_text_view);
        descriptionView = view.findViewById(R.id.description_text_view);
        iconView = view.findViewById(R.id.icon_image_view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Each field is applied only when set, so a null leaves the layout's own content in place.
        if (imageId != null)
        {
            iconView.setImageResource(imageId);
        }

        if (titleId != null)
        {
            titleView.setText(titleId);
        }

        if (descriptionText != null)
        {
            descriptionView.setText(descriptionText);
        }
    }

    /**
     * Only stores the values; they are applied in onViewCreated, so this must be called before the
     * view is created to have any visible effect.
     */
    public void display(Integer titleId, String description, Integer imageId)
    {
        this.titleId = titleId;
        this.descriptionText = description;
        this.imageId = imageId;
    }
}
