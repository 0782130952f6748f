/*
 * The constructor registers the channel that every notification here is posted on, and builder
 * gives them one shared look. The summary is only built and returned; terminal and rule
 * notifications are posted and cancelled directly, each in its own id range, so they don't replace
 * one another.
 */
package com.server.auditor.ssh.client.credentials.session.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;
import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.SessionStorageService;

import java.util.Objects;

/**
 * The session service's notifications: one ongoing summary with the count of open terminal, SFTP
 * and port-forwarding sessions (the foreground notification), one per connected terminal that
 * opens it and has a close action that the service handles, and one per running port-forwarding
 * rule.
 */
public class NotificationHelper {
    /**
     * Public id of the summary; terminal ids are 1000 plus the session id and rule ids are
     * negative.
     */
    public static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "sessions";
    /** Terminal notifications use their session id above this, rule notifications a key below -this. */
    private static final int ID_OFFSET = 1000;

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 on; low importance shows the notifications without
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_sessions), NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Ongoing, so the user can't swipe it away; the text is the summary string filled with the
     * three counts.
     */
    public Notification buildNotification(NotificationType type, int terminals, int sftpSessions, int portForwardings) {
        String text = context.getString(R.string.notification_sessions_summary, terminals, sftpSessions, portForwardings);
        return builder(context.getString(R.string.app_name), text).setOngoing(true).build();
    }

    public void showConnectionNotification(ActiveConnection connection, int sessionId, OsIconProvider.HostOsModelType osType) {
        // Single-top and clear-top bring an existing terminal screen forward instead of stacking
        // another one.
        Intent open = new Intent(context, TerminalActivity.class).putExtra("parameter_history", sessionId)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Intent close = new Intent(context, SessionStorageService.class)
                .setAction(SessionStorageService.ACTION_CLOSE_CHOSEN_CONNECTION)
                .putExtra(SessionStorageService.EXTRA_CONNECTION_ID_CLOSE, (long) sessionId);
        String title = connection.getAlias() != null ? connection.getAlias() : connection.getHost();
        // The session id is also each PendingIntent's request code; extras don't make
        // PendingIntents distinct, so this keeps sessions from overwriting each other's intents.
        // Example: session 7 posts as 1007.
        manager.notify(ID_OFFSET + sessionId, builder(title, osType != null ? osType.name() : null)
                .setContentIntent(PendingIntent.getActivity(context, sessionId, open, PendingIntent.FLAG_IMMUTABLE))
                .addAction(0, context.getString(R.string.close), PendingIntent.getService(context, sessionId, close,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    /**
     * Posting again under the same id replaces the shown notification in place.
     */
    public void update(ActiveConnection connection, int sessionId, OsIconProvider.HostOsModelType osType) {
        showConnectionNotification(connection, sessionId, osType);
    }

    public void cancelConnectionNotification(Connection connection, int sessionId) {
        manager.cancel(ID_OFFSET + sessionId);
    }

    /**
     * Example text: local port 8080 to host db, port 5432, reads "8080 → db:5432".
     */
    public void addRuleNotification(IPFRule rule, Connection connection) {
        int id = ruleKey(rule.getType(), rule.getBoundAddress(), rule.getLocalPort(), rule.getHost(), rule.getRemotePort());
        String text = rule.getLocalPort() + " \u2192 " + rule.getHost() + ":" + rule.getRemotePort();
        manager.notify(id, builder(connection.getHost(), text).build());
    }

    /**
     * Must yield the same five values as the IPFRule that was added, or the key differs and
     * nothing is cancelled.
     */
    public void removeRuleNotification(RuleDBModel rule) {
        manager.cancel(ruleKey(rule.getType(), rule.getBoundAddress(), rule.getLocalPort(), rule.getHost(),
                rule.getRemotePort()));
    }

    /** A rule notification is known by the rule's settings, which both rule types carry; always negative. */
    private static int ruleKey(String type, String boundAddress, int localPort, String host, int remotePort) {
        // The mask keeps 28 bits, so the hash part is 0 to 268435455 and the sum can't overflow; a
        // masked hash of 5 gives -1005. Rules that hash alike share one notification.
        return -ID_OFFSET - (Objects.hash(type, boundAddress, localPort, host, remotePort) & 0xfffffff);
    }

    /** Removes every notification of the service. */
    public void close() {
        // cancelAll clears every notification this app posted, not only this helper's.
        manager.cancelAll();
    }

    /**
     * Common base for all notifications here: the sessions channel, a platform upload-done icon,
     * and the given title and text.
     */
    private NotificationCompat.Builder builder(String title, String text) {
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_upload_done)
                .setContentTitle(title)
                .setContentText(text);
    }
}
