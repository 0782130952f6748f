/*
 * Recycler adapter for a mixed list of tip, header, package and title items. Each item's kind
 * number becomes its view type, onCreateViewHolder turns that number into the matching holder, and
 * onBindViewHolder binds the item at a position only when holder and item classes agree. All four
 * holder types are built with the same interaction listener, so row interactions from every kind
 * reach one place. The item list is held by reference, not copied.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ActionModeCallbackListener;
import com.server.auditor.ssh.client.fragments.snippets.containers.HeaderItem;
import com.server.auditor.ssh.client.fragments.snippets.containers.HeaderViewHolder;
import com.server.auditor.ssh.client.fragments.snippets.containers.ListItem;
import com.server.auditor.ssh.client.fragments.snippets.containers.PackageItem;
import com.server.auditor.ssh.client.fragments.snippets.containers.PackageViewHolder;
import com.server.auditor.ssh.client.fragments.snippets.containers.TipContainer;
import com.server.auditor.ssh.client.fragments.snippets.containers.TipViewHolder;
import com.server.auditor.ssh.client.fragments.snippets.containers.TitleItem;
import com.server.auditor.ssh.client.fragments.snippets.containers.TitleViewHolder;
import com.server.auditor.ssh.client.fragments.viewholders.BindableViewHolder;
import com.server.auditor.ssh.client.sftp.adapters.SelectableAdapter;

import java.util.ArrayList;

public final class ContainerAdapter extends SelectableAdapter<BindableViewHolder<?>> {
    public static final Companion companion = new Companion();
    /**
     * Kept as given, so the caller's later edits show here only once the adapter is notified of
     * them.
     */
    private final ArrayList<ListItem> containers;
    private final ActionModeCallbackListener interactListener;

    public ContainerAdapter(ArrayList<ListItem> containerList, ActionModeCallbackListener onItemInteractListener) {
        this.containers = containerList;
        this.interactListener = onItemInteractListener;
    }

    @Override
    public void onBindViewHolder(BindableViewHolder<?> holder, int position) {
        ListItem listItem = this.containers.get(position);
        // Each branch checks both classes, so a holder paired with an item of another kind is left
        // unbound instead of being cast wrongly.
        if ((holder instanceof TipViewHolder) && (listItem instanceof TipContainer)) {
            ((TipViewHolder) holder).bind((TipContainer) listItem, false);
        } else if ((holder instanceof HeaderViewHolder) && (listItem instanceof HeaderItem)) {
            ((HeaderViewHolder) holder).bind((HeaderItem) listItem, false);
        } else if ((holder instanceof PackageViewHolder) && (listItem instanceof PackageItem)) {
            ((PackageViewHolder) holder).bind((PackageItem) listItem, false);
        } else if ((holder instanceof TitleViewHolder) && (listItem instanceof TitleItem)) {
            ((TitleViewHolder) holder).bind((TitleItem) listItem, false);
        }
    }

    @Override
    public BindableViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each call inflates all four layouts with attachToRoot false and gives only the one for
        // this view type to a holder; the parent supplies the context and layout parameters.
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        View tipCreationView = from.inflate(R.layout.tip_package_creation_recycler_item, parent, false);
        View createPackageView = from.inflate(R.layout.create_package_recycler_item, parent, false);
        View packageView = from.inflate(R.layout.package_recycler_item, parent, false);
        View tagView = from.inflate(R.layout.tag_recycler_item, parent, false);
        // View types are the kind numbers from getItemViewType: 0 tip, 1 header, 2 package, 3
        // title; an item whose getKind returns 2, for example, gets a PackageViewHolder over
        // package_recycler_item.
        switch (viewType) {
            case 0:
                return new TipViewHolder(tipCreationView, this.interactListener);
            case 1:
                return new HeaderViewHolder(createPackageView, this.interactListener);
            case 2:
                return new PackageViewHolder(packageView, this.interactListener);
            case 3:
                return new TitleViewHolder(tagView, this.interactListener);
            default:
                // Any other kind, such as 4 or -1, throws here, so a new item kind also needs a
                // case in this switch.
                throw new IllegalArgumentException("Unsupported view type");
        }
    }

    @Override
    public int getItemCount() {
        return this.containers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The kind read from the item must be 0 to 3 for onCreateViewHolder to accept it.
        return this.containers.get(position).getKind();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
