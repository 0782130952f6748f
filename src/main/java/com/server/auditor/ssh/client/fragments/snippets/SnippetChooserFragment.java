/*
 * Shows the snippet and package list as a picker: it reuses the list base class but keeps only
 * packages and snippets, hides the floating action menu and declines every action mode and long
 * press. Tapping a package narrows the list to that package, and tapping a snippet passes it to a
 * callback set by the host screen. Loaded data goes through the type filter before the base class
 * sees it, so positions always refer to the filtered list.
 */
package com.server.auditor.ssh.client.fragments.snippets;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.loader.content.Loader;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.picker.BaseSelectorFragment;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.models.SnippetItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only chooser: nothing here starts an action mode, edits items or shows the add menu.
 */
public class SnippetChooserFragment extends SnippetListFragmentBase {
    /**
     * Receives the chosen snippet; it is read without a null check, so it must be set before a
     * snippet can be tapped.
     */
    private BaseSelectorFragment.ItemSelectedCallback<SnippetItem> itemSelectedCallback;

    /**
     * Returns false because this picker puts no items into an action mode menu.
     */
    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    /**
     * Returning false from onCreateActionMode tells the framework not to start the action mode, so
     * no multi-select menu appears here.
     */
    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    /**
     * Replaces the list padding from dimension resources once the base class has inflated the view
     * and set up recyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int bottomPadding = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int topPadding = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        // Left and right use the same dimension, so the list stays centred.
        this.recyclerView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        return onCreateView;
    }

    /**
     * Nothing in the menu changes, so false reports that it was not updated.
     */
    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        return false;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs after the base class set up the view, so the menu it may have shown is hidden
        // again.
        hideFabMenu();
    }

    /**
     * Called by the screen that hosts the picker to learn which snippet was chosen.
     */
    public void setItemSelectedCallback(BaseSelectorFragment.ItemSelectedCallback<SnippetItem> itemSelectedCallback) {
        this.itemSelectedCallback = itemSelectedCallback;
    }

    // Only packages and snippets are offered for choosing
    private List<SnippetPackageAdapter.SnippetListItem> filterItemTypes(List<SnippetPackageAdapter.SnippetListItem> list) {
        // A new list is built, keeping the input order and leaving the loader's list unchanged.
        ArrayList<SnippetPackageAdapter.SnippetListItem> arrayList = new ArrayList<>();
        for (SnippetPackageAdapter.SnippetListItem packageOrSnippetItem : list) {
            if (packageOrSnippetItem.getItemType() == 0 || packageOrSnippetItem.getItemType() == 1) {
                arrayList.add(packageOrSnippetItem);
            }
        }
        return arrayList;
    }

    @Override
    public void onLoadFinished(Loader<List<SnippetPackageAdapter.SnippetListItem>> loader, List<SnippetPackageAdapter.SnippetListItem> list) {
        // The base class only ever receives the filtered list, so adapter positions and the
        // lookups in onItemSelected match it.
        super.onLoadFinished(loader, filterItemTypes(list));
    }

    /**
     * Long press is declined, so no context action or drag starts from it.
     */
    @Override
    public boolean onItemLongPress(int position, Point point, ItemClickListener itemHolder) {
        return false;
    }

    /**
     * A position holds either a snippet or a package; the snippet lookup is tried first.
     */
    @Override
    public void onItemSelected(int position, ItemClickListener itemHolder) {
        // A null snippet means the row is not a snippet, so the package lookup is tried next.
        if (getSnippetItem(position) == null) {
            PackageItem packageItem = getPackageItem(position);
            if (packageItem != null) {
                // Remembers the package and filters the list down to its contents, which moves the
                // picker one level into that package.
                this.selectedPackageId = packageItem.getId();
                setCurrentPackage(packageItem.getId());
                filterByPackage(packageItem.getId(), false);
                return;
            }
            // Neither a snippet nor a package: the tap does nothing.
            return;
        }
        // The snippet is looked up again and handed to the callback; the picker itself does not
        // close.
        this.itemSelectedCallback.onItemSelected(getSnippetItem(position));
    }

    /**
     * This overload, which has no touch point, declines long press as well.
     */
    @Override
    public boolean onItemLongPress(int position, ItemClickListener itemHolder) {
        return false;
    }

    /**
     * Overrides the base class refresh so the menu stays hidden whenever the list asks for it to
     * be redrawn.
     */
    @Override
    protected void refreshFab() {
        hideFabMenu();
    }
}
