/*
 * Shows the confirmation step of sharing a group. onCreate fetches the activity-scoped
 * GroupSharingViewModel, and once the view exists the fragment registers itself so the view model
 * can call showGroup. showGroup fills in the title with the group's title, sets the message with
 * one word in bold, underlines the learn-more link and lists the group in a one-item RecyclerView.
 * It also routes learn-more, share and cancel clicks back to the view model, which is the same
 * instance GroupSharingSuccessFragment gets inside the same activity.
 */
package com.server.auditor.ssh.client.navigation;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer;
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class GroupSharingSimpleFragment extends Fragment implements SharingGroupView {
    /**
     * Set in onCreate, before any view callback or click handler reads it.
     */
    private GroupSharingViewModel groupSharingViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoping the provider to the activity rather than the fragment returns the same
        // GroupSharingViewModel instance to every fragment of this activity that asks for it.
        this.groupSharingViewModel = new ViewModelProvider(activity).get(GroupSharingViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.group_sharing_simple_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers with the view model only after the view exists, because showGroup finds
        // every widget through getView().
        groupSharingViewModel.updateFragmentView(this);
    }

    /**
     * Called by the view model after registration. Every widget lookup goes through getView(),
     * which is null before onCreateView and after the view is destroyed, so this must only run
     * while the view exists.
     */
    @Override
    public void showGroup(@NonNull GroupDBModel sharingGroup) {
        ((AppCompatTextView) getView().findViewById(ViewIds.title_text)).setText(
                getString(R.string.group_sharing_share_question, sharingGroup.getTitle())
        );
        ((AppCompatTextView) getView().findViewById(ViewIds.message_text)).setText(
                buildSharingMessage(), TextView.BufferType.SPANNABLE
        );
        ((AppCompatTextView) getView().findViewById(ViewIds.chain_hosts_learn_more_link)).setPaintFlags(
                ((AppCompatTextView) getView().findViewById(ViewIds.chain_hosts_learn_more_link)).getPaintFlags()
                        + 8 // Paint.UNDERLINE_TEXT_FLAG
        );

        ((AppCompatTextView) getView().findViewById(ViewIds.chain_hosts_learn_more_link)).setOnClickListener(
                clickedView -> handleLearnMoreClick(this, clickedView)
        );

        // Fills the list before the buttons get their listeners. Each call adds another
        // SpacingItemDecoration to the same RecyclerView.
        setupGroupList(sharingGroup);

        ((MaterialButton) getView().findViewById(ViewIds.share_group))
                .setOnClickListener(clickedView -> handleShareClick(this, clickedView));

        ((MaterialButton) getView().findViewById(ViewIds.cancel_button))
                .setOnClickListener(clickedView -> handleCancelClick(this, clickedView));

    }

    /**
     * Static so the lambdas pass the fragment in explicitly. The clicked view is ignored, and the
     * click only notifies the view model.
     */
    private static void handleLearnMoreClick(final GroupSharingSimpleFragment fragment, final View view) {
        fragment.groupSharingViewModel.onLearnMoreClicked();
    }

    /**
     * Only notifies the view model of the share request. Whatever the sharing does next is decided
     * there.
     */
    private static void handleShareClick(final GroupSharingSimpleFragment fragment, final View view) {
        fragment.groupSharingViewModel.onShareClick();
    }

    /**
     * Only notifies the view model of the cancel request. The clicked view is ignored.
     */
    private static void handleCancelClick(final GroupSharingSimpleFragment fragment, final View view) {
        fragment.groupSharingViewModel.onCancelClick();
    }

    /**
     * Wraps the single group in a GroupContainer so HostGroupAdapter can show it. The RecyclerView
     * then gets vertical spacing, a vertical LinearLayoutManager and the adapter.
     */
    private void setupGroupList(GroupDBModel group) {
        ArrayList<ContainerItem> containerList = new ArrayList<>();
        containerList.add(new GroupContainer(group));

        // Pixel gap between items, read from team_entities_vertical_spacing. It is passed as the
        // second SpacingItemDecoration argument, with 0 as the first.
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
     * Returns the simple sharing message with one phrase set in the circularxx_bold font. Both
     * strings come from resources, so the phrase must appear inside the message text.
     */
    private SpannableStringBuilder buildSharingMessage() {
        SpannableStringBuilder sharingMessage = new SpannableStringBuilder(getString(R.string.group_sharing_message_simple));

        String highlightPart = getString(R.string.group_sharing_message_simple_highlight_word);
        // Case-sensitive search (ignoreCase false) starting at index 0. Only the first match is
        // found. If there is no match, the result is -1, and setSpan rejects a negative start.
        int highlightPartStart = StringsKt.indexOf(sharingMessage, highlightPart, 0, false);
        // End is exclusive. For example, a 5-character phrase found at index 12 gets the span from
        // 12 to 17.
        int highlightPartEnded = highlightPartStart + highlightPart.length();

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the phrase out of the
        // bold span.
        sharingMessage.setSpan(
                new CustomTypefaceSpan(
                        "circularxx_bold",
                        ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)
                ),
                highlightPartStart,
                highlightPartEnded,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        return sharingMessage;
    }
}
