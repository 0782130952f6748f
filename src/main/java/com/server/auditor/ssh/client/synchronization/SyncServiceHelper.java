package com.server.auditor.ssh.client.synchronization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.server.auditor.ssh.client.R;
import com.google.gson.Gson;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.api.models.SASettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the sync service for each sync, history, logout and email request, and hands every answer
 * of the service to the listeners on the main thread.
 */
public class SyncServiceHelper {
    private final Context context;
    private final List<SyncCallbackResultReceiver> listeners = new CopyOnWriteArrayList<>();
    private final ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            for (SyncCallbackResultReceiver listener : listeners) {
                listener.onServiceCallback(resultCode, resultData);
            }
        }
    };

    public SyncServiceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Keys and identities travel with the sync unless the user turned that off in the settings.
     */
    public static boolean isIdentitySynced() {
        Context context = TermiusApplication.getTermiusAppContext();
        return AppSettings.getInstance().getPreferences()
                .getBoolean(context.getString(R.string.settings_key_sync_identities), true);
    }

    public void addListener(SyncCallbackResultReceiver listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncCallbackResultReceiver listener) {
        listeners.remove(listener);
    }

    /**
     * Returns false, and starts nothing, while the account does not sync.
     */
    public boolean startFullSync() {
        if (!AppSettings.getInstance().isSyncActive()) return false;
        start(SyncIntentService.ACTION_FULL_SYNC, null, 0);
        return true;
    }

    public boolean startSyncBeforeNewCrypto(String requestCodeKey, int requestCode) {
        if (!AppSettings.getInstance().isSyncActive()) return false;
        start(SyncIntentService.ACTION_FULL_SYNC, requestCodeKey, requestCode);
        return true;
    }

    public void startProfileAndBulkSync() {
        start(SyncIntentService.ACTION_PROFILE_AND_BULK_SYNC, null, 0);
    }

    public void startHistorySend() {
        start(SyncIntentService.ACTION_HISTORY_SEND, null, 0);
    }

    public void startLoadHistoryBeforeNewCrypto(String requestCodeKey, int requestCode) {
        start(SyncIntentService.ACTION_LOAD_HISTORY, requestCodeKey, requestCode);
    }

    public void startLogout(boolean isLastActiveAccount, int requestCode) {
        Intent intent = intent(SyncIntentService.ACTION_LOGOUT, "logout_dialog", requestCode);
        intent.putExtra(SyncIntentService.EXTRA_LAST_ACTIVE_ACCOUNT, isLastActiveAccount);
        context.startService(intent);
    }

    public void startExperimentalLogout() {
        start(SyncIntentService.ACTION_LOGOUT, null, 0);
    }

    public void requestVerifyEmail() {
        start(SyncIntentService.ACTION_VERIFY_EMAIL, null, 0);
    }

    /**
     * Keeps the settings that travel with the sync and starts it; false, with the settings kept,
     * while the account does not sync.
     */
    public boolean putSettings(SASettings settings) {
        AppSettings.getInstance().getPreferences().edit()
                .putString("synced_settings", new Gson().toJson(settings)).apply();
        return startFullSync();
    }

    private void start(String action, String requestCodeKey, int requestCode) {
        context.startService(intent(action, requestCodeKey, requestCode));
    }

    private Intent intent(String action, String requestCodeKey, int requestCode) {
        Intent intent = new Intent(context, SyncIntentService.class).setAction(action);
        intent.putExtra(SyncIntentService.EXTRA_RECEIVER, receiver);
        if (requestCodeKey != null) {
            intent.putExtra(SyncIntentService.EXTRA_REQUEST_CODE_KEY, requestCodeKey);
            intent.putExtra(requestCodeKey, requestCode);
        }
        return intent;
    }

    /**
     * Loads the account's data again; with clear, the time of the last sync is forgotten first,
     * so nothing counts as already loaded.
     */
    public boolean reloadAllData(boolean clear) {
        if (clear) {
            AppSettings.getInstance().getKeyValueRepository().edit().remove("Last Synced Time for bulk").apply();
        }
        return startFullSync();
    }

    /** Asks the account API for the profile and the account's data; the answer reaches the listeners. */
    public boolean getUserProfile() {
        startProfileAndBulkSync();
        return true;
    }
}
