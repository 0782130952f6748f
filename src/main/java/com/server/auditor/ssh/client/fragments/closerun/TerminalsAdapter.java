package com.server.auditor.ssh.client.fragments.closerun;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.models.ActiveConnection;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;

import java.util.List;

import terminal.theme.ColorSchemes;

/**
 * Supplies rows for the snippet screens' connection list, with one ConnectionViewHolder per active
 * connection. The selectable, status and extra flags are passed in when a holder is created, so
 * changing them later affects only holders created afterwards.
 */
class TerminalsAdapter extends SelectableAdapter<BindableViewHolder<TerminalsAdapter.ConnectionItem>> {

    private List<ConnectionItem> connections;
    private TerminalItemListener listener;
    private ConnectionTitleFormatter itemHelper;
    private long animationDuration = 300L;
    private boolean showStatus = true;
    private boolean showExtra = false;
    private boolean selectable;

    /**
     * Color scheme name read from settings, falling back to the default scheme. It is static, so
     * each new adapter overwrites the value for all adapters.
     */
    static String colorScheme;

    TerminalsAdapter(List<ConnectionItem> list, TerminalItemListener terminalListener) {
        super();
        connections = list;
        listener = terminalListener;
        colorScheme = AppSettings.getInstance().getPreferences().getString("color_scheme_settings", ColorSchemes.getDefaultSchemeName());
        setHasStableIds(true);
    }

    public long getAnimationDuration() {
        return animationDuration;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<ConnectionItem> holder, int index) {
        holder.bind(connections.get(index), isSelected(index));
    }

    @Override
    public BindableViewHolder<ConnectionItem> onCreateViewHolder(ViewGroup container, int viewType) {
        if (itemHelper == null) {
            itemHelper = new ConnectionTitleFormatter();
        }

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ConnectionViewHolder holder;

        holder = new ConnectionViewHolder(inflater.inflate(R.layout.terminals_recycler_item,
                container, false), listener, selectable, showStatus, showExtra);

        return holder;
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setShowStatus(boolean visible) {
        showStatus = visible;
    }

    void setSelectable(boolean isSelectable) {
        selectable = isSelectable;
    }

    public void setShowExtra(boolean visible) {
        showExtra = visible;
    }

    @Override
    public int getItemCount() {
        return connections.size();
    }

    /**
     * Stable ids, enabled in the constructor, come from the connection id; a row with no item or
     * no connection falls back to the base class id.
     */
    @Override
    public long getItemId(int position) {
        ConnectionItem item = connections.get(position);
        if (item != null) {
            Connection connection = item.connection;
            if (connection != null) {
                return connection.getId();
            }
        }
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Selectable lists use view type 1 and others use 0, so holders are not reused between the
        // two modes.
        return selectable ? 1 : 0;
    }

    interface TerminalItemListener extends ActionModeCallbackListener {
        void onTerminalClosed(int position);
    }

    /**
     * Wraps one active connection for a row; the fragments read connection.getId() as the host id.
     */
    static class ConnectionItem {
        ActiveConnection connection;

        ConnectionItem(ActiveConnection connection) {
            this.connection = connection;
        }
    }
}
