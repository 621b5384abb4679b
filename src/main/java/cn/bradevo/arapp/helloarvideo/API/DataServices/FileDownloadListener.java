/*
 * Callback for a single file download, given the file name on success or on failure.
 */
package cn.bradevo.arapp.helloarvideo.API.DataServices;

public interface FileDownloadListener {
    void onFileDownloadSucceeded(String fileName);
    void onFileDownloadFailed(String fileName);
}
