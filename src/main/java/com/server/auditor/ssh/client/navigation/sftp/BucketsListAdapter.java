/*
 * Each holder is a HostGroupHeaderViewHolder built from the header layout and given the shared
 * listener. Rows are bound straight from the list passed in.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.binding.HeaderItemBinding;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderItem;
import com.server.auditor.ssh.client.fragments.viewholders.HostGroupHeaderViewHolder;

import java.util.List;

/**
 * The S3 bucket list of the connection picker: one row per bucket, in list order; a tap reports
 * the row's position to the screen.
 */
public final class BucketsListAdapter extends RecyclerView.Adapter<HostGroupHeaderViewHolder> {
    private final List<ContainerItem> buckets;
    private final ActionModeCallbackListener listener;

    public BucketsListAdapter(List<ContainerItem> buckets, ActionModeCallbackListener listener) {
        // The list is kept as given, not copied, so changes to it reach the screen only after the
        // adapter is notified.
        this.buckets = buckets;
        this.listener = listener;
    }

    @Override
    public HostGroupHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        HeaderItemBinding binding = HeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new HostGroupHeaderViewHolder(binding, listener);
    }

    @Override
    public void onBindViewHolder(HostGroupHeaderViewHolder holder, int position) {
        // Every item must be a HeaderItem; any other ContainerItem makes the cast throw
        // ClassCastException.
        holder.bind((HeaderItem) buckets.get(position), false);
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }
}
