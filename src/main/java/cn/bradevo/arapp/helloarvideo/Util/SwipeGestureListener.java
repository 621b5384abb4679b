package cn.bradevo.arapp.helloarvideo.Util;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Utility class used to listen out for swipe gestures on a user interface view
 */
public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * Called when a fling gesture is detected to determine which direction was swiped
     *
     * @param e1 And event action that started the fling motion
     * @param e2 And event action that stopped the fling motion
     * @param velocityX Speed of horizontal motion
     * @param velocityY Speed of vertical motion
     * @return Passed through boolean value from called actions
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Screen y grows downward, so velocityY is negated to make upward swipes give a positive
        // angle. atan2 returns a value from -PI to PI.
        float swipeAngle = (float) Math.atan2(-velocityY, velocityX); // note vertical axis is inverted
        // Shifts the angle into 0 to 2*PI, e.g. -PI/2 (down) becomes 3*PI/2.
        if (swipeAngle < 0)
        {
            swipeAngle += 2*Math.PI;
        }

        // Each direction covers a 90 degree sector centred on its axis: right at 0, up at PI/2,
        // left at PI, down at 3*PI/2.
        if ((swipeAngle < (Math.PI/4)) ||
             (swipeAngle > ((7*Math.PI)/4)))
            {
                return swipeRight();
            }
        else if ((swipeAngle > (Math.PI/4)) && swipeAngle < ((3*Math.PI)/4))
        {
            return swipeUp();
        }
        else if ((swipeAngle > ((3*Math.PI)/4)) && swipeAngle < ((5*Math.PI)/4))
        {
            return swipeLeft();
        }
        else
        {
            // Angles exactly on a boundary (PI/4, 3*PI/4, 5*PI/4, 7*PI/4) fail the strict
            // comparisons above and end up here.
            return swipeDown();
        }
    }

    /**
     * Called when a swipe to the right has occurred
     *
     * @return Status of gesture completion
     */
    public boolean swipeRight()
    {
        // Meant to be overridden. The value returned here is what onFling returns, and true marks
        // the fling as consumed.
        Log.d("SWIPE", "right");
        return true;
    }

    /**
     * Called when a swipe to the left has occurred
     *
     * @return Status of gesture completion
     */
    public boolean swipeLeft()
    {
        Log.d("SWIPE", "left");
        return true;
    }

    /**
     * Called when an upwards swipe has occurred
     *
     * @return Status of gesture completion
     */
    public boolean swipeUp()
    {
        Log.d("SWIPE", "up");
        return true;
    }

    /**
     * Called when a downwards swipe has occurred
     *
     * @return Status of gesture completion
     */
    public boolean swipeDown()
    {
        Log.d("SWIPE", "down");
        return true;
    }
}
