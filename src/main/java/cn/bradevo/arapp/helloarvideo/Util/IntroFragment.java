/*
 * Shows a five-page swipeable intro with dot indicators and a skip button that reports completion
 * to a listener. onCreateView inflates the layout, attaches the adapter and page listener, and
 * highlights the first dot. The page listener moves the highlight and turns the skip button into
 * OK on the last page. showsControls is read only in onCreateView, so it must be set before the
 * view is created. IntroPageAdapter builds a new IntroPageFragment for each position with a title,
 * a description and an image.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import bradevo.arapp.R;

public class IntroFragment extends Fragment {

  public Boolean showsControls = true;
  /**
   * May be null, in which case a tap on skip or OK does nothing.
   */
  public IntroListener listener;

  /**
   * Must match the five indicator dots and the five adapter cases; position 4 is the last page.
   */
  private static int NUM_PAGES = 5;
  private ViewPager viewPager;
  private PagerAdapter pagerAdapter;
  private ImageView logoImageView;
  private Button skipButton;
  private View[] pageIndicatorDots;

  private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
      // Reset all dots to the unselected appearance, then mark the current one as selected.
      for (View dot : pageIndicatorDots) {
        dot.setBackgroundResource(R.drawable.page_indicator_dot);
      }

      // position indexes the dots array directly, relying on dot order matching page order.
      View dot = pageIndicatorDots[position];
      dot.setBackgroundResource(R.drawable.page_indicator_dot_selected_light);

      // For the last page, we want the skip button to read "OK"
      int buttonText = (position == NUM_PAGES - 1) ? R.string.ok : R.string.into_skip_button_title;
      skipButton.setText(buttonText);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
  };

  //------------------------
  // Skip Button
  //------------------------
  private View.OnClickListener skipListener = new View.OnClickListener() {
    @Override
    public void onClick(View view) {
      if (listener != null) {
        listener.didCompleteIntro();
      }
    }
  };

  //-------------------------
  // View pager
  //-------------------------
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View view = inflater.inflate(R.layout.fragment_intro, null);
    viewPager = view.findViewById(R.id.viewPager);

    // Listed in page order so pageIndicatorDots[i] is the dot for page i.
    pageIndicatorDots = new View[] {
        view.findViewById(R.id.page_0),
        view.findViewById(R.id.page_1),
        view.findViewById(R.id.page_2),
        view.findViewById(R.id.page_3),
        view.findViewById(R.id.page_4)
    };

    // The child fragment manager is used because the pages are fragments nested inside this one.
    pagerAdapter = new IntroPageAdapter(getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(pageChangeListener);
    viewPager.setCurrentItem(0);
    // The page listener fires only on a change, so the first dot is highlighted here by hand.
    pageIndicatorDots[0].setBackgroundResource(R.drawable.page_indicator_dot_selected_light);

    skipButton = view.findViewById(R.id.skip_button);
    skipButton.setOnClickListener(skipListener);

    logoImageView = view.findViewById(R.id.logo_imageview);

    // Hides both the skip button and the logo together; with controls hidden nothing in this
    // fragment calls the listener.
    if (!showsControls) {
      skipButton.setVisibility(View.GONE);
      logoImageView.setVisibility(View.GONE);
    } else {
      skipButton.setVisibility(View.VISIBLE);
      logoImageView.setVisibility(View.VISIBLE);
    }
    return view;
  }

  private class IntroPageAdapter extends FragmentStatePagerAdapter {

    IntroPageAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
      // A new page fragment is made on each call; getCount keeps positions within the five cases.
      IntroPageFragment introPageFragment = new IntroPageFragment();

      switch (position) {
        case 0:
          // The description format gets "BRADEVO" for each of its two placeholders; pages 1 and 3
          // take one, and pages 2 and 4 use their text as is.
          String scanDescription = String.format(getString(R.string.intro_scan_description), "BRADEVO","BRADEVO");
          introPageFragment.display(R.string.intro_scan_title, scanDescription, R.drawable.ct_scan_wizard);
          break;
        case 1:
          String storeDescription = String.format(getString(R.string.intro_store_description), "BRADEVO");
          introPageFragment.display(R.string.intro_store_title, storeDescription, R.drawable.ct_store_wizard);
          break;
        case 2:
          introPageFragment.display(R.string.intro_pin_title, getString(R.string.intro_pin_description), R.drawable.ct_pin_wizard);
          break;
        case 3:
          String recordDescription = String.format(getString(R.string.intro_record_description), "BRADEVO");
          introPageFragment.display(R.string.intro_record_title, recordDescription, R.drawable.ct_record_wizard);
          break;
        case 4:
          String shareDescription = getString(R.string.intro_share_description);
          introPageFragment.display(R.string.intro_share_title, shareDescription, R.drawable.ct_share_wizard);
          break;
      }
      return introPageFragment;
    }

    @Override
    public int getCount() {
      return NUM_PAGES;
    }
  }


  //////////////////////////
  // Listener
  //////////////////////////

  public interface IntroListener {
    /**
     * Called when the skip or OK button is tapped, on any page.
     */
    void didCompleteIntro();
  }
}
