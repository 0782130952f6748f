/*
 * Shows a subtitle with a group title in bold, a list of the given hosts and a done button.
 * onCreate fetches a GroupSharingViewModel scoped to the activity, and onViewCreated hands this
 * fragment to that view model as its ChainHostsView. showChainHosts fills the views, and a done
 * click is reported back to the view model.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmenex.terminal.utils.CustomTypefaceSpan;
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

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MoveChainHostsSuccessFragment extends Fragment implements ChainHostsView {

    public static final Companion Companion = new Companion(null);

    /**
     * Set in onCreate and null until then; the click and view callbacks check it and throw an
     * uninitialized-property error if it is missing.
     */
    private GroupSharingViewModel groupSharingViewModel;

    public static void handleDoneClick(MoveChainHostsSuccessFragment fragment, View view) {
        onDoneClicked(fragment, view);
    }

    private static final void onDoneClicked(MoveChainHostsSuccessFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Throws UninitializedPropertyAccessException if the button is clicked before onCreate
        // sets the view model; otherwise the click goes to onDoneClick.
        GroupSharingViewModel viewModel = fragment.groupSharingViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
            viewModel = null;
        }
        viewModel.onDoneClick();
    }

    @Override
    public void showChainHosts(GroupDBModel sharingGroup, List<? extends Host> hostsWithChain) {
        Intrinsics.checkNotNullParameter(sharingGroup, "sharingGroup");
        Intrinsics.checkNotNullParameter(hostsWithChain, "hostsWithChain");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Uses the plural subtitle only for two or more hosts; one host and an empty list both get
        // the singular wording.
        if (hostsWithChain.size() > 1) {
            spannableStringBuilder.append(getString(R.string.group_sharing_host_moving_done_subtitle_many));
        } else {
            spannableStringBuilder.append(getString(R.string.group_sharing_host_moving_done_subtitle_one));
        }
        spannableStringBuilder.append(" ");
        // The span bounds are taken after the first space and before the second, so only the group
        // title is bold: a 10-character subtitle plus a space puts the title at index 11, and a
        // title such as Prod ends the span at 15.
        int spanStart = spannableStringBuilder.length();
        spannableStringBuilder.append(sharingGroup.getTitle());
        int spanEnd = spannableStringBuilder.length();
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended right after the title, such as the
        // following space, out of the bold span.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(" ");
        spannableStringBuilder.append(getString(R.string.group_sharing_message_part2));
        ((AppCompatTextView) getView().findViewById(ViewIds.subtitle_text)).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        ArrayList<ContainerItem> items = new ArrayList<>();
        // Each host is wrapped in a HostContainer in input order, so the list shows the hosts in
        // the order given.
        for (Host host : hostsWithChain) {
            items.add(new HostContainer(host));
        }
        HostGroupAdapter adapter = new HostGroupAdapter(items);
        int space = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        RecyclerView groupListView = (RecyclerView) getView().findViewById(ViewIds.group_list_view);
        // RecyclerView keeps every added decoration, so each call of this method adds spacing on
        // top of any decoration from an earlier call.
        groupListView.addItemDecoration(new SpacingItemDecoration(0, space));
        groupListView.setLayoutManager(new LinearLayoutManager(requireActivity()));
        groupListView.setAdapter(adapter);
        ((MaterialButton) getView().findViewById(ViewIds.done_button)).setOnClickListener(new ViewClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        // The view model is keyed to the activity rather than the fragment, so this fragment gets
        // the same instance as other screens of the activity, and that instance lives as long as
        // the activity.
        this.groupSharingViewModel = (GroupSharingViewModel) new ViewModelProvider(requireActivity).get(GroupSharingViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.move_chain_hosts_success_fragment_layout, container, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        GroupSharingViewModel storedViewModel = this.groupSharingViewModel;
        GroupSharingViewModel viewModel = storedViewModel;
        if (storedViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("groupSharingViewModel");
            viewModel = null;
        }
        // The fragment is handed over only after its view exists, because showChainHosts
        // reads views through getView().
        viewModel.updateFragmentView(this);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
