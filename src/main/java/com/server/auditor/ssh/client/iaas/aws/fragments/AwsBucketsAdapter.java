/*
 * Shows a flat list of S3 buckets in a RecyclerView that mixes header rows with bucket rows.
 * Callers fill the mutable list returned by getItems, and each BucketItem reports its own view
 * type. onCreateViewHolder inflates a header or row layout from that type, and onBindViewHolder
 * hands the item at the position to the holder. Bucket rows also receive the shared
 * ActionModeCallbackListener, so their interactions reach it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amazonaws.services.s3.model.Bucket;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.viewholders.BaseViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.ItemViewHolder;
import com.server.auditor.ssh.client.models.HostBucketWrapper;
import com.server.auditor.ssh.client.sftp.fragments.SftpFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class AwsBucketsAdapter extends RecyclerView.Adapter<BindableViewHolder<AwsBucketsAdapter.BucketItem>> {

    private final ActionModeCallbackListener interactListener;
    /**
     * Live backing list returned by getItems. The adapter never calls notify methods itself, so
     * whoever changes the list must notify the RecyclerView afterwards.
     */
    private final List<BucketItem> items;

    public static final Factory factory = new Factory(null);

    public static final class Factory {
        private Factory() {}

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Holds either a bucket wrapper or a header name. Each constructor sets only one of them and
     * leaves the other null, and whether the wrapper is null decides the view type.
     */
    public static final class BucketItem {
        private HostBucketWrapper wrapper;
        private String name;

        public BucketItem(HostBucketWrapper wrapper) {
            this.wrapper = wrapper;
        }

        public BucketItem(String name) {
            this.name = name;
        }

        public final String getName() {
            return name;
        }

        public final HostBucketWrapper getWrapper() {
            return wrapper;
        }

        // Items with a bucket are rows (1), items without one are headers (-1).
        public final int getViewType() {
            return (wrapper != null) ? 1 : -1;
        }
    }

    public static final class BucketViewHolder extends ItemViewHolder<BucketItem> {
        public BucketViewHolder(View itemView, ActionModeCallbackListener interactListener) {
            super(itemView, interactListener);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            Intrinsics.checkNotNullParameter(interactListener, "interactListener");
        }

        @Override
        protected void bindItem(BucketItem bucketItem, boolean isChecked) {
            // Walks from the wrapper to the S3 connection to the bucket. Any null link leaves name
            // null, so the label is cleared instead of throwing. The isChecked flag is not used.
            String name = null;
            // The row's text view is looked up by header_text on every bind, not cached in the
            // holder.
            TextView headerTextView = (TextView) itemView.findViewById(ViewIds.header_text);
            if (bucketItem != null) {
                HostBucketWrapper bucketWrapper = bucketItem.getWrapper();
                if (bucketWrapper != null) {
                    SftpFragment.S3Connection connection = bucketWrapper.getS3Connection();
                    if (connection != null) {
                        Bucket bucket = connection.getBucket();
                        if (bucket != null) {
                            name = bucket.getName();
                        }
                    }
                }
            }
            headerTextView.setText(name);
        }
    }

    public static final class HeaderViewHolder extends BaseViewHolder<BucketItem> {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(BucketItem item, boolean isSelect) {
            // A null item sets null text, which clears the label.
            getTextView().setText(item == null ? null : item.getName());
        }
    }

    public AwsBucketsAdapter(
            ActionModeCallbackListener mOnItemInteractListener
    ) {
        super();
        Intrinsics.checkNotNullParameter(mOnItemInteractListener, "mOnItemInteractListener");

        interactListener = mOnItemInteractListener;
        items = new ArrayList<>();
    }

    public final List<BucketItem> getItems() {
        return items;
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the item, so the position must lie within items; an out-of-range position
        // throws from List.get.
        return items.get(position).getViewType();
    }

    @Override
    public BindableViewHolder<AwsBucketsAdapter.BucketItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Only -1 selects the header layout. Every other value, not just 1, falls through to a
        // bucket row.
        if (viewType == -1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.header, parent, false);
            return new HeaderViewHolder(inflate);
        } else {
            View inflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.buckets_recycler_item, parent, false);
            Intrinsics.checkNotNullExpressionValue(inflate2, "from(parent.context).inf\u2026      false\n            )");
            return new BucketViewHolder(inflate2, interactListener);
        }
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<AwsBucketsAdapter.BucketItem> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Selection state is always passed as false, so this adapter never binds a row as
        // selected.
        holder.bind(items.get(position), false);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
