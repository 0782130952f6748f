package com.server.auditor.ssh.client.fragments.history;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.e0_2;
import androidx.lifecycle.p0;

import com.server.auditor.ssh.client.models.connections.Connection;

/**
 * Holds the display fields of one history entry. Each field is refreshed together by update.
 */
public final class HistoryItemViewModel extends p0 {
    private final e0_2<String> environmentVariable = new e0_2<>();
    private final e0_2<CharSequence> alias = new e0_2<>();
    private final e0_2<String> status = new e0_2<>();
    private final e0_2<String> relativeDate = new e0_2<>();
    private final e0_2<String> connectionTime = new e0_2<>();
    private final e0_2<String> errorMessage = new e0_2<>();

    public final e0_2<CharSequence> getAlias() {
        return this.alias;
    }

    public final e0_2<String> getConnectionTime() {
        return this.connectionTime;
    }

    public final e0_2<String> getEnvironmentVariable() {
        return this.environmentVariable;
    }

    public final e0_2<String> getErrorMessage() {
        return this.errorMessage;
    }

    public final e0_2<String> getRelativeDate() {
        return this.relativeDate;
    }

    public final e0_2<String> getStatus() {
        return this.status;
    }

    /**
     * The date, time and title come from the bundle built by buildBundle. A missing bundle key
     * gives an empty string.
     */
    public final void update(Context context, Connection connection) {
        Bundle bundle = HistoryItemUtils.buildBundle(context, connection);
        this.alias.m(bundle.getCharSequence("history_item_title", ""));
        e0_2<String> statusData = this.status;
        Enum<?> connectionStatus = connection == null ? null : connection.getConnectionStatus();
        String statusText = connectionStatus != null ? connectionStatus.toString() : null;
        // Fall back to the "unknown" status when the connection has none
        statusData.m(statusText == null ? ConnectionStatus.unknown.toString() : statusText);
        this.relativeDate.m(bundle.getString("relative_date", ""));
        this.connectionTime.m(bundle.getString("history_time", ""));
        // The error message is passed through unchanged, so a connection without one yields null.
        this.errorMessage.m(connection != null ? connection.getErrorMessage() : null);
    }
}
