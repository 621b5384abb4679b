package cn.bradevo.arapp.helloarvideo.API.DataServices;

import android.os.Looper;

import androidx.lifecycle.ViewModel;

/**
 * Base of the view models that hold main-thread Realms and live data.
 */
public abstract class BaseViewModel extends ViewModel {

    /**
     * Throws IllegalStateException when called off the main thread.
     */
    protected void assertOnMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }
}
