/*
 * Shows the result step after a group is shared, using the same activity-scoped
 * GroupSharingViewModel as the confirmation fragment. Once its view exists it registers with the
 * view model, which then calls showGroup. showGroup marks the group as shared, lists it in a
 * one-item RecyclerView and sends the done button's clicks back to the view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.server.auditor.ssh.client.R;
import com.server.auditor.ssh.client.ViewIds;
import com.server.auditor.ssh.client.database.models.GroupDBModel;
import com.server.auditor.ssh.client.fragments.hostngroups.ContainerItem;
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;

import java.util.ArrayList;

public final class GroupSharingSuccessFragment extends Fragment implements GroupSuccessView {
    /**
     * Fetched from the activity's ViewModelProvider in onCreate, so click handlers and view
     * callbacks can rely on it being set.
     */
    private GroupSharingViewModel groupSharingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        this.groupSharingViewModel = new ViewModelProvider(activity).get(GroupSharingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_sharing_success_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration happens after the view exists, because showGroup reads its widgets
        // through getView().
        groupSharingViewModel.updateFragmentView(this);
    }

    /**
     * Called by the view model after registration, and depends on getView() being non-null. The
     * list is built before the done button gets its listener.
     */
    @Override
    public void showGroup(@NonNull GroupDBModel sharingGroup) {
        showSharedGroup(sharingGroup);

        ((MaterialButton) getView().findViewById(ViewIds.done_button))
                .setOnClickListener(clickedView -> handleDoneClick(this, clickedView));
    }

    /**
     * Builds a list holding only this group and wraps it for HostGroupAdapter. It adds vertical
     * spacing from team_entities_vertical_spacing and a vertical LinearLayoutManager to the
     * RecyclerView.
     */
    private void showSharedGroup(GroupDBModel group) {
        ArrayList<ContainerItem> containerList = new ArrayList<>();

        // Changes the passed GroupDBModel itself, not a copy, so the caller's object is marked
        // shared too. The GroupContainer is then built from the shared state.
        group.setShared(true);
        containerList.add(new GroupContainer(group));

        int verticalOffset = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);

        HostGroupAdapter hostGroupAdapter = new HostGroupAdapter(containerList);

        ((RecyclerView) getView().findViewById(ViewIds.group_list_view))
                .addItemDecoration(new SpacingItemDecoration(0, verticalOffset));

        ((RecyclerView) getView().findViewById(ViewIds.group_list_view))
                .setLayoutManager(new LinearLayoutManager(requireActivity()));

        ((RecyclerView) getView().findViewById(ViewIds.group_list_view))
                .setAdapter(hostGroupAdapter);
    }

    /**
     * Ignores the clicked view and only tells the view model that the done button was pressed.
     */
    private static void handleDoneClick(final GroupSharingSuccessFragment fragment, final View view) {
        fragment.groupSharingViewModel.onDoneClick();
    }
}
