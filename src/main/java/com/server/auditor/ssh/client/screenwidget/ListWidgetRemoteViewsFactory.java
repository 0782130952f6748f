/*
 * Supplies the rows of a home-screen list widget from active terminal sessions and saved hosts.
 * onDataSetChanged rebuilds the shared items list: a Terminals section with one row per active
 * connection comes first. A Hosts section follows, sorted by the stored sort type, where hosts
 * with sessions get an active icon and a session count. getViewAt renders items by position in a
 * theme-dependent layout and attaches fill-in intents carrying the connection or host id, which
 * the widget provider's click handling reads.
 */
package com.server.auditor.ssh.client.screenwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.valmenex.termius.libtermius.wrappers.SessionManager;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.App;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.app.KeyValueRepository;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostDateComparator;
import com.server.auditor.ssh.client.chaining.sorting.comparator.HostNameComparator;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupSortHelper;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.BitmapUtils;
import com.server.auditor.ssh.client.utils.datesort.SortType;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;
import com.server.auditor.ssh.client.utils.groupconfig.HostPropertiesHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ListWidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    private Context context;
    private List<WidgetListItem> items;
    private KeyValueRepository settings;
    private ConnectionTitleFormatter hostDescriptionFormatter;

    /**
     * Comparators keyed by sort type; only ByName and ByDate are registered, so getComparator
     * returns null for any other type.
     */
    private static final Map<SortType, Comparator<Host>> comparatorsByType = new HashMap<>();
    static {
        comparatorsByType.put(SortType.ByName, new HostNameComparator());
        comparatorsByType.put(SortType.ByDate, new HostDateComparator());
    }

    public ListWidgetRemoteViewsFactory(Context context) {
        items = new ArrayList<>();
        // The stored theme mode is applied to the context before the context is kept for building
        // icons and rows.
        AppThemeUtils.applyThemeMode(context, AppSettings.getInstance().getThemeMode());
        this.context = context;
        settings = AppSettings.getInstance().getKeyValueRepository();
        hostDescriptionFormatter = new ConnectionTitleFormatter();
    }

    private void addTerminalItems(List<ActiveConnection> activeTerminalConnection) {
        if (activeTerminalConnection == null)
            return;

        boolean isHeaderVisible = true;
        for (ActiveConnection item : activeTerminalConnection) {
            long id = item.getId();
            WidgetListItem listItem = new WidgetListItem();
            // The header is the connection alias, or the URI authority when the alias is empty.
            if (!TextUtils.isEmpty(item.getAlias())) {
                listItem.setHeaderText(item.getAlias());
            } else {
                listItem.setHeaderText(item.getUri().getAuthority());
            }
            // Every host is scanned for each connection, with group config applied before its OS
            // type is read. A connection with no matching host keeps a null icon, which getViewAt
            // skips.
            for (Host host : App.getInstance().getHostDBAdapter().getItemsForBaseAdapter()) {
                HostPropertiesHelper.applyGroupConfig(host);
                if (item.getHostId() != null && item.getHostId().equals(host.getId())) {
                    listItem.setIcon(OsIconProvider.forOsType(host.getOsModelType())
                            .getActiveIcon(context));
                }
            }
            listItem.setSection(WidgetListItem.Section.Terminals);
            listItem.setData(item);
            // The id is narrowed to int, keeping its low 32 bits; onReceive reads it back as an
            // int extra.
            listItem.setId((int) id);
            // Only the first row of the section shows the section header; with three connections,
            // just the first carries it.
            if (isHeaderVisible) {
                listItem.setHeaderVisible(true);
            }
            items.add(listItem);
            isHeaderVisible = false;
        }
    }

    private void addHostItems(List<ActiveConnection> activeTerminalConnection) {
        List<Host> hosts = App.getInstance().getHostDBAdapter().getItemsForBaseAdapter();
        // Hosts are sorted in place by the comparator for the stored sort type.
        Collections.sort(hosts, getComparator());

        boolean isHeaderVisible = true;
        for (Host host : hosts) {
            boolean isInTerminalSection = false;
            WidgetListItem listItem = new WidgetListItem();
            HostPropertiesHelper.applyGroupConfig(host);
            String hostName = host.getAlias();
            if (TextUtils.isEmpty(host.getAlias())) {
                hostName = host.getHost();
            }
            listItem.setHeaderText(hostName);
            listItem.setData(host);

            listItem.setSection(WidgetListItem.Section.Hosts);
            if (isHeaderVisible) {
                listItem.setHeaderVisible(true);
            }
            listItem.setCount(0);
            if (activeTerminalConnection != null) {
                // Each active connection to this host adds one to the count, so two sessions give
                // an active icon and the footer "Active: 2".
                for (ActiveConnection connection : activeTerminalConnection) {
                    if (connection.getHostId() != null && connection.getHostId().equals(listItem.getHost().getId())) {
                        isInTerminalSection = true;
                        listItem.setIcon(OsIconProvider.forOsType(host.getOsModelType())
                                .getActiveIcon(context));
                        listItem.setCount(listItem.getCount() + 1);
                        listItem.setFooterText(String.format(Locale.ENGLISH,"Active: %d", listItem.getCount()));
                    }
                }
            }
            // A host with no session gets the inactive icon and a footer from
            // ConnectionTitleFormatter.
            if (!isInTerminalSection) {
                listItem.setIcon(OsIconProvider.forOsType(host.getOsModelType())
                        .getInactiveIcon(context));
                listItem.setFooterText(hostDescriptionFormatter.format(host));
            }
            items.add(listItem);
            isHeaderVisible = false;
        }
    }

    protected Comparator<Host> getComparator() {
        return comparatorsByType.get(getSortType());
    }

    protected SortType getSortType() {
        // Reads the stored enum name, defaulting to GroupSortHelper.defaultSortType. A stored name
        // that matches no SortType makes valueOf throw IllegalArgumentException.
        return SortType.valueOf(settings.getString("hosts_sort_type", GroupSortHelper.defaultSortType.name()));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RemoteViews getLoadingView() {
        return null;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row;
        int mode = AppSettings.getInstance().getThemeMode();
        // Theme mode 0 selects the white row layout, 1 the dark one, and any other value the
        // default layout.
        switch (mode) {
            case 0:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_white);
                break;
            case 1:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item_dark);
                break;
            default:
                row = new RemoteViews(context.getPackageName(), R.layout.home_screen_widget_list_item);
        }

        // A position past the end of the list returns an unbound row instead of throwing.
        if (position >= items.size())
            return row;

        WidgetListItem item = items.get(position);

        row.setTextViewText(R.id.header_text, item.getHeaderText());
        Drawable icon = item.getIcon();
        if (icon != null) {
            // The drawable is converted to a bitmap; if conversion gives null, the image view is
            // left as the layout sets it.
            Bitmap bitmap = BitmapUtils.toBitmap(icon);
            if (bitmap != null) {
                row.setImageViewBitmap(R.id.icon_image, bitmap);
            }
        }
        row.setTextViewText(R.id.footer_text, item.getFooterText());

        // The section header text comes from the section's toString and appears only on rows that
        // the builders flagged.
        if (items.get(position).isHeaderVisible()) {
            row.setViewVisibility(R.id.tvHeaderListItem, View.VISIBLE);
            row.setTextViewText(R.id.tvHeaderListItem, items.get(position).getSection().toString());
        } else {
            row.setViewVisibility(R.id.tvHeaderListItem, View.GONE);
        }

        Intent intent = new Intent();
        // Terminal rows show a close button whose fill-in carries "connection_close_item", while
        // the row itself carries "active_connection_item", both with the item id. These extras
        // merge into the provider's click template and select the branch taken in its onReceive.
        if (item.getSection() == WidgetListItem.Section.Terminals) {
            row.setViewVisibility(R.id.button_more, View.VISIBLE);
            row.setImageViewResource(R.id.button_more, R.drawable.ic_action_close_widget);
            intent.putExtra("active_connection_item", item.getId());
            Intent closeIntent = new Intent();
            closeIntent.putExtra("connection_close_item", item.getId());
            row.setOnClickFillInIntent(R.id.button_more, closeIntent);
        } else {
            // Host rows hide the button but keep its space, and add "host_item" only when a host
            // id exists. An empty fill-in makes onReceive open the main screen.
            row.setViewVisibility(R.id.button_more, View.INVISIBLE);
            if (item.getHost().getHostId() != null) {
                intent.putExtra("host_item", item.getHost().getHostId());
            }
        }
        row.setOnClickFillInIntent(R.id.llHomeScreenListViewItem, intent);
        return row;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // When the "is_widget_enabled" setting is false the list is emptied, so the widget shows
        // its empty view.
        boolean isActive = settings.getBoolean("is_widget_enabled", false);
        if (isActive) {
            items.clear();

            // Connections are fetched on the calling thread. The worker builds terminal rows
            // before host rows, and join makes this method wait until items is filled.
            final List<ActiveConnection> activeTerminalConnection = SessionManager.getInstance().getActiveTerminalConnection();

            Thread thread = new Thread() {
                @Override
                public void run() {
                    addTerminalItems(activeTerminalConnection);
                    addHostItems(activeTerminalConnection);
                }
            };
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // interruption is ignored
            }
        } else {
            items.clear();
        }

    }

    @Override
    public void onDestroy() {

    }
}
