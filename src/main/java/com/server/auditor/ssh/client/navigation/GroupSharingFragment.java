/*
 * Shows a screen that asks the user to move hosts with chains before a group is shared, and passes
 * the user's answer to a GroupSharingViewModel. The view model is fetched at activity scope in
 * onCreate, and the layout is inflated in onCreateView. showChainHostsMove fills the title, a
 * message with the group name in bold, a call-to-action with a clickable learn-more link, two
 * RecyclerViews and a subtitle, then attaches the button listeners. The static click entry points
 * and the learn-more span all end in view model calls.
 */
package com.server.auditor.ssh.client.navigation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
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
import com.server.auditor.ssh.client.utils.AppThemeUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class GroupSharingFragment extends Fragment implements ChainHostsMoveView {

    /**
     * Set in onCreate and read by the static helpers and getViewModel. It is null before onCreate,
     * so none of them may run earlier.
     */
    private GroupSharingViewModel viewModel;

    public static final Companion Companion = new Companion(null);

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity requireActivity = requireActivity();
        // Scoped to the host activity rather than the fragment, so other fragments in the same
        // activity that ask for GroupSharingViewModel receive this same instance.
        viewModel = new ViewModelProvider(requireActivity).get(GroupSharingViewModel.class);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; passing true would give the view a parent twice.
        return layoutInflater.inflate(R.layout.move_host_chains_for_sharing_layout, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The view model fills the screen by calling back into showChainHostsMove. It must run
        // after the view exists, because every lookup there goes through getView().
        viewModel.updateFragmentView(this);
    }

    /**
     * hostsWithChains fills the group list and decides which subtitle is shown; hostsToMove fills
     * the hosts list.
     */
    public void showChainHostsMove(GroupDBModel groupDBModel, List<? extends Host> hostsWithChains, List<? extends Host> hostsToMove) {
        // Each lookup's ternary only protects findViewById from a null root. If getView() returns
        // null, the cast yields null and the next call throws NullPointerException.
        View view = getView();
        ((AppCompatTextView) (view == null ? null : view.findViewById(ViewIds.title_text)))
                .setText(getString(R.string.group_sharing_move_chain_hosts_title, groupDBModel.getTitle()));
        // The message is built as part1, a space, the group title, a space, part2. Example: a
        // 10-character part1 makes titleStart 11; a 7-character title then makes titleEnd 18, and
        // only characters 11 to 17 turn bold.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.group_sharing_host_moving_message_part1)).append(" ");
        int titleStart = spannableStringBuilder.length();
        spannableStringBuilder.append(groupDBModel.getTitle());
        int titleEnd = spannableStringBuilder.length();
        spannableStringBuilder.append(" ").append(getString(R.string.group_sharing_host_moving_message_part2));
        // SPAN_EXCLUSIVE_EXCLUSIVE: text later inserted at either edge does not inherit the bold
        // face.
        spannableStringBuilder.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), titleStart, titleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View view3 = getView();
        ((AppCompatTextView) (view3 == null ? null : view3.findViewById(ViewIds.move_chain_hosts_message_view))).setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        // Follows the same pattern as the message, but ends with an extra space so the learn-more
        // text appended below is separated from part2.
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(getString(R.string.group_sharing_host_moving_cta_part1)).append(" ");
        int ctaTitleStart = spannableStringBuilder2.length();
        spannableStringBuilder2.append(groupDBModel.getTitle());
        int ctaTitleEnd = spannableStringBuilder2.length();
        spannableStringBuilder2.append(" ").append(getString(R.string.group_sharing_host_moving_cta_part2)).append(" ");
        spannableStringBuilder2.setSpan(new CustomTypefaceSpan("circularxx_bold", ResourcesCompat.getFont(requireContext(), R.font.circularxx_bold)), ctaTitleStart, ctaTitleEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // learnMoreStart to learnMoreEnd cover only the appended part3 text. It gets accent
        // colour, underline, bold and the click handler below.
        int learnMoreStart = spannableStringBuilder2.length();
        spannableStringBuilder2.append(getString(R.string.group_sharing_cta_part3));
        int learnMoreEnd = spannableStringBuilder2.length();
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(requireContext(), AppThemeUtils.resolveThemeAttrResourceId(requireContext(), R.attr.colorAccent))), learnMoreStart, learnMoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(new UnderlineSpan(), learnMoreStart, learnMoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(new StyleSpan(Typeface.BOLD), learnMoreStart, learnMoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The "learn more" part of the message is a clickable link
        spannableStringBuilder2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Looks up the view model when the link is tapped, through the static accessor, so
                // it uses whatever instance the fragment holds at that moment.
                GroupSharingViewModel groupSharingViewModel = getViewModel(GroupSharingFragment.this);
                groupSharingViewModel.onLearnMoreClicked();
            }
        }, learnMoreStart, learnMoreEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        View view4 = getView();
        ((AppCompatTextView) (view4 == null ? null : view4.findViewById(ViewIds.share_message_view))).setText(spannableStringBuilder2, TextView.BufferType.SPANNABLE);
        // A ClickableSpan receives taps only when its TextView has a LinkMovementMethod; without
        // this line the learn-more link would show but not respond.
        View view5 = getView();
        ((AppCompatTextView) (view5 == null ? null : view5.findViewById(ViewIds.share_message_view))).setMovementMethod(new LinkMovementMethod());
        showGroupList(hostsWithChains);
        showHostsList(hostsToMove);
        // Two or more hosts with chains select the plural subtitle; exactly one, and also an empty
        // list, select the singular subtitle.
        if (hostsWithChains.size() > 1) {
            View view6 = getView();
            ((AppCompatTextView) (view6 == null ? null : view6.findViewById(ViewIds.subtitle_text))).setText(getString(R.string.group_sharing_host_moving_subtitle_many));
        } else {
            View view7 = getView();
            ((AppCompatTextView) (view7 == null ? null : view7.findViewById(ViewIds.subtitle_text))).setText(getString(R.string.group_sharing_host_moving_subtitle_one));
        }
        // Each button gets a new listener object holding this fragment. Calling showChainHostsMove
        // again replaces the earlier listeners, because setOnClickListener keeps only one.
        View view8 = getView();
        ((MaterialButton) (view8 == null ? null : view8.findViewById(ViewIds.move_and_share_button)))
                .setOnClickListener(new MoveAndShareClickListener(this));
        View view9 = getView();
        MaterialButton materialButton = (MaterialButton) (view9 == null ? null : view9.findViewById(ViewIds.cancel_button));
        materialButton.setOnClickListener(new CancelClickListener(this));
    }

    /**
     * Wraps each host in a HostContainer in list order and binds the result to hosts_list_view.
     * addItemDecoration appends rather than replaces, so each call on the same view adds another
     * spacing decoration.
     */
    private void showHostsList(List<? extends Host> list) {
        ArrayList<ContainerItem> arrayList = new ArrayList<>();
        for (Host host : list) {
            arrayList.add(new HostContainer(host));
        }
        HostGroupAdapter hostGroupAdapter = new HostGroupAdapter(arrayList);
        // getDimensionPixelSize converts the resource to whole pixels for the current screen
        // density.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.hosts_list_view))).addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        View view2 = getView();
        ((RecyclerView) (view2 == null ? null : view2.findViewById(ViewIds.hosts_list_view))).setLayoutManager(new LinearLayoutManager(requireActivity()));
        View view3 = getView();
        ((RecyclerView) (view3 == null ? null : view3.findViewById(ViewIds.hosts_list_view))).setAdapter(hostGroupAdapter);
    }

    /**
     * Built like showHostsList but aimed at group_list_view. The decoration, layout manager and
     * adapter must all reach the same RecyclerView id.
     */
    private void showGroupList(List<? extends Host> list) {
        ArrayList<ContainerItem> arrayList = new ArrayList<>();
        for (Host host : list) {
            arrayList.add(new HostContainer(host));
        }
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.team_entities_vertical_spacing);
        HostGroupAdapter hostGroupAdapter = new HostGroupAdapter(arrayList);
        View view = getView();
        ((RecyclerView) (view == null ? null : view.findViewById(ViewIds.group_list_view))).addItemDecoration(new SpacingItemDecoration(0, dimensionPixelSize));
        View view2 = getView();
        ((RecyclerView) (view2 == null ? null : view2.findViewById(ViewIds.group_list_view))).setLayoutManager(new LinearLayoutManager(requireActivity()));
        View view3 = getView();
        ((RecyclerView) (view3 == null ? null : view3.findViewById(ViewIds.group_list_view))).setAdapter(hostGroupAdapter);
    }

    /**
     * Public static entry point for the move-and-share action. The view argument is passed along,
     * but the private helper ignores it.
     */
    public static void onMoveAndShareButtonClick(GroupSharingFragment fragment, View view) {
        moveAndShare(fragment, view);
    }

    /**
     * Cancel counterpart. It also reads fragment.viewModel and so needs onCreate to have run
     * first.
     */
    public static void onCancelButtonClick(GroupSharingFragment fragment, View view) {
        cancel(fragment, view);
    }

    private static void moveAndShare(GroupSharingFragment fragment, View view) {
        fragment.viewModel.onMoveAndShareClick();
    }

    private static void cancel(GroupSharingFragment fragment, View view) {
        fragment.viewModel.onCancelClick();
    }

    /**
     * Holds no state or methods. The constructor that takes a DefaultConstructorMarker only
     * forwards to the private one and ignores its argument, which is null in the field above.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static accessor that lets the anonymous ClickableSpan read the private viewModel field. It
     * returns null before onCreate.
     */
    public static final GroupSharingViewModel getViewModel(GroupSharingFragment groupSharingFragment) {
        return groupSharingFragment.viewModel;
    }
}
