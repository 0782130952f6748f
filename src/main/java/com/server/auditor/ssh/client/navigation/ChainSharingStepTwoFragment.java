/*
 * Takes part in the group sharing flow as a HostsToMoveView: it fetches the shared view model in
 * onCreate and hands itself to it once its view exists, and the view model calls showHostsToMove
 * to fill the screen. That method wraps each host for the list and gives the two buttons listener
 * objects built around this fragment. The static handleClick and handleAltClick pass the
 * move-and-share and cancel actions on to the view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.HostContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;
import com.server.auditor.ssh.client.models.Host;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the hosts that move into the group before it is shared (or, when only moving, the hosts
 * to move) and asks to go on. Its state comes from the activity-scoped GroupSharingViewModel.
 */
public final class ChainSharingStepTwoFragment extends Fragment implements HostsToMoveView {
    private GroupSharingViewModel groupSharingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider is keyed to the activity, so this fragment gets the same
        // GroupSharingViewModel instance as any other fragment of that activity asking for it.
        this.groupSharingViewModel = new ViewModelProvider(requireActivity()).get(GroupSharingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.chain_sharing_step_two_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here and not in onCreate because showHostsToMove reads getView(), which is null
        // until onCreateView has returned.
        groupSharingViewModel.updateFragmentView(this);
    }

    @Override
    public void showHostsToMove(GroupDBModel group, List<? extends Host> hostsToMove) {
        ((AppCompatTextView) getView().findViewById(ViewIds.title_text))
                .setText(getString(R.string.group_sharing_move_chain_hosts_title, group.getTitle()));
        // The adapter takes ContainerItem, so each host is wrapped in a HostContainer; the rows
        // keep the order of hostsToMove.
        ArrayList<ContainerItem> items = new ArrayList<>();
        for (Host host : hostsToMove) {
            items.add(new HostContainer(host));
        }
        RecyclerView hostsListView = (RecyclerView) getView().findViewById(ViewIds.hosts_list_view);
        hostsListView.addItemDecoration(new SpacingItemDecoration(0, getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)));
        hostsListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        hostsListView.setAdapter(new HostGroupAdapter(items));
        ((MaterialButton) getView().findViewById(ViewIds.move_and_share_button)).setOnClickListener(new SshSettingsClickListener(this));
        ((MaterialButton) getView().findViewById(ViewIds.cancel_button)).setOnClickListener(new SshSettingsAltClickListener(this));
    }

    /**
     * Static so a listener object can call it with the fragment it holds; the view argument is not
     * used.
     */
    public static void handleClick(ChainSharingStepTwoFragment fragment, View view) {
        fragment.groupSharingViewModel.onMoveAndShareClick();
    }

    /**
     * Cancelling also goes to the view model; the fragment does not close itself here.
     */
    public static void handleAltClick(ChainSharingStepTwoFragment fragment, View view) {
        fragment.groupSharingViewModel.onCancelClick();
    }
}
