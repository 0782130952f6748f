/*
 * Selectable RecyclerView adapter that shows a mixed list of host and group containers in one
 * shared row layout. Each item's own getViewType chooses the holder: 0 gives HostViewHolder and 1
 * gives GroupViewHolder. onBindViewHolder then checks that the holder class matches the item class
 * before binding it with the selection state from SelectableAdapter. Stable ids are hashes of a
 * type prefix plus the item's id, so a row can keep its identity when the list changes.
 */
package com.server.auditor.ssh.client.navigation;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.icons.OsIconProvider;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;
import com.server.auditor.ssh.client.utils.groupdialogs.ConnectionTitleFormatter;

import java.text.MessageFormat;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostGroupAdapter extends SelectableAdapter<BindableViewHolder<?>> {
    /**
     * Has no members beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Held by reference; positions passed in by the RecyclerView index straight into it.
     */
    private final ArrayList<ContainerItem> containerList;

    public HostGroupAdapter(ArrayList<ContainerItem> containerList) {
        super();
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        this.containerList = containerList;
        // The ids come from getItemId's prefixed hashes, not from positions.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<?> bindableViewHolder, int position) {
        Intrinsics.checkNotNullParameter(bindableViewHolder, "holder");
        ContainerItem containerItem = containerList.get(position);
        Intrinsics.checkNotNullExpressionValue(containerItem, "containerList[position]");
        ContainerItem it = containerItem;
        // The holder and the item must be the same kind; a host item bound to a group holder, or
        // an item of any other container type, throws instead of binding.
        if ((bindableViewHolder instanceof HostViewHolder) && (it instanceof HostContainer)) {
            ((HostViewHolder) bindableViewHolder).bind((HostContainer) it, isSelected(position));
        } else if ((bindableViewHolder instanceof GroupViewHolder) && (it instanceof GroupContainer)) {
            ((GroupViewHolder) bindableViewHolder).bind((GroupContainer) it, isSelected(position));
        } else {
            throw new IllegalArgumentException("Incorrect usage of this adapter class.");
        }
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Host and group rows inflate the same layout and differ only in how bind fills it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_host_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        // These codes must match what ContainerItem.getViewType returns; any other code throws.
        if (viewType == 0) {
            return new HostViewHolder(view);
        }
        if (viewType == 1) {
            return new GroupViewHolder(view);
        }
        throw new IllegalArgumentException("Incorrect usage of this adapter class.");
    }

    @Override
    public int getItemCount() {
        return containerList.size();
    }

    // Stable id derived from the host's id
    private final long stableIdForHost(Host host) {
        // The "host" and "group" prefixes keep a host and a group with the same numeric id from
        // producing the same string, so "host5" and "group5" hash apart. The int from
        // String.hashCode is widened to long, so ids span only 32 bits and two different strings
        // can still collide.
        return ("host" + host.getId()).hashCode();
    }

    // Stable id derived from the group's database id
    private final long stableIdForGroup(GroupDBModel group) {
        return ("group" + group.getIdInDatabase()).hashCode();
    }

    @Override
    public long getItemId(int position) {
        long itemId;
        ContainerItem containerItem = containerList.get(position);
        Intrinsics.checkNotNullExpressionValue(containerItem, "containerList[position]");
        // The order of the checks matters only when an item is both kinds; each branch reads the
        // id from its own container type.
        if (containerItem instanceof HostContainer) {
            itemId = stableIdForHost(((HostContainer) containerItem).getHost());
        } else if (containerItem instanceof GroupContainer) {
            itemId = stableIdForGroup(((GroupContainer) containerItem).getGroup());
        } else {
            // Items that are neither a host nor a group get no stable id.
            itemId = RecyclerView.NO_ID;
        }
        return itemId;
    }

    @Override
    public int getItemViewType(int position) {
        return containerList.get(position).getViewType();
    }

    /**
     * Fills a row from a GroupDBModel: title, a sharing icon and a count of nested hosts. The
     * selection flag is not used.
     */
    public static final class GroupViewHolder extends BindableViewHolder<GroupContainer> {
        public GroupViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(GroupContainer groupContainer, boolean isSelected) {
            Intrinsics.checkNotNullParameter(groupContainer, "item");
            Context context = this.itemView.getContext();
            GroupDBModel group = groupContainer.getGroup();
            AppCompatTextView headerText = (AppCompatTextView) this.itemView.findViewById(ViewIds.header_text);
            headerText.setText(group.getTitle());
            // Shared groups show the check drawable and others the unchecked one; both branches
            // set an image so recycled rows are overwritten.
            if (groupContainer.getGroup().isShared()) {
                AppCompatImageView swivelCheck = (AppCompatImageView) this.itemView.findViewById(ViewIds.swivel_check);
                swivelCheck.setImageDrawable(OsIconProvider.CheckDrawableFactory.getDrawable(context));
            } else {
                AppCompatImageView swivelCheck = (AppCompatImageView) this.itemView.findViewById(ViewIds.swivel_check);
                swivelCheck.setImageDrawable(OsIconProvider.UncheckedDrawableFactory.getDrawable(context));
            }
            String string = context.getResources().getString(R.string.hosts_plurals);
            Intrinsics.checkNotNullExpressionValue(string, "context.resources.getStr\u2026g(R.string.hosts_plurals)");
            AppCompatTextView footerText = (AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text);
            // The hosts_plurals string is used as a MessageFormat pattern, and the nested host
            // count is argument 0.
            String hostsText = MessageFormat.format(string, Integer.valueOf(group.getCountAllNestedHosts()));
            footerText.setText(hostsText);
        }
    }

    /**
     * Fills a row from a Host: header text, an icon for its OS type and a formatted connection
     * line as the footer. The selection flag is not used.
     */
    public static final class HostViewHolder extends BindableViewHolder<HostContainer> {
        /**
         * Created once per holder and reused on every bind.
         */
        private ConnectionTitleFormatter formatter = new ConnectionTitleFormatter();

        public HostViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(HostContainer hostContainer, boolean isSelected) {
            Intrinsics.checkNotNullParameter(hostContainer, "item");
            Context context = this.itemView.getContext();
            Host host = hostContainer.getHost();
            AppCompatTextView headerText = (AppCompatTextView) this.itemView.findViewById(ViewIds.header_text);
            headerText.setText(host.getHeaderText());
            AppCompatImageView swivelCheck = (AppCompatImageView) this.itemView.findViewById(ViewIds.swivel_check);
            swivelCheck.setImageDrawable(OsIconProvider.forOsType(hostContainer.getHost().getOsModelType()).getDrawable(context));
            SpannableStringBuilder formattedHost = this.formatter.format(host, "");
            AppCompatTextView footerText = (AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text);
            footerText.setText(formattedHost);
            CharSequence charSequence = formattedHost;
            // An empty footer is set to GONE so the row collapses. The VISIBLE branch is needed
            // because a recycled holder may have been hidden before.
            if (TextUtils.isEmpty(charSequence)) {
                ((AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text)).setVisibility(View.GONE);
            } else {
                ((AppCompatTextView) this.itemView.findViewById(ViewIds.footer_text)).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Has no fields or methods; the second constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
