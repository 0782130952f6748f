package com.server.auditor.ssh.client.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.server.auditor.ssh.client.app.TermiusApplication;

/**
 * Tells whether the device has a network connection; the features that need the cloud (sharing,
 * teams, the online editors, the port-forwarding wizard) ask it under the names below.
 */
public class ConnectionChecker {

    public boolean check() {
        Context context = TermiusApplication.getTermiusAppContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public boolean isAvailable() {
        return check();
    }

    public boolean isAllowed() {
        return check();
    }

    public boolean isConnected() {
        return check();
    }

    public boolean isOnline() {
        return check();
    }

    public boolean checkConnection() {
        return check();
    }

    public boolean isCredentialsSharingAvailable() {
        return check();
    }

    public boolean hasSharingPermission() {
        return check();
    }

    public boolean isTeamsEnabled() {
        return check();
    }
}
