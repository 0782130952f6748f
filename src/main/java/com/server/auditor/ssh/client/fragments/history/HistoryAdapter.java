/*
 * Backs the history RecyclerView with a flat list that mixes header rows and host rows, plus an
 * optional loading row at the end. Each item reports its own view type: 1 for a host, -1 for a
 * titled header and -2 for loading. onCreateViewHolder picks the holder class from that type, and
 * onBindViewHolder passes each holder its item and the selection state kept by SelectableAdapter.
 * The item list is stored by reference, so the caller owns it and must notify the adapter after
 * changing it.
 */
package com.server.auditor.ssh.client.fragments.history;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BaseViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.ItemViewHolder;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.UsedHost;
import com.server.auditor.ssh.client.models.connections.ConnectionType;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.utils.DateUtils2;
import com.server.auditor.ssh.client.utils.EditableUtils;

import java.net.URI;
import java.util.Date;
import java.util.List;

public class HistoryAdapter extends SelectableAdapter<BindableViewHolder<HistoryAdapter.HistoryAdapterItem>> {
    /**
     * Handed to every host row holder when it is created.
     */
    private final ActionModeCallbackListener groupsHandler;
    private final List<HistoryAdapterItem> items;
    /**
     * Stored and returned through setLastId and getLastId; nothing else in this adapter reads it.
     */
    private long lastId;
    /**
     * When true, one extra row is counted after the items for the loading indicator.
     */
    private boolean showLoading;

    public HistoryAdapter(List<HistoryAdapterItem> array, ActionModeCallbackListener groupsHandler) {
        items = array;
        this.groupsHandler = groupsHandler;
        // Stable ids let RecyclerView keep views and animations tied to entries across data
        // changes, so getItemId must return a consistent id for each entry.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // Example: 10 items with showLoading true gives 11 rows, and the loading row sits at
        // position 10.
        return items.size() + (showLoading ? 1 : 0);
    }

    @Override
    public long getItemId(int position) {
        // The id depends on the row type: host rows use the remote id when one is set and the
        // local id otherwise, the loading row uses Long.MAX_VALUE, and headers use the hash of
        // their title.
        int type = getItemViewType(position);
        if (type == 1) {
            if (items.get(position).host.getRemoteId() != null) {
                return items.get(position).host.getRemoteId();
            }
            return items.get(position).host.getId();
        } else if (type == -2) {
            return Long.MAX_VALUE;
        } else {
            // Two headers with equal titles get the same id.
            return items.get(position).title.hashCode();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the list is the loading row. It is checked first because
        // items.get would throw at that index.
        if (position == items.size()) {
            return -2;
        }
        // An item with no host and an empty title also reports -2 here.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<HistoryAdapterItem> holder, int position) {
        // Positions inside the list bind their item with its selection state; the loading row gets
        // null and false.
        if (position < items.size()) {
            holder.bind(items.get(position), isSelected(position));
        } else {
            holder.bind(null, false);
        }
    }

    @Override
    public BindableViewHolder<HistoryAdapterItem> onCreateViewHolder(ViewGroup parent, int type) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any type other than -1 and -2, which in practice means 1, gets a host row.
        if (type == -1) {
            return new HeaderViewHolder(inflater.inflate(R.layout.header, parent, false));
        }
        if (type == -2) {
            return new LoadingViewHolder(inflater.inflate(R.layout.layout_loading_item, parent, false));
        }
        return new HistoryItemViewHolder(inflater.inflate(R.layout.history_item, parent, false), groupsHandler);
    }

    /**
     * A non-static inner class, so bind can read the adapter's showLoading flag. It ignores the
     * item it is given.
     */
    private class LoadingViewHolder extends BindableViewHolder<HistoryAdapterItem> {
        View progressBar;

        LoadingViewHolder(View v) {
            super(v);
            progressBar = v.findViewById(R.id.progressBar1);
        }

        @Override
        public void bind(HistoryAdapterItem item, boolean isSelected) {
            // GONE rather than INVISIBLE, so the row takes no space while loading is off.
            if (HistoryAdapter.this.isShowLoading()) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows only the item's title, in the title view supplied by BaseViewHolder.
     */
    static class HeaderViewHolder extends BaseViewHolder<HistoryAdapterItem> {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HistoryAdapterItem item, boolean isSelected) {
            getTitleView().setText(item.title);
        }
    }

    /**
     * An item is either a host row, with host set, or a header, with title set. Each constructor
     * sets one field and leaves the other null.
     */
    static class HistoryAdapterItem {
        UsedHost host;
        String title;

        HistoryAdapterItem(String title) {
            this.title = title;
        }

        HistoryAdapterItem(UsedHost asset) {
            host = asset;
        }

        public int getViewType() {
            if (host != null) {
                return 1;
            }
            // An item with neither a host nor a non-empty title reports the loading type -2.
            return TextUtils.isEmpty(title) ? -2 : -1;
        }

        /**
         * Two items are equal when both host and title match, where null matches only null. This
         * stays consistent with hashCode below.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || HistoryAdapterItem.class != o.getClass()) {
                return false;
            }
            HistoryAdapterItem that = (HistoryAdapterItem) o;
            if (host != null) {
                if (!host.equals(that.host)) {
                    return false;
                }
            } else if (that.host != null) {
                return false;
            }
            if (title != null) {
                return title.equals(that.title);
            }
            return that.title == null;
        }

        @Override
        public int hashCode() {
            // The hash is 31 times the host hash plus the title hash, using 0 for a null field.
            // For example, a header has a host hash of 0, so its hash is just its title's hash.
            int i = (host != null ? host.hashCode() : 0) * 31;
            return i + (title != null ? title.hashCode() : 0);
        }
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public long getLastId() {
        return lastId;
    }

    /**
     * A static nested class that fills in the header text, OS icon, date and time for one used
     * host.
     */
    private static class HistoryItemViewHolder extends ItemViewHolder<HistoryAdapterItem> {
        TextView dateView;
        TextView timeView;

        HistoryItemViewHolder(View view, ActionModeCallbackListener listener) {
            super(view, listener);
            dateView = (TextView) view.findViewById(R.id.text_date);
            timeView = (TextView) view.findViewById(R.id.text_time);
        }

        @Override
        protected void bindItem(HistoryAdapterItem item, boolean selected) {
            UsedHost host = item.host;
            URI in = host.getUri();
            // A null URI shows as an empty string.
            String inputText = in != null ? EditableUtils.formatUri(in) : "";
            // The alias is used when present; otherwise the formatted URI becomes the header text.
            if (TextUtils.isEmpty(host.getAlias())) {
                getHeaderText().setText(inputText);
            } else {
                getHeaderText().setText(host.getAlias());
            }
            // Local connections get the fixed local icon; every other type gets an icon chosen
            // from the host's OS model type.
            if (host.getType() != ConnectionType.local) {
                getIconImage().setImageDrawable(OsIconProvider.forOsType(host.getOsModelType()).getDrawable(getIconImage().getContext()));
            } else {
                getIconImage().setImageDrawable(OsIconProvider.LOCAL.getDrawable(getIconImage().getContext()));
            }
            // The creation timestamp is turned into a Date once and formatted twice: the locale
            // date format fills the date view, and a time-only string fills the time view.
            Date date = new Date(DateUtils2.parseDateOrZero(host.getCreatedAt()));
            String dateText = DateFormat.getDateFormat(getIconImage().getContext()).format(date);
            String timeText = android.text.format.DateUtils.formatDateTime(getIconImage().getContext(), date.getTime(), android.text.format.DateUtils.FORMAT_SHOW_TIME);
            dateView.setText(dateText);
            timeView.setText(timeText);
            // Every bind hides the grid progress view and shows the date view, because a recycled
            // holder may still carry its previous state.
            getGridProgressView().setVisibility(View.GONE);
            dateView.setVisibility(View.VISIBLE);
        }
    }
}
