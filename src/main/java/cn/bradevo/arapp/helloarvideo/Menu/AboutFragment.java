/*
 * Shows the about screen: it fills the description by formatting a string resource with an app
 * name, and once the view exists it embeds an IntroFragment with its controls hidden.
 */
package cn.bradevo.arapp.helloarvideo.Menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import bradevo.arapp.R;

import cn.bradevo.arapp.helloarvideo.Util.IntroFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class AboutFragment extends Fragment {

    public AboutFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_about, container, false);

        // description text view
        TextView text = view.findViewById(R.id.description_text_view);
        // The resource string is a format pattern that needs one placeholder for the name, and
        // String.format throws if the pattern asks for more arguments.
        String description = String.format(getString(R.string.menu_about_description), "SNAPFRAME");
        text.setText(description);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add video intro fragment
        IntroFragment introFragment = new IntroFragment();
        introFragment.showsControls = false;
        // The child fragment manager ties the intro to this fragment's lifecycle, and replace
        // leaves one intro in the container.
        getChildFragmentManager().beginTransaction().replace(R.id.intro_fragment_layout, introFragment).commit();
    }
}
