package cn.bradevo.arapp.helloarvideo.Util;

/**
 * Custom implementation of dispatch_group to handle multiple asynchronous  blocks of code, and
 * callback once all have completed
 * Make sure that future tasks do not enter this group once leave() has been called
 *
 * The notify function can be called once, and will be called once every block has been executed
 * and left the group.
 */
public class RequestGroup
{
    /** Count of total leave() calls versus enter() calls. If > 0, then the notify callback will not execute */
    private int count;

    /** Callback executed once all blocks of code have exited the group (count is <=0) */
    private Runnable runnable;

    /**
     * Initialiser
     */
    public RequestGroup()
    {
        count = 0;
    }

    /**
     * Call this  function before executing the block of code that is to be tracked
     * Any calls to notify MUST occur after this call
     */
    public synchronized void enter()
    {
        // Each enter must be paired with exactly one leave.
        count++;
    }

    /**
     * Call this function once a tracked block of code has completed.
     * This call will result in the registered notify handler being executed once all tasks have left the group
     */
    public synchronized void leave()
    {
        // The runnable runs on every leave that brings the count to zero or below, so an unmatched
        // leave runs it again. It runs inside this lock, on the thread that called leave.
        count--;
        notifyGroup();
    }

    /**
     * Sets the block of code that is to be executed once all asynchronous tasks have completed execution,
     * and left the group .This function will be called when leave is called, but only if the count
     * of leave == count of enter after the leave() call
     *
     * @param runnable Runnable to be executed
     */
    public synchronized void notify(Runnable runnable)
    {
        // If the count is already zero, because nothing has entered or everything has left, the
        // runnable runs at once on this thread.
        this.runnable = runnable;
        notifyGroup();
    }

    /**
     * Resets any variables that may cause a memory leak if not nulled
     * Call when the request group is no longer used
     */
    public void destroy()
    {
        // After this, later leave calls only count down, since no runnable is left to run.
        this.count = 0;
        this.runnable = null;
    }

    /**
     * If no asynchronous tasks are to be executed and have left the group, execute the user defined
     * runnable
     */
    private void notifyGroup()
    {
        // The runnable stays registered after it runs: enter, leave runs it, and a second enter,
        // leave runs it again.
        if (count <= 0)
        {
            if (runnable != null)
            {
                runnable.run();
            }
        }
    }
}
