/*
 * Lists groups only, never hosts, so the user can pick a destination group: tapping a group opens
 * it, and the 'add' menu action reports the opened group, or null at the top level, through
 * OnGroupSelectedListener. Arguments built by newInstance hold the starting parent group, the
 * current group (left out of the list), whether shared groups are hidden, and whether the current
 * item has shared hosts. When it has shared hosts and the opened group is not shared, a
 * confirmation dialog comes first, and only its positive button completes the pick.
 */
package com.server.auditor.ssh.client.fragments.hostngroups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.models.Host;
import com.server.auditor.ssh.client.utils.dialogs.ConfirmDialogFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupPickerFragment extends ContainerViewMode {
    /**
     * When null, a selection is silently dropped.
     */
    private OnGroupSelectedListener listener;


    /**
     * Returns true when it showed the dialog, leaving the pick to the positive button; false tells
     * the caller to select at once. Example: shared hosts with an unshared or no opened group show
     * the dialog; a shared opened group or no shared hosts skip it.
     */
    private boolean confirmSharedGroupCreate() {
        GroupDBModel group = null;
        if (this.openedGroupId != null) {
            group = (GroupDBModel) groupDbAdapter.getItemByLocalId(this.openedGroupId);
        }
        if (!hasSharedHosts() || (group != null && group.isShared())) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        ConfirmDialogFactory dialogFactory = new ConfirmDialogFactory(builder);
        // The same listener object serves both buttons, so the button index is what separates
        // continue from cancel.
        DialogInterface.OnClickListener dialogListener = new GroupPickerDialogListener(this);
        dialogFactory.buildUnshareHostOrGroupDialog().setPositiveButton(R.string.continue_title, dialogListener).setNegativeButton(R.string.cancel, dialogListener).create().show();
        return true;
    }

    private boolean hasSharedHosts() {
        Bundle args = getArguments();
        // Missing arguments or a missing key count as no shared hosts, so no dialog is shown.
        return args != null && args.getBoolean("current_has_shared_hosts", false);
    }

    private void handleDialogResult(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            notifyGroupSelected();
        }
        // Any button closes the dialog; only BUTTON_POSITIVE completes the pick.
        dialog.cancel();
        dialog.dismiss();
    }

    /**
     * currentGroupId is stored only when non-null; otherwise getCurrentGroupId returns null and
     * filterGroups excludes no group by id.
     */
    public static GroupPickerFragment newInstance(Long currentGroupId, Long parentGroupId, boolean hideShared, boolean currentHasSharedHosts) {
        GroupPickerFragment fragment = createArguments(parentGroupId, hideShared);
        Bundle args = fragment.getArguments();
        // createArguments always sets a Bundle, so this holds for fragments built here.
        if (args != null) {
            if (currentGroupId != null) {
                args.putLong("current_group_id", currentGroupId);
            }
            args.putBoolean("current_has_shared_hosts", currentHasSharedHosts);
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Stores the parent id only when non-null, so getParentGroupId can tell 'no parent' from id 0.
     */
    private static GroupPickerFragment createArguments(Long parentGroupId, boolean hideShared) {
        Bundle arguments = new Bundle();

        if (parentGroupId != null) {
            arguments.putLong("parent_group_id", parentGroupId);
        }

        arguments.putBoolean("current_hide_shared", hideShared);
        GroupPickerFragment fragment = new GroupPickerFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    private void notifyGroupSelected() {
        // Example: openedGroupId 5 reports group 5 looked up by local id; null or 0 report null,
        // meaning the top level. With no listener nothing happens.
        if (!(this.listener == null || this.openedGroupId == null || this.openedGroupId.longValue() == 0)) {
            this.listener.onGroupSelected((GroupDBModel) groupDbAdapter.getItemByLocalId(this.openedGroupId));
        } else if (this.listener != null) {
            this.listener.onGroupSelected(null);
        }
    }

    @Override
    public void onItemClick(int position, ItemClickListener itemListener) {
        ContainerItem item = this.items.get(position);
        // Only view type 1, a GroupContainer, opens; headers (-1) and other items are ignored.
        if (item.getViewType() == 1) {
            openGroup(((GroupContainer) item).getGroup().getIdInDatabase());
        }
    }

    public Long getParentGroupId() {
        Bundle args = getArguments();
        // containsKey is checked because getLong returns 0 for a missing key, which would not read
        // as 'no parent'.
        if (args == null || !args.containsKey("parent_group_id")) {
            return null;
        }
        return Long.valueOf(args.getLong("parent_group_id"));
    }

    public boolean getHideShared() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("current_hide_shared")) {
            return false;
        }
        return args.getBoolean("current_hide_shared");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.groups_manager_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The picker opens at the parent group from its arguments; null means the top level.
        this.openedGroupId = getParentGroupId();
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // The 'add' item confirms the opened group as the choice, selecting right away unless the
        // shared-host dialog has to ask first.
        if (itemId == R.id.add) {
            if (!confirmSharedGroupCreate()) {
                notifyGroupSelected();
            }
            return true;
        }
        // Other menu items are left unconsumed for other handlers.
        return false;
    }


    public void onDialogClick(DialogInterface dialog, int which) {
        handleDialogResult(dialog, which);
    }

    @Override
    protected boolean allowsSelection() {
        return true;
    }

    @Override
    protected void onSelectionCleared() {
        //do nothing
    }

    @Override
    public boolean onItemDrag(int position, ItemClickListener itemListener) {
        return false;
    }

    @Override
    public boolean onItemLongClick(int position, Point point, ItemClickListener itemListener) {
        return false;
    }

    @Override
    protected List<GroupDBModel> filterGroups(List<GroupDBModel> groups, Long groupId) {
        // Starts from the base class's filtering, then drops the current group by id and, when
        // hideShared is set, every shared group; example: current id 4 with hideShared true
        // removes group 4 and all shared groups.
        boolean hideShared = getHideShared();
        List<GroupDBModel> filteredList = new ArrayList<>();
        Iterator<GroupDBModel> iterator = super.filterGroups(groups, groupId).iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            GroupDBModel group = iterator.next();
            if ((getCurrentGroupId() != null && getCurrentGroupId().equals(group.getIdInDatabase())) || (hideShared && group.isShared())) {
                // skip the current group and, if hidden, shared groups
            } else {
                filteredList.add(group);
            }
        }
        return filteredList;
    }

    @Override
    public Long getCurrentGroupId() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("current_group_id")) {
            return null;
        }
        return Long.valueOf(args.getLong("current_group_id"));
    }

    @Override
    protected List<Host> getHosts() {
        // An empty list means no hosts are shown, so only groups can be picked.
        return new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    public int getTitleResId() {
        return R.string.select_group;
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnGroupSelectedListener {
        void onGroupSelected(GroupDBModel groupDBModel);
    }

}
