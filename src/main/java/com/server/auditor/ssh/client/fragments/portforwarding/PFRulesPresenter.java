/*
 * Links the port-forwarding rule list to local storage, the sync API and live sessions, with
 * deletes and edits arriving through HistoryActionsCallback. deleteItems disconnects each rule's
 * session and then deletes the rule through the API adapter, unless it is shared and shared items
 * may not be edited. After that it notifies the callback and starts a full sync. A start runs from
 * startRule to startRuleInBackground, then an async online check, then connectRule, which either
 * shows a Wi-Fi dialog or prepares the host and asks SessionManager to connect. Subclasses decide
 * how a rule is opened for editing.
 */
package com.server.auditor.ssh.client.fragments.portforwarding;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.valmenex.terminal.transport.ssh.portforwarding.IPFRule;
import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.database.adapters.PFRulesDBAdapter;
import com.server.auditor.ssh.client.database.models.RuleDBModel;
import com.server.auditor.ssh.client.database.models.SyncableModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.subscription.HistoryActionsCallback;
import com.server.auditor.ssh.client.synchronization.api.adapters.PFApiAdapter;
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;

import java.util.List;
import java.util.UUID;

public abstract class PFRulesPresenter implements HistoryActionsCallback {
    private final PresenterCallback callback;
    private Context context;
    private final PFRulesDBAdapter rulesDbAdapter;
    private final PFApiAdapter apiAdapter;

    public PFRulesPresenter(
            Context context,
            PresenterCallback callback,
            PFRulesDBAdapter rulesDbAdapter
    ) {
        this.callback = callback;
        this.context = context;
        this.rulesDbAdapter = rulesDbAdapter;
        apiAdapter = App.getInstance().getPFApiAdapter();
    }

    @Override
    public void deleteItems(long[] localIds, boolean isMove) {
        // Each id is handled on its own. An empty array still reaches onDataChanged and the full
        // sync.
        for (long localId : localIds) {
            // The session is disconnected before the shared check, so a shared rule that may not
            // be deleted still has its session stopped.
            SessionManager.getInstance().disconnectPFSession(localId);
            // A row must exist for each id, because a null model throws at isShared.
            RuleDBModel model = rulesDbAdapter.getItemByLocalId(localId);
            // Shared rules may only be deleted when editing shared items is allowed
            if (!model.isShared() || model.isShared() && AppSettings.getInstance().canEditSharedItems()) {
                apiAdapter.deleteItem(model);
            } else {
                // One alert is shown per blocked rule, so three shared rules that may not be
                // edited open three dialogs.
                new AlertDialog.Builder(context)
                        .setMessage(R.string.delete_shared_item_alert_message)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        }
        callback.onDataChanged();
        App.getInstance().getSyncServiceHelper().startFullSync();
    }

    public interface PresenterCallback {
        void onDataChanged();

        void showMessage(String message);
    }

    @Override
    public void editItem(long localId) {
        // This reads from App's PFRulesDBAdapter rather than the adapter passed to the
        // constructor. The model may be null if no row matches.
        RuleDBModel ruleDBModel = App.getInstance().getPFRulesDBAdapter().getItemByLocalId(localId);
        openRule(localId, ruleDBModel);
    }

    public abstract void openRule(long localId, RuleDBModel ruleDBModel);

    public void startRuleInBackground(final Host host, final IPFRule rule,
                                      final long localId) {
        // connectRule runs inside the checker's callback and gets the online result from it.
        AsyncOnlineChecker.checkOnline(isOnline -> {
            connectRule(host, rule, localId, isOnline);
            return null;
        });
    }

    void connectRule(final Host host, final IPFRule rule, final long localId, Boolean isOnline) {
        // isOnline is unboxed here, so a null value throws.
        if (!isOnline) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            new ConfirmDialogFactory(builder)
                    .buildWirelessConnectingDialog()
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                try {
                                    // On devices with no Wi-Fi settings screen, the exception is
                                    // only printed and the dialog closes.
                                    context.startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create().show();
            AnalyticsTracker.getInstance().trackConnectionFailure(host, AnalyticsEvents.SessionType.PORT_FORWARDING.toString(), 1, null);
            return;
        }
        // The host is changed in place before connecting: port forwarding is turned on, group
        // settings are applied, and the telnet config is cleared.
        host.getSafeSshProperties().setPortForwarding(true);
        HostPropertiesHelper.applyGroupConfig(host);
        host.setConfig(ConnectionType.telnet, null);
        SessionManager.getInstance().connectPFSession(host, rule, localId);
    }

    public void startRule(Connection connection, long ruleLocalId) {
        List<Integer> connectedSessionsIds = SessionManager.getInstance().getPFSessionsIds();
        // Session ids are compared to the rule's local id, so a rule with a live session is not
        // started twice. The list is not null-checked here.
        for (Integer sessionId : connectedSessionsIds) {
            if (sessionId == ruleLocalId) {
                callback.showMessage("This Rule already started");
                return;
            }
        }

        RuleDBModel rule = rulesDbAdapter.getItemByLocalId(ruleLocalId);
        if (rule != null) {
            // The rule's host is loaded by id. If there is no host, the method returns without a
            // message.
            Host host = App.getInstance().getHostDBRepository().getHost(rule.getHostId());
            if (host == null) {
                return;
            }

            // The host gets a new random UUID before the attempt is tracked and the connection
            // begins.
            host.setUUID(UUID.randomUUID().toString());
            AnalyticsTracker.getInstance().trackConnectionAttempt(host, AnalyticsEvents.SessionType.PORT_FORWARDING.toString());
            // The RuleDBModel is passed as the IPFRule that SessionManager connects.
            startRuleInBackground(host, rule, ruleLocalId);
        }
    }
}
