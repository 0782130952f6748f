/*
 * Keeps its own list of hosts, so a RecyclerView can show each host's header text and OS icon.
 * setHosts replaces the whole list and redraws it. addHost and clearHosts change it with
 * item-level notifications. Rows reuse the plain chaining hosts item layout and holder, with the
 * remove button hidden on every bind.
 */
package com.server.auditor.ssh.client.chaining.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.icons.OsIcons;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts of a chain in the chain edit screen, first hop first; hosts join at the front and the
 * whole chain can be cleared. Rows have no remove button of their own here.
 */
public final class ChainingHostsEditAdapter extends RecyclerView.Adapter<ChainingHostsAdapter.ViewHolder> {
    private final Context context;
    /**
     * Owned by the adapter: setHosts copies the given elements in, so later changes to the
     * caller's list are not shown until setHosts is called again.
     */
    private final List<Host> hosts = new ArrayList<>();

    public ChainingHostsEditAdapter(Context context) {
        this.context = context;
    }

    public void setHosts(List<Host> hosts) {
        // Clearing first lets the same list be reused; notifyDataSetChanged then rebinds every
        // row, since positions may all have moved.
        this.hosts.clear();
        this.hosts.addAll(hosts);
        notifyDataSetChanged();
    }

    public void addHost(Host host) {
        // Index 0 shifts every existing host down by one; notifyItemInserted(0) lets the
        // RecyclerView animate that shift instead of rebinding all rows.
        hosts.add(0, host);
        notifyItemInserted(0);
    }

    public void clearHosts() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count. On
        // an empty list it notifies a range of zero items.
        int size = hosts.size();
        hosts.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return hosts.size();
    }

    @Override
    public ChainingHostsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChainingHostsAdapter.ViewHolder(
                LayoutInflater.from(context).inflate(R.layout.new_chaining_hosts_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ChainingHostsAdapter.ViewHolder holder, int position) {
        Host host = hosts.get(position);
        ((AppCompatTextView) holder.itemView.findViewById(ViewIds.host_title)).setText(host.getHeaderText());
        ((AppCompatImageView) holder.itemView.findViewById(ViewIds.host_icon))
                .setImageDrawable(OsIcons.Companion.getOsIcon(host.getOsModelType(), context));
        // Set on every bind because holders are recycled and the shared item layout includes a
        // remove button.
        holder.itemView.findViewById(ViewIds.remove_host_button).setVisibility(View.GONE);
    }
}
