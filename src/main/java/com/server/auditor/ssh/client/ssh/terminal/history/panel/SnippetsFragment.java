/*
 * Terminal side panel that lists snippets and snippet packages on top of SnippetListFragmentBase,
 * with headers and long presses turned off. Tapping a snippet hands it to snippetListener, and
 * tapping a package narrows the list to that package. The floating menu button opens
 * SnippetPackagesActivity, through a launcher registered in onCreateView, to create a snippet in
 * the selected package, and the result only closes the menu. A SnippetCreatedEvent reloads the
 * list.
 */
package com.server.auditor.ssh.client.ssh.terminal.history.panel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.loader.content.Loader;

import com.github.clans.fab.FloatingActionMenu;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.snippets.SnippetCreatedEvent;
import com.server.auditor.ssh.client.fragments.snippets.SnippetListFragmentBase;
import com.server.auditor.ssh.client.fragments.snippets.SnippetPackageAdapter.SnippetListItem;
import com.server.auditor.ssh.client.models.PackageItem;
import com.server.auditor.ssh.client.navigation.SnippetPackagesActivity;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SessionLifecycleListener;
import com.server.auditor.ssh.client.ssh.terminal.sidepanel.SnippetSelectionListener;
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

public class SnippetsFragment extends SnippetListFragmentBase implements SessionLifecycleListener {

    /**
     * Registered in onCreateView and null before it, so openNewSnippet can only run once the view
     * exists.
     */
    private ActivityResultLauncher<Intent> createSnippetLauncher;
    private FloatingActionMenu floatingMenu;
    private View rootView;
    SnippetSelectionListener snippetListener;

    /**
     * Static bridge for activity results. It only closes the floating menu, and the result itself
     * is not read.
     */
    public static void dispatchActivityResult(SnippetsFragment fragment, ActivityResult result) {
        fragment.closeMenuOnResult(result);
    }

    private void onCreateSnippetClick(View v) {
        openNewSnippet();
    }

    /**
     * Needs rootView to be set. It clears the menu's buttons, hides its main button without
     * animation, closes it if it is open, and installs the click handler.
     */
    private void setupFloatingMenu() {
        if (getActivity() == null) return;

        floatingMenu = rootView.findViewById(R.id.spec_floating_action_menu);
        if (floatingMenu != null) {
            floatingMenu.setVisibility(View.VISIBLE);
            floatingMenu.removeAllMenuButtons();
            floatingMenu.hideMenuButton(false);
        }
        if (floatingMenu != null && floatingMenu.isOpened()) {
            floatingMenu.toggle(false);
        }
        if (floatingMenu != null) {
            floatingMenu.setOnMenuButtonClickListener(new SettingsClickListener(this));
        }
    }

    private void closeMenuOnResult(ActivityResult result) {
        if (floatingMenu != null && floatingMenu.isOpened()) {
            floatingMenu.toggle(false);
        }
    }

    private void openNewSnippet() {
        // The FAB is hidden first. hideFabMenu only does this while the menu is closed.
        hideFabMenu();
        AnalyticsTracker.getInstance().trackCreateSnippet();
        Intent intent = new Intent(requireContext(), SnippetPackagesActivity.class);
        intent.setAction("actionCreateSnippet");
        intent.putExtra("bundle_is_panel_terminal_key", true);
        // The extras mark the request as coming from the terminal panel and pass the selected
        // package, so the new snippet goes into that package.
        intent.putExtra("bundle_package_id_key", selectedPackageId);
        createSnippetLauncher.launch(intent);
    }

    public int getSnippetsCount() {
        return adapter.getItemCount();
    }

    public void onCreateSnippetClicked(View view) {
        onCreateSnippetClick(view);
    }

    public void setSnippetListener(SnippetSelectionListener listener) {
        snippetListener = listener;
    }

    @Override
    protected void hideFabMenu() {
        // An open menu is left visible.
        if (floatingMenu != null && !floatingMenu.isOpened()) {
            floatingMenu.hideMenuButton(false);
        }
    }

    @Override
    public void onItemSelected(int position, ItemClickListener listener) {
        // Nothing happens without a listener, package navigation included.
        if (snippetListener != null) {
            // A null snippet means the row is a package. That package becomes the current one, and
            // the list is filtered to it. A position with neither a snippet nor a package is
            // ignored.
            if (getSnippetItem(position) == null) {
                PackageItem item = getPackageItem(position);
                if (item == null) return;
                selectedPackageId = item.getId();
                setCurrentPackage(item.getId());
                filterByPackage(item.getId(), false);
            } else {
                snippetListener.onSnippetSelected(getSnippetItem(position));
            }
        }
    }

    @Override
    protected void resetSearch() {
        super.resetSearch();
    }

    @Override
    public boolean shouldShowLoadingHint(int id) {
        return false;
    }

    @Override
    public Loader<List<SnippetListItem>> onCreateLoader(int id, Bundle args) {
        return new SnippetsLoader(getActivity());
    }

    @Override
    protected boolean showHeaders() {
        return false;
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener listener) {
        return false;
    }

    @Override
    public int getTitleResId() {
        return R.string.snippets_title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the view and recyclerView. Dimension values are truncated to whole
        // pixels for the padding.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        setupFloatingMenu();
        int p = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int pt = (int) getResources().getDimension(R.dimen.recycler_padding_top);
        recyclerView.setPadding(p, pt, p, pt);
        // ActivityResultHandler receives the result of the create-snippet activity.
        createSnippetLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this));
        return rootView;
    }

    @Subscribe
    public void onSnippetCreated(SnippetCreatedEvent event) {
        // Reloads when CommandHistoryFragment saves history commands as snippets, among other
        // posters of this event.
        reloadLoader();
    }

    @Override
    public boolean onItemLongPress(int position, Point point, ItemClickListener listener) {
        return false;
    }

    @Override
    public void clearSelection() {
    }

    @Override
    public void onRefreshPanel() {
        // The refresh is tracked every time, but the list only reloads when the shared-only filter
        // was on, and that filter is turned off first.
        AnalyticsTracker.getInstance().trackSnippetsRefresh();
        if (isSharedOnly()) {
            setSharedOnly(false);
            reloadLoader();
        }
    }

    /**
     * Loader for this panel that always leaves out headers. The base class's answer is discarded.
     */
    protected static class SnippetsLoader extends SnippetLoader {

        SnippetsLoader(final Context context) {
            super(context);
        }

        @Override
        protected boolean includeHeaders() {
            super.includeHeaders();
            return false;
        }
    }
}
