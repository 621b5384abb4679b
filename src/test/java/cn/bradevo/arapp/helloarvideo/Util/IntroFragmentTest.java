/*
 * Hosts IntroFragment in a bare AppCompatActivity under Robolectric and checks its ViewPager: the
 * page count, the skip button's text and visibility, the selected page-indicator dot and the
 * completion listener. It also checks that page titles survive an activity recreation. The show
 * helper sets showsControls before the commit that builds the fragment's view, and it idles the
 * main looper so posted layout work has run before any check.
 */
package cn.bradevo.arapp.helloarvideo.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import bradevo.arapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IntroFragmentTest {

    private IntroFragment show(boolean showsControls) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        IntroFragment intro = new IntroFragment();
        intro.showsControls = showsControls;
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, intro).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return intro;
    }

    @Test
    public void fivePagesWithSkipUntilTheLastPageSaysOkAndCompletes() {
        IntroFragment intro = show(true);
        final boolean[] completed = {false};
        // A one-element array is used because a lambda can only capture effectively final locals;
        // the listener writes into its slot.
        intro.listener = () -> completed[0] = true;
        View view = intro.getView();
        ViewPager pager = view.findViewById(R.id.viewPager);
        Button skip = view.findViewById(R.id.skip_button);

        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Skip", skip.getText().toString());
        // Index 4 is the last of the five pages; idling afterwards lets the page-change callbacks
        // update the button text before it is read.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OK", skip.getText().toString());
        // The fifth indicator's background must come from the selected light dot drawable once the
        // last page is shown.
        assertEquals(R.drawable.page_indicator_dot_selected_light,
                shadowOf(view.findViewById(R.id.page_4).getBackground()).getCreatedFromResId());

        // On the last page the button reads OK, and a click is expected to call the listener.
        skip.performClick();
        assertTrue(completed[0]);
    }

    @Test
    public void withoutControlsTheSkipButtonAndLogoAreHidden() {
        View view = show(false).getView();
        assertEquals(View.GONE, view.findViewById(R.id.skip_button).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.logo_imageview).getVisibility());
    }

    @Test
    public void thePagesKeepTheirTextWhenTheScreenIsRebuiltAndGoWithTheIntro() {
        // setup() takes the activity through create, start and resume, so the fragment can be
        // committed at once.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new IntroFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // e.g. the device is rotated
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        StringBuilder titles = new StringBuilder();
        // The pager's children are only the pages it has built, here the first two. Each title is
        // followed by |, giving "Scan|Store|".
        for (int i = 0; i < pager.getChildCount(); i++) {
            titles.append(((TextView) pager.getChildAt(i).findViewById(R.id.title_text_view)).getText()).append('|');
        }
        assertEquals("Scan|Store|", titles.toString());

        // the intro is removed: its pages go with it
        FragmentManager manager = controller.get().getSupportFragmentManager();
        // After recreate, the fragment restored by the manager is the one found in
        // android.R.id.content.
        manager.beginTransaction().remove(manager.findFragmentById(android.R.id.content)).commitNow();
        // getFragments lists the activity's top-level fragments, so an empty list means nothing
        // stays added after the intro is removed.
        assertTrue(manager.getFragments().isEmpty());
    }
}
