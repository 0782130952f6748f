/*
 * A RecyclerView adapter that shows a mixed list of container items, such as headers, hosts,
 * groups and other entries, from one ArrayList that the caller supplies and that setItems
 * replaces. Each item's getViewType selects the holder class in onCreateViewHolder, and
 * onBindViewHolder then fills the holder only when the holder and item types match one of the
 * pairings it knows. Stable ids are turned on. getItemId derives an id for each item from its
 * header text, host id or group database id, and uses fixed constants for container kinds that
 * carry no identity. Every holder it builds receives the same ActionModeCallbackListener.
 */
package com.server.auditor.ssh.client.navigation.sftp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.binding.NewHostsItemBinding;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionItem;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.hostngroups.CloudContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerViewMode;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HeaderItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.HostItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HostsHeaderContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.ImportContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.SshKeysContainer;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.ButtonItemViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.GroupViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.GroupItemViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.HeaderViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.HostGroupViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.HostItemViewHolder;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class HostsAndGroupsAdapter extends SelectableAdapter<BindableViewHolder<?>> {
    public static final Companion Companion = new Companion(null);
    /**
     * These fixed ids stand for container kinds that have no distinguishing data. Every instance
     * of one kind shares the same id, so ids stay distinct only while each such kind appears at
     * most once in the list.
     */
    private static final int GROUP_ITEM_HASH_CODE = -2100243368;
    private static final int IMPORT_CONTAINER_HASH_CODE = -1197048623;
    private static final int SSH_KEYS_CONTAINER_HASH_CODE = -24729511;
    private static final int ACTION_ITEM_HASH_CODE = -588233312;
    private static final int CLOUD_CONTAINER_HASH_CODE = -1835128414;
    private static final int HEADER_ITEM_HASH_CODE = -387919065;
    private static final int HOST_ITEM_HASH_CODE = -1269225155;
    private static final int HOSTS_HEADER_CONTAINER_HASH_CODE = 131480711;
    /**
     * This is the caller's list itself, not a copy. setItems clears and refills it in place, so
     * anyone else holding the list sees those changes.
     */
    private final ArrayList<ContainerItem> containers;
    private ContainerViewMode.DisplayMode displayMode = ContainerViewMode.DisplayMode.Common;
    private final ActionModeCallbackListener itemListener;
    /**
     * Passed to every GroupViewHolder before it binds. It starts empty and nothing in this class
     * assigns it again.
     */
    private String[] searchTerms;

    public HostsAndGroupsAdapter(ArrayList<ContainerItem> containerList, ActionModeCallbackListener itemInteractListener) {
        Intrinsics.checkNotNullParameter(containerList, "containerList");
        Intrinsics.checkNotNullParameter(itemInteractListener, "itemInteractListener");
        this.containers = containerList;
        this.itemListener = itemInteractListener;
        this.searchTerms = new String[0];
        // Stable ids are set in the constructor, before any RecyclerView attaches, because
        // RecyclerView refuses this change once observers are registered. With them on, getItemId
        // becomes the identity RecyclerView uses to match items across updates.
        setHasStableIds(true);
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<?> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only the four holder and container pairings below get a bind call. A holder whose item
        // does not match one of these pairings is left exactly as onCreateViewHolder built it.
        ContainerItem containerItem = this.containers.get(position);
        Intrinsics.checkNotNullExpressionValue(containerItem, "containerList[position]");
        if ((holder instanceof HostItemViewHolder) && (containerItem instanceof HostContainer)) {
            ((HostItemViewHolder) holder).bind((HostContainer) containerItem, false);
        } else if ((holder instanceof GroupViewHolder) && (containerItem instanceof GroupContainer)) {
            ((GroupViewHolder) holder).setSearchTerms(this.searchTerms);
            ((GroupViewHolder) holder).bind((GroupContainer) containerItem, false);
        } else if ((holder instanceof HeaderViewHolder) && (containerItem instanceof HeaderContainer)) {
            ((HeaderViewHolder) holder).bind((HeaderContainer) containerItem, false);
        } else if ((holder instanceof GroupItemViewHolder) && (containerItem instanceof GroupItem)) {
            ((GroupItemViewHolder) holder).bind((GroupItem) containerItem, false);
        }
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        BindableViewHolder<?> bindableViewHolder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Each call inflates the row, header, local and cloud layouts up front, then hands only
        // the one that matches viewType to the holder.
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.new_hosts_recycler_item, parent, false);
        View headerView = layoutInflater.inflate(R.layout.header, parent, false);
        View localSftpConnectionView = layoutInflater.inflate(R.layout.local_sftp_connection_recycler_item, parent, false);
        View cloudSftpConnectionView = layoutInflater.inflate(R.layout.cloud_sftp_connection_recycler_item, parent, false);
        // View types map to holders as follows: -1 to HeaderViewHolder, 0 to HostItemViewHolder, 1
        // to GroupViewHolder, 6 to GroupItemViewHolder, 7 to HostGroupViewHolder and 9 to
        // ButtonItemViewHolder. Any other value throws. For example, an item whose getViewType
        // returns 6 gets a GroupItemViewHolder built on the local connection layout.
        if (viewType != -1) {
            if (viewType != 0) {
                if (viewType != 1) {
                    if (viewType != 6) {
                        if (viewType != 7) {
                            if (viewType == 9) {
                                // Type 9 is the only case that goes through a view binding. It
                                // creates its own view from that binding and does not use the
                                // layouts inflated above.
                                NewHostsItemBinding binding = NewHostsItemBinding.inflate(layoutInflater, parent, false);
                                Intrinsics.checkNotNullExpressionValue(binding, "inflate(layoutInflater, parent, false)");
                                bindableViewHolder = new ButtonItemViewHolder(binding, this.itemListener);
                            } else {
                                // An item whose getViewType returns a value outside the mapped set
                                // ends up here, so a new container kind needs a branch added
                                // above.
                                throw new IllegalArgumentException("Unsupported view type");
                            }
                        } else {
                            Intrinsics.checkNotNullExpressionValue(cloudSftpConnectionView, "cloudSftpConnectionView");
                            bindableViewHolder = new HostGroupViewHolder(cloudSftpConnectionView, this.itemListener);
                        }
                    } else {
                        Intrinsics.checkNotNullExpressionValue(localSftpConnectionView, "localSftpConnectionView");
                        bindableViewHolder = new GroupItemViewHolder(localSftpConnectionView, this.itemListener);
                    }
                } else {
                    Intrinsics.checkNotNullExpressionValue(view, "view");
                    bindableViewHolder = new GroupViewHolder(view, this.itemListener, null);
                }
            } else {
                HostItemViewHolder.Companion companion = HostItemViewHolder.Companion;
                Intrinsics.checkNotNullExpressionValue(view, "view");
                bindableViewHolder = new HostItemViewHolder(view, this.itemListener);
            }
        } else {
            Intrinsics.checkNotNullExpressionValue(headerView, "headerView");
            bindableViewHolder = new HeaderViewHolder(headerView, null);
        }
        return bindableViewHolder;
    }

    /**
     * Replaces the contents of the shared list in place and makes no notify call. The RecyclerView
     * therefore learns of the change only if the caller notifies the adapter afterwards.
     */
    public final void setItems(List<? extends ContainerItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.containers.clear();
        this.containers.addAll(list);
    }

    @Override
    public int getItemCount() {
        return this.containers.size();
    }

    @Override
    public long getItemId(int position) {
        ContainerItem containerItem = this.containers.get(position);
        Intrinsics.checkNotNullExpressionValue(containerItem, "containerList[position]");
        if (containerItem instanceof HeaderContainer) {
            // Headers are identified by their text, so two headers with identical text would
            // receive the same id.
            return ((HeaderContainer) containerItem).getHeader().hashCode();
        } else if (containerItem instanceof HostContainer) {
            HostContainer hostContainer = (HostContainer) containerItem;
            return hashCodeForHost(hostContainer.getHost());
        } else if (containerItem instanceof GroupContainer) {
            GroupContainer groupContainer = (GroupContainer) containerItem;
            return hashCodeForGroup(groupContainer.getGroup());
        } else if (containerItem instanceof GroupItem) {
            return GROUP_ITEM_HASH_CODE;
        } else {
            if (containerItem instanceof ImportContainer) {
                return IMPORT_CONTAINER_HASH_CODE;
            }
            if (containerItem instanceof HostItem) {
                return HOST_ITEM_HASH_CODE;
            }
            if (containerItem instanceof SshKeysContainer) {
                return SSH_KEYS_CONTAINER_HASH_CODE;
            }
            if (containerItem instanceof ActionItem) {
                return ACTION_ITEM_HASH_CODE;
            }
            if (containerItem instanceof CloudContainer) {
                return CLOUD_CONTAINER_HASH_CODE;
            }
            if (containerItem instanceof HeaderItem) {
                return HEADER_ITEM_HASH_CODE;
            }
            if (containerItem instanceof HostsHeaderContainer) {
                return HOSTS_HEADER_CONTAINER_HASH_CODE;
            }
            // A ContainerItem of any kind not listed above ends up here and throws
            // NoWhenBranchMatchedException, so each new kind needs an id branch.
            throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the item itself. The value returned here must be one that onCreateViewHolder
        // maps, or creating the holder throws.
        return this.containers.get(position).getViewType();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    private final long hashCodeForHost(Host host) {
        return Intrinsics.stringPlus("host", host.getId()).hashCode();
    }

    private final long hashCodeForGroup(GroupDBModel groupDBModel) {
        return Intrinsics.stringPlus("group", groupDBModel.getIdInDatabase()).hashCode();
    }
}
