/*
 * Drives the home-screen list widget and handles its clicks through broadcasts back to itself.
 * updateWidget inflates a theme-dependent layout and binds its list to SaListRemoteViewsService
 * for that widget id. It sets the empty-view text and click targets from the "is_widget_enabled"
 * setting, then pushes the views and requests a list refresh. onReceive refreshes every widget on
 * "action_send_connections" and turns click broadcasts, by action and extras, into connecting to a
 * host, opening a terminal or the main, pro or quick connect screen, or closing a session.
 * onUpdate registers the receiver for refresh broadcasts and updates each id.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.widget.RemoteViews;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.TermiusApplication;
import com.server.auditor.ssh.client.navigation.SshNavigationDrawerActivity;
import com.server.auditor.ssh.client.ssh.terminal.TerminalActivity;

/**
 * Implementation of App Widget functionality.
 */
public class SaListWidgetProvider extends AppWidgetProvider {

    /**
     * Holds the application context this receiver was registered on; being static, it lets later
     * onUpdate calls skip registering again while that context is unchanged.
     */
    private static Context sReceiverContext;

    private void setupRemoteAdapter(RemoteViews widget, Context context, int widgetId) {
        Intent intent = new Intent(context, SaListRemoteViewsService.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
        // The intent's own URI becomes its data, so intents that differ only in the widget id
        // extra stay distinct, since intent equality ignores extras.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        widget.setRemoteAdapter(widgetId, R.id.lvList, intent);
        // tvEmptyView shows whenever the adapter reports no rows.
        widget.setEmptyView(R.id.lvList, R.id.tvEmptyView);
    }

    private void setClickIntents(RemoteViews widget, Context context) {
        Intent onClickIntent = new Intent(context, SaListWidgetProvider.class);
        onClickIntent.setAction("action_on_click");
        // All broadcasts here use request code 0, so their differing actions are what keep these
        // pending intents apart.
        PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(
                context, 0, onClickIntent, 0);
        // Rows fill this template with their extras. The header uses the bare intent, which
        // onReceive treats as opening the main screen.
        widget.setPendingIntentTemplate(R.id.lvList, onClickPendingIntent);
        widget.setOnClickPendingIntent(R.id.llWidgetHeader, onClickPendingIntent);
    }

    private void setQuickConnectIntent(RemoteViews widget, Context context) {
        Intent onClickIntent = new Intent(context, SaListWidgetProvider.class);
        onClickIntent.setAction("action_quick_connect_click");
        PendingIntent onClickPendingIntent = PendingIntent.getBroadcast(
                context, 0, onClickIntent, 0);
        widget.setOnClickPendingIntent(R.id.ImageViewQuickConnect, onClickPendingIntent);

    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager,
                                int appWidgetId) {
        boolean isActive = AppSettings.getInstance().getKeyValueRepository().getBoolean(
                "is_widget_enabled", false);
        int mode = AppSettings.getInstance().getThemeMode();
        RemoteViews widget;
        switch (mode) {
            case 0:
                widget = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_white);
                break;
            case 1:
                widget = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_dark);
                break;
            default:
                widget = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget);
        }

        setupRemoteAdapter(widget, context, appWidgetId);

        // When the widget is disabled, the empty view shows a lock message and tapping it
        // broadcasts "action_learn_more_pro".
        if (!isActive) {
            widget.setTextViewText(R.id.tvEmptyView, context.getString(R.string.lock_widget_list_text));

            Intent onClickIntent = new Intent(context, SaListWidgetProvider.class);
            onClickIntent.setAction("action_learn_more_pro");

            PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, onClickIntent, 0);

            widget.setOnClickPendingIntent(R.id.tvEmptyView, pIntent);
        } else {
            widget.setTextViewText(R.id.tvEmptyView, context.getString(R.string.empty_widget_list));
        }

        setClickIntents(widget, context);
        setQuickConnectIntent(widget, context);
        appWidgetManager.updateAppWidget(appWidgetId, widget);
        // Asks the list's factory to rebuild its items through onDataSetChanged.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.lvList);
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base class first dispatches standard widget broadcasts, such as updates, to
        // onUpdate.
        super.onReceive(context, intent);

        Intent openHostIntent = new Intent();
        PendingIntent pendingIntent = null;

        // A refresh request redraws every placed instance of this widget.
        if (intent.getAction().equals("action_send_connections")) {
            ComponentName widget = new ComponentName(context, SaListWidgetProvider.class);
            int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(widget);
            for (int id : ids) {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                updateWidget(context, appWidgetManager, id);
            }
        } else if (intent.getAction().equalsIgnoreCase("action_on_click")) {
            // Extras are checked in the order host, active connection, close; the first one
            // present decides the action.
            if (intent.getLongExtra("host_item", -1) != -1) {
                openHostIntent.putExtra("host_item", intent.getLongExtra("host_item", -1));
                openHostIntent.setAction("action_connect_to_host");
                openHostIntent.setClass(context, SshNavigationDrawerActivity.class);
                pendingIntent = PendingIntent.getActivity(context, 0, openHostIntent, PendingIntent.FLAG_ONE_SHOT);
            } else if (intent.getIntExtra("active_connection_item", -1) != -1) {
                Intent connectionIntent = new Intent(context, TerminalActivity.class);
                TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
                // TerminalActivity opens with its parent stack and receives the connection id as
                // "parameter_history".
                taskStackBuilder.addNextIntentWithParentStack(connectionIntent);
                connectionIntent.putExtra("parameter_history", intent.getIntExtra("active_connection_item", -1));
                pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_ONE_SHOT);
            } else if (intent.getIntExtra("connection_close_item", -1) != -1) {
                // Closing a session only disconnects it; no activity is launched.
                SessionManager.getInstance().disconnectTerminalSession(intent.getIntExtra("connection_close_item", -1));
                pendingIntent = null;
            } else {
                // A click with no known extra, as from a header tap, opens the main screen.
                openHostIntent.setClass(context, SshNavigationDrawerActivity.class);
                openHostIntent.setAction(Intent.ACTION_MAIN);
                pendingIntent = PendingIntent.getActivity(context, 0, openHostIntent, PendingIntent.FLAG_ONE_SHOT);
            }
        } else if (intent.getAction().equals("action_learn_more_pro")) {
            openHostIntent.setClass(context, SshNavigationDrawerActivity.class);
            openHostIntent.setAction("action_open_pro");
            pendingIntent = PendingIntent.getActivity(context, 0, openHostIntent, 0);
        } else if (intent.getAction().equals("action_quick_connect_click")) {
            openHostIntent.setClass(context, SshNavigationDrawerActivity.class);
            openHostIntent.setAction("action_open_quick_connect");
            pendingIntent = PendingIntent.getActivity(context, 0, openHostIntent, 0);
        }

        // Only branches that built a pending intent launch anything; unrecognised actions end here
        // with nothing sent.
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // A cancelled pending intent only prints its stack trace.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        // Listens for standard widget updates and the app's refresh action.
        IntentFilter filterModify = new IntentFilter();

        filterModify.addAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        filterModify.addAction("action_send_connections");

        Context application = TermiusApplication.getInstance();
        // This instance is registered on the application context once, and again only if that
        // context changes.
        if (sReceiverContext != application) {
            application.registerReceiver(this, filterModify);
            sReceiverContext = application;
        }

        // Every widget id in the batch is rebuilt with the current settings.
        for (int appWidgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }
}
