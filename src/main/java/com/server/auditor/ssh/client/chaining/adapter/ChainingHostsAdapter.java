/*
 * Shows the hosts of a chain in a RecyclerView, each row with a header text, an OS icon and a
 * remove button. The adapter owns its hosts list: setHosts refills it, clearHosts empties it and
 * removeHost trims it. A remove click goes through RemoveHostClickListener and onRemoveClick into
 * removeHost. That method updates the list and the rows, then reports the remaining hosts to the
 * presenter as a new ChainingHost.
 */
package com.server.auditor.ssh.client.chaining.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.icons.OsIcons;
import com.server.auditor.ssh.client.models.ChainingHost;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.presenters.ChainHostEditPresenter;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChainingHostsAdapter extends RecyclerView.Adapter<ChainingHostsAdapter.ViewHolder> {
    private final Context context;
    /**
     * setHosts copies elements into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private final ArrayList<Host> hosts;
    private final ChainHostEditPresenter presenter;

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }

    public ChainingHostsAdapter(Context context, ChainHostEditPresenter chainHostEditPresenter) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(chainHostEditPresenter, "presenter");
        this.context = context;
        this.presenter = chainHostEditPresenter;
        this.hosts = new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        Host item = this.hosts.get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        View titleItemView = viewHolder.itemView;
        int titleId = ViewIds.host_title;
        ((AppCompatTextView) titleItemView.findViewById(titleId)).setText(item.getHeaderText());
        OsIcons.Companion companion = OsIcons.Companion;
        OsIconProvider.HostOsModelType hostOsModelType = item.getOsModelType();
        Intrinsics.checkNotNullExpressionValue(hostOsModelType, "hostItem.osModelType");
        Drawable osIcon = companion.getOsIcon(hostOsModelType, this.context);
        View iconItemView = viewHolder.itemView;
        int iconId = ViewIds.host_icon;
        ((AppCompatImageView) iconItemView.findViewById(iconId)).setImageDrawable(osIcon);
        ((AppCompatImageView) viewHolder.itemView.findViewById(ViewIds.remove_host_button)).setOnClickListener(new RemoveHostClickListener(this, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout params apply.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.new_chaining_hosts_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(context).inflate(\n …      false\n            )");
        return new ViewHolder(inflate);
    }

    public final void clearHosts() {
        // The size is read before clearing, since afterwards it would be 0 and the notice would
        // cover no rows. Example: 4 hosts gives notifyItemRangeRemoved(0, 4). The presenter is not
        // told.
        int size = this.hosts.size();
        this.hosts.clear();
        notifyItemRangeRemoved(0, size);
    }

    @Override
    public int getItemCount() {
        return this.hosts.size();
    }

    /**
     * No change notification is sent here, unlike clearHosts and removeHost.
     */
    public final void setHosts(ArrayList<Host> itemsList) {
        Intrinsics.checkNotNullParameter(itemsList, "itemsList");
        this.hosts.clear();
        this.hosts.addAll(itemsList);
    }

    /**
     * Entry point for RemoveHostClickListener; the view argument is not used.
     */
    public static void onRemoveClick(ChainingHostsAdapter chainingHostsAdapter, int position, View view) {
        handleRemoveClick(chainingHostsAdapter, position, view);
    }

    private static final void handleRemoveClick(ChainingHostsAdapter chainingHostsAdapter, int position, View view) {
        Intrinsics.checkNotNullParameter(chainingHostsAdapter, "this$0");
        chainingHostsAdapter.removeHost(position);
    }

    /**
     * The position must be in range or ArrayList.remove throws. Example with [A, B, C] and
     * position 0: the list becomes [B, C], then notifyItemRemoved(0) and notifyItemRangeChanged(0,
     * 2) are sent.
     */
    private final void removeHost(int position) {
        this.hosts.remove(position);
        notifyItemRemoved(position);
        // The rows below move up one place; binding them again gives their remove buttons the new positions.
        notifyItemRangeChanged(position, this.hosts.size() - position);
        // A fresh ChainingHost holds all remaining hosts in list order, so the presenter receives
        // the whole current chain.
        ChainingHost chainingHost = new ChainingHost();
        chainingHost.getHostList().addAll(this.hosts);
        this.presenter.onChainingHostChanged(chainingHost);
    }
}
