/*
 * Callback for a batch download: success receives the requested names, and failure receives
 * nothing.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

import java.util.List;

public interface MultipleFileDownloadObserver {
    void onMultipleFileDownloadSucceeded(List<String> fileNames);
    void onMultipleFileDownloadFailed();
}
