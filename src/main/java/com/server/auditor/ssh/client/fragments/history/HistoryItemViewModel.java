/*
 * Holds the display fields of one history entry as LiveData for the details screen to observe.
 * update builds a Bundle through HistoryItemUtils.buildBundle and copies its title, relative date
 * and time into the matching fields. It sets the status and error message straight from the
 * connection. Each setValue notifies active observers and must run on the main thread, so update
 * must be called there.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.server.auditor.ssh.client.models.connections.Connection;

public final class HistoryItemViewModel extends ViewModel {
    /**
     * update never sets this field; only code holding the getter writes to it.
     */
    private final MutableLiveData<String> environmentVariable = new MutableLiveData<>();
    private final MutableLiveData<CharSequence> alias = new MutableLiveData<>();
    private final MutableLiveData<String> status = new MutableLiveData<>();
    private final MutableLiveData<String> relativeDate = new MutableLiveData<>();
    private final MutableLiveData<String> connectionTime = new MutableLiveData<>();
    private final MutableLiveData<String> errorMessage = new MutableLiveData<>();

    public final MutableLiveData<CharSequence> getAlias() {
        return this.alias;
    }

    public final MutableLiveData<String> getConnectionTime() {
        return this.connectionTime;
    }

    public final MutableLiveData<String> getEnvironmentVariable() {
        return this.environmentVariable;
    }

    public final MutableLiveData<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final MutableLiveData<String> getRelativeDate() {
        return this.relativeDate;
    }

    public final MutableLiveData<String> getStatus() {
        return this.status;
    }

    public final void update(Context context, Connection connection) {
        Bundle bundle = HistoryItemUtils.buildBundle(context, connection);
        // A missing key yields an empty string rather than null, as do the other bundle reads
        // below.
        this.alias.setValue(bundle.getCharSequence("history_item_title", ""));
        MutableLiveData<String> statusData = this.status;
        Enum<?> connectionStatus = connection == null ? null : connection.getConnectionStatus();
        String statusText = connectionStatus != null ? connectionStatus.toString() : null;
        // Fall back to the "unknown" status when the connection has none
        statusData.setValue(statusText == null ? ConnectionStatus.unknown.toString() : statusText);
        this.relativeDate.setValue(bundle.getString("relative_date", ""));
        this.connectionTime.setValue(bundle.getString("history_time", ""));
        // Unlike the bundle-based fields, the error message may be set to null.
        this.errorMessage.setValue(connection != null ? connection.getErrorMessage() : null);
    }
}
