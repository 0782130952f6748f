/*
 * Lets the user pick hosts from the base class's connection list to run a snippet on. The first
 * tap starts the action mode, and each tap toggles a row. onPrepareActionMode updates the count
 * title and the run button text. The run button sends the selected connection ids to the
 * SelectionListener and closes the mode. setSnippetItem, setDialog, setCallback and bindRunButton
 * supply objects that selection and run handling use without null checks.
 */
package com.server.auditor.ssh.client.fragments.closerun;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.fragments.BottomBarVisibilityEvent;
import com.server.auditor.ssh.client.fragments.hostngroups.ItemClickListener;
import com.server.auditor.ssh.client.fragments.snippets.HostSelectionCallback;
import com.server.auditor.ssh.client.fragments.snippets.SnippetPagerFragment;
import com.server.auditor.ssh.client.models.connections.Connection;
import com.server.auditor.ssh.client.models.SnippetItem;
import com.server.auditor.ssh.client.utils.AppThemeUtils;
import com.server.auditor.ssh.client.utils.EventBusProvider;

import java.util.ArrayList;
import java.util.List;

public class SnippetTargetsFragment extends SnippetTileHolder {

    private Button runButton;
    private SnippetPagerFragment.SelectionListener callback;
    private HostSelectionCallback dialog;
    private SnippetItem snippetItem;
    private ViewSwitcher buttonsSwitcher;

    private void onRunClicked(View runTrigger) {
        runOnSelectedTargets();
    }

    /**
     * Sets execute on the snippet before handing over the ids; selected rows that have no
     * connection are skipped.
     */
    private void runOnSelectedTargets() {
        snippetItem.setExecute(true);
        ArrayList<Integer> targetIds = new ArrayList<>();
        for (int index : adapter.getSelectedPositions()) {
            Connection connection = connections.get(index).connection;
            if (connection != null) {
                targetIds.add((int) connection.getId());
            }
        }
        callback.onHostsChosen(targetIds);
        actionModeHelper.finishActionMode();
    }

    private void dismissDialog() {
        dialog.onDismiss();
    }

    public void setSnippetItem(SnippetItem item) {
        snippetItem = item;
    }

    public void setDialog(HostSelectionCallback dialogCallback) {
        dialog = dialogCallback;
    }

    public void setCallback(SnippetPagerFragment.SelectionListener selectionListener) {
        callback = selectionListener;
    }

    /**
     * The first tap opens the action mode. Every tap toggles its row with a 300 ms animation. The
     * mode is refreshed while anything is selected and is closed when the last selection is
     * cleared.
     */
    @Override
    public void onItemClick(int position, ItemClickListener callback) {
        if (!actionModeHelper.isActionModeStarted()) {
            actionModeHelper.startActionMode((AppCompatActivity) getActivity(), this);
        }
        adapter.setAnimationDuration(300);
        adapter.toggleSelection(position);
        callback.onSelect(adapter.isSelected(position), adapter.getAnimationDuration());
        if (adapter.getSelectedCount() != 0) {
            actionModeHelper.getActionMode().invalidate();
        } else {
            actionModeHelper.getActionMode().finish();
        }
    }

    public int getStartPosition() {
        return 0;
    }

    @Override
    public int getTitleResId() {
        return R.string.active_connections_fragment;
    }

    /**
     * Any action item closes the mode and pops the top entry of the activity's fragment back
     * stack.
     */
    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        mode.finish();
        getActivity().getSupportFragmentManager().popBackStack();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Brings the run button into view if the switcher shows it next, so it is visible during
        // selection.
        if (buttonsSwitcher != null && buttonsSwitcher.getNextView() == runButton) {
            buttonsSwitcher.showNext();
        }
        dialog.onSelectionModeStarted();
        return super.onCreateActionMode(mode, menu);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.findItem(R.id.close_all_connections).setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(false));

        View result = super.onCreateView(inflater, container, savedInstanceState);
        result.findViewById(R.id.quick_connect_cli_layout).setVisibility(View.GONE);

        int horizontal = (int) getResources().getDimension(R.dimen.recycler_padding_right_left);
        int bottom = (int) getResources().getDimension(R.dimen.recycler_padding_bottom);
        int top = (int) getResources().getDimension(R.dimen.recycler_padding_top);

        recyclerView.setPadding(horizontal, top, horizontal, bottom);
        adapter.setShowStatus(false);

        return result;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        super.onDestroyActionMode(mode);
        // The panel refresh is posted to run 200 ms after the mode closes.
        getView().postDelayed(new PanelRefreshRunnable(this), 200);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks for the bottom bar back once the view is gone, undoing the hide posted in
        // onCreateView.
        EventBusProvider.getInstance().post(new BottomBarVisibilityEvent(true));
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        List<Integer> selected = adapter.getSelectedPositions();
        int count = selected.size();
        // The button uses the singular string for one host and the plural string otherwise.
        // Without a snippet the button text is not touched, and false is returned.
        mode.setTitle(getString(R.string.d_selected, selected.size()));
        if (snippetItem != null && count == 1) {
            runButton.setText(String.format(getString(R.string.run_snippet_on_target),
                    snippetItem.getTitle(), count));
        } else if (snippetItem != null) {
            runButton.setText(String.format(getString(R.string.run_snippet_on_targets),
                    snippetItem.getTitle(), count));
        }

        AppThemeUtils.tintMenuIcons(menu);
        return snippetItem != null;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem item = menu.findItem(R.id.serial_connect);
        if (item != null) {
            item.setVisible(false);
        }

        item = menu.findItem(R.id.serial_connect_promo);
        if (item != null) {
            item.setVisible(false);
        }
    }

    public void hideSelection() {
        actionModeHelper.finishActionMode();
    }

    public void dismiss() {
        dismissDialog();
    }

    public void onRunButtonClick(View view) {
        onRunClicked(view);
    }

    /**
     * The button's parent must be the ViewSwitcher that holds it, as the cast assumes; clicks go
     * through PanelClickListener.
     */
    public void bindRunButton(Button button) {
        this.runButton = button;
        this.buttonsSwitcher = (ViewSwitcher) button.getParent();
        this.runButton.setOnClickListener(new PanelClickListener(this));
    }
}
