/*
 * Callback for a backend fetch, whose one flag tells whether it succeeded.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

public interface FetchListener {
    void fetchCompleted(boolean success);
}
