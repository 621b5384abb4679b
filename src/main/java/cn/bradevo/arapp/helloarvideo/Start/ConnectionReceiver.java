/*
 * Watches network connectivity and passes each change on to the registered ConnectionListeners.
 * Below Android N it registers itself for the connectivity broadcast and reads the active network
 * in onReceive. From N on it uses a default-network callback, where onAvailable reports true and
 * onLost reports false. isConnected answers a single query from the current active network.
 */
package cn.bradevo.arapp.helloarvideo.Start;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConnectionReceiver extends BroadcastReceiver {
    private ConnectivityManager cm;
    /**
     * A copy-on-write list, so notifyListeners iterates over a snapshot while listeners are added
     * or removed.
     */
    private List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    public ConnectionReceiver(Context context) {
        this.cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else {
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    // Network callbacks run off the main thread, so any listener that touches
                    // views must switch to the main thread itself.
                    notifyListeners(true);
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    notifyListeners(false);
                }
            });
        }
    }

    public void addConnectionListener(ConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeConnectionListener(ConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    private void notifyListeners(boolean isConnected) {
        for (ConnectionListener listener : connectionListeners) {
            listener.onNetworkConnectionChanged(isConnected);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // From N on this receiver is never registered, so the check only keeps onReceive inert
        // there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            notifyListeners(isConnected);
        }
    }

    public boolean isConnected() {
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        // Counts any active network as connected, without the isConnectedOrConnecting check that
        // onReceive applies.
        return activeNetworkInfo != null;
    }

    public interface ConnectionListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
