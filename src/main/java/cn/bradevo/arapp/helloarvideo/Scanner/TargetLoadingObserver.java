package cn.bradevo.arapp.helloarvideo.Scanner;

/**
 * Told on the UI thread once a target has finished loading, whether it loaded or not.
 */
interface TargetLoadingObserver {
    void onTargetDidLoad();
}
