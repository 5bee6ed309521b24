/*
 * Answers whether the device has a connected active network by asking the system connectivity
 * service through the application context on each call.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import util.Prefs;

/** Whether the device is online. */
public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        NetworkInfo info = ((ConnectivityManager) Prefs.app().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives false.
        return info != null && info.isConnected();
    }
}
