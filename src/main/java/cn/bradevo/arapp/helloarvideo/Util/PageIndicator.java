package cn.bradevo.arapp.helloarvideo.Util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import bradevo.arapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom UI view that displays which page is currently active
 *
 * With a circular indicator next to each bullet, displays the the total number of pages,
 * along with displaying which is currently being viewed.
 */
public class PageIndicator extends ConstraintLayout
{
    /** List of UI buttons that are used to represent each bullet */
    private List<Button> dotButtons;

    /** Active page index */
    private int selectedIndex;

    /** Styling options for indicator colouring, currently light and dark are the only supported modes */
    private Style style = Style.LIGHT;

    /** Observer to callback for which page is selected */
    private PageIndicatorObserver observer;

    /** Total bullet count */
    private static int PAGE_COUNT = 2;

    /** Option value for profile page */
    public static int PROFILE_PAGE = 0;

    /** Option value for scanner page */
    public static int SCANNER_PAGE = 1;

    /**
     * Initialiser
     *
     * @param context Application context
     */
    public PageIndicator(Context context)
    {
        super(context);
        setup();
    }

    /**
     * Initialiser
     *
     * @param context Application context
     * @param attrs Arguments used to configure view
     */
    public PageIndicator(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup();
    }

    /**
     * Setups up the page indicator view and subview
     */
    private void setup()
    {
        selectedIndex = 0;
        // The layout must be added before setupButtons, because findViewById only searches this
        // view's children.
        setupLayout();
        setupButtons();
    }

    /**
     * Initialises the UI view objects used in the indicator
     */
    private void setupButtons()
    {
        // The layout must contain both ids, and list order sets the page index: dot 1 is index 0
        // (PROFILE_PAGE), dot 2 is index 1 (SCANNER_PAGE).
        Button one = findViewById(R.id.dot_button_1);
        Button two = findViewById(R.id.dot_button_2);

        dotButtons = new ArrayList<>();
        dotButtons.add(one);
        dotButtons.add(two);

        one.setOnClickListener(dotClickListener);
        two.setOnClickListener(dotClickListener);
    }

    /**
     * Inflates the nest constraint layout within this view group
     */
    private void setupLayout()
    {
        // Inflated without a parent, so the layout params are supplied in addView, and
        // MATCH_PARENT makes it fill this view.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.main_page_indicator, null);
        ConstraintLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(layout, params);
    }

    /**
     * Selects the correct indicator brush image for page index
     *
     * @param index Page number to highlight
     */
    public void selectPage(int index)
    {
        // Only the upper bound is checked, so callers pass an index from 0 to PAGE_COUNT - 1.
        if (index < PAGE_COUNT)
        {
            // The old dot is reset before the new one is highlighted, so only one dot looks
            // selected; reselecting the same index resets it and then highlights it again.
            dotButtons.get(selectedIndex).setBackground(getResources().getDrawable(R.drawable.page_indicator_dot));
            dotButtons.get(index).setBackground(selectedDotBackground());
            selectedIndex = index;
        }
    }

    /**
     * Sets correct brush based on the current indicator style type
     *
     * @return Brush to render as the background
     */
    private Drawable selectedDotBackground()
    {
        // Any style other than LIGHT gets the dark drawable.
        if (style == Style.LIGHT)
        {
            return getResources().getDrawable(R.drawable.page_indicator_dot_selected_light);
        }
        else
        {
            return getResources().getDrawable(R.drawable.page_indicator_dot_selected_dark);
        }
    }

    /** Button touch listener. When a bullet is touched, the corresponding page index is broadcast */
    private View.OnClickListener dotClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            Button button = (Button) view;
            // The index is the button's position in dotButtons, which matches the page constants.
            int index = dotButtons.indexOf(button);
            // The highlight is updated before the observer is told, and the observer is optional.
            selectPage(index);
            if (observer != null)
            {
                observer.onPageSelected(index);
            }
        }
    };

    /**
     * Used to set the notification class
     *
     * @param observer Observer to broadcast button touches to
     */
    public void setPageIndicatorObserver(PageIndicatorObserver observer)
    {
        this.observer = observer;
    }

    /**
     * Sets how the indicator will be coloured based on parent view background colour
     *
     * @param style Style used to colour view
     */
    public void setStyle(Style style)
    {
        // An unchanged style returns early; otherwise the current page is reselected so its
        // highlight uses the new colour.
        if (style == this.style)
        {
            return;
        }
        this.style = style;
        selectPage(selectedIndex);
    }

    /**
     * Supported colour styles
     *
     * LIGHT - Use for light coloured backgrounds
     * DARK - Use for dark coloured backgrounds
     */
    public enum Style
    {
        LIGHT,
        DARK
    }
}
