package cn.bradevo.arapp.helloarvideo.Util;

/**
 * Observer interface to handle broadcasting of page view selection
 */
public interface PageIndicatorObserver
{
    /**
     * Called when the indicator bullet button is touched
     *
     * @param pageIndex Index corresponding to page that should be selected
     */
    void onPageSelected(int pageIndex);
}
