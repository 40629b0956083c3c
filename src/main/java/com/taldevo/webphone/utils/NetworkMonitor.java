/*
 * Tracks connectivity and reports changes to a single listener. startMonitoring registers this
 * object as the callback for a cellular or Wi-Fi network request; onAvailable then reports true,
 * and onLost and onUnavailable report false. isConnected gives a one-off check from the active
 * network info.
 */
package com.taldevo.webphone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

import androidx.annotation.NonNull;

import com.taldevo.log.Logger;

public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    private static final String TAG = NetworkMonitor.class.getSimpleName();
    private ConnectivityManager connectivityManager;
    private NetworkChangeListener listener;

    public interface NetworkChangeListener {
        void onConnectionChanged(boolean connected);
    }

    public NetworkMonitor(Context context) {
        connectivityManager =
                (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        boolean connected = false;
        // Without a ConnectivityManager, the result stays false.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo
                    .isConnectedOrConnecting();
        }
        return connected;
    }

    public void startMonitoring(NetworkChangeListener networkChangeListener) {
        // Adding two transport types lets a network of either kind satisfy the request.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(
                NetworkCapabilities.TRANSPORT_CELLULAR)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
        listener = networkChangeListener;

        connectivityManager.requestNetwork(request, this);
        // If no network is up, no callback may arrive for some time, so the disconnected state is
        // reported at once. A connected start is left to onAvailable.
        if (!isConnected()) {
            listener.onConnectionChanged(false);
        }
    }

    public void stopMonitoring() {
        try {
            // Any exception from unregistering is logged and swallowed, and the listener is
            // cleared either way, which stops further reports.
            connectivityManager.unregisterNetworkCallback(this);
        } catch (Exception ex) {
            Logger.error(TAG, "unregister fail " + ex.getMessage());
        }
        listener = null;
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        super.onAvailable(network);
        // Reads the field once, so a concurrent stopMonitoring that sets it to null can't cause a
        // null call between the check and the use.
        NetworkChangeListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionChanged(true);
        }
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        NetworkChangeListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }

    @Override
    public void onUnavailable() {
        super.onUnavailable();
        NetworkChangeListener listener = this.listener;
        if (listener != null) {
            listener.onConnectionChanged(false);
        }
    }
}
