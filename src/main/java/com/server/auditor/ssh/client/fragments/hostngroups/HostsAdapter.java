/*
 * Binds a list of ContainerItem rows to RecyclerView holders, picking each holder from the view
 * type the item reports. The adapter holds only a reference to the list, which the owner swaps
 * through setItems. Selection lives in SelectableAdapter by position and is handed to each holder
 * on bind. The tap listener reaches every holder kind, while the drag listener reaches headers,
 * import rows and groups but not hosts.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.DraggableItemViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.GroupViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.HeaderViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.HostItemViewHolder;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the hosts and groups lists: headers (view type -1), hosts (0), groups (1) and the import
 * row (2). Taps go
 * to the listener with the row's position.
 */
public class HostsAdapter extends SelectableAdapter<BindableViewHolder<ContainerItem>> {
    private List<? extends ContainerItem> items;
    private final ActionModeCallbackListener listener;
    private final View.OnDragListener dragListener;

    public HostsAdapter(List<? extends ContainerItem> items, ActionModeCallbackListener listener,
                        View.OnDragListener dragListener) {
        this.items = items;
        this.listener = listener;
        this.dragListener = dragListener;
    }

    /**
     * Starts with an empty list and no drag listener, so headers, import rows and groups get a
     * null drag listener.
     */
    public HostsAdapter(ActionModeCallbackListener listener) {
        this(new ArrayList<ContainerItem>(), listener, null);
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so rows on screen stay as
     * they were until the adapter is notified.
     */
    public void setItems(List<? extends ContainerItem> items) {
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Any view type other than -1, 0 and 2 falls through to a GroupViewHolder; the raw casts let
     * the typed holders be returned as BindableViewHolder<ContainerItem>.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public BindableViewHolder<ContainerItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == -1) {
            return (BindableViewHolder) new HeaderViewHolder(
                    inflater.inflate(R.layout.header_item_layout, parent, false), dragListener);
        }
        if (viewType == 2) {
            return (BindableViewHolder) new DraggableItemViewHolder(
                    inflater.inflate(R.layout.import_hosts_item, parent, false), listener, dragListener);
        }
        View view = inflater.inflate(R.layout.host_item_layout, parent, false);
        if (viewType == 0) {
            return (BindableViewHolder) new HostItemViewHolder(view, listener);
        }
        return (BindableViewHolder) new GroupViewHolder(view, listener, dragListener);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<ContainerItem> holder, int position) {
        holder.bind(items.get(position), isSelected(position));
    }
}
