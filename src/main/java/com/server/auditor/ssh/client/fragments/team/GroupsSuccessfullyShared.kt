/*
 * Shows the groups that were just shared with a team and lets the user continue or leave, with a
 * Moxy presenter deciding what happens next. The presenter is built from the navigation arguments
 * and calls back into the view. showGroups fills the texts and the list and wires the buttons,
 * showSharedGroups moves on to inviting members, and goBack or close finish the activity. Back
 * presses reach the presenter through a callback that lives from onCreate to onDestroy. Work that
 * touches views or navigation is deferred with launchWhenStarted, so it waits until the fragment
 * is started.
 */
package com.server.auditor.ssh.client.fragments.team

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.presenters.teamtrial.GroupsSuccessfullySharedPresenter
import com.server.auditor.ssh.client.icons.OsIconProvider.CheckDrawableFactory
import com.server.auditor.ssh.client.login.sharing.groups.GroupsSharingView
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

internal class GroupsSuccessfullyShared :
    MvpAppCompatFragment(R.layout.groups_successfully_shared),
    GroupsSharingView {

    /**
     * Read lazily from the fragment arguments, so it must not be touched before those arguments
     * are set.
     */
    private val args by navArgs<GroupsSuccessfullySharedArgs>()

    /**
     * Created on first access, which reads args at that moment; the trial flag and the shared
     * group ids are passed to it unchanged.
     */
    private val presenter by moxyPresenter {
        GroupsSuccessfullySharedPresenter(args.isFromTrial, args.sharedGroupsIds)
    }

    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering with this fragment as lifecycle owner ties the callback to the fragment's
        // lifecycle. While it is enabled, system back is swallowed here and only the presenter
        // decides what back does.
        onBackPressedCallback = requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) {
                presenter.onBackPressed()
            }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        // Detached explicitly so the activity's dispatcher keeps no callback pointing at a
        // destroyed fragment.
        onBackPressedCallback.remove()
        super.onDestroy()
    }

    override fun showSharedGroups(sharedGroupsIds: LongArray) {
        // The presenter may call this before the fragment is started; the block suspends until
        // STARTED, so navigation never runs while the fragment is stopped.
        lifecycleScope.launchWhenStarted {
            findNavController().navigate(GroupsSuccessfullySharedDirections.actionToInviteMembers())
        }
    }

    override fun showGroups(isAlreadyShared: Boolean, sharedGroups: List<GroupContainer>) {
        lifecycleScope.launchWhenStarted {
            // When the groups were not already shared, the layout's texts are replaced with the
            // single-group wording and the neutral button is hidden; otherwise the layout's own
            // texts and buttons stay as they are.
            if (isAlreadyShared.not()) {
                title = getString(R.string.team_trial_expires_group_was_shared_title)
                positiveButtonText = getString(R.string.done)
                description = getString(R.string.you_have_successfully_shared_this_group_with_your_team)
                isNeutralButtonVisible = false
                hint = getString(R.string.add_hosts_to_this_group)
            }

            // Overload resolution picks the private List version here, so this builds the list
            // rather than navigating.
            showSharedGroups(sharedGroups)
            // setOnClickListener replaces any earlier listener, so repeated showGroups calls leave
            // one listener per button.
            bindButtonListeners()
        }
    }

    /**
     * Back and close end the same way, by finishing the whole activity.
     */
    override fun goBack() {
        close()
    }

    override fun close() {
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    /**
     * This and the properties below store nothing themselves. Each get or set looks the view up
     * again through requireView, which throws if the fragment has no view yet.
     */
    private var title: String
        get() = requireView().findViewById<TextView>(ViewIds.title_text).text.toString()
        set(value) {
            requireView().findViewById<TextView>(ViewIds.title_text).text = value
        }

    private var hint: String
        get() = requireView().findViewById<TextView>(ViewIds.group_successfully_shared_hint).text.toString()
        set(value) {
            requireView().findViewById<TextView>(ViewIds.group_successfully_shared_hint).text = value

        }

    private var description: String
        get() = requireView().findViewById<TextView>(ViewIds.group_successfully_shared_description).text.toString()
        set(value) {
            requireView().findViewById<TextView>(ViewIds.group_successfully_shared_description).text = value
        }

    private var positiveButtonText: String
        get() = requireView().findViewById<MaterialButton>(ViewIds.positive_button).text.toString()
        set(value) {
            requireView().findViewById<MaterialButton>(ViewIds.positive_button).text = value
        }

    private var isNeutralButtonVisible: Boolean
        get() = requireView().findViewById<View>(ViewIds.neutral_button).isVisible
        set(value) {
            requireView().findViewById<View>(ViewIds.neutral_button).isVisible = value
        }

    private fun showSharedGroups(sharedGroups: List<GroupContainer>) {
        val verticalSpacingPx = this.resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)

        requireView().findViewById<RecyclerView>(ViewIds.shared_groups_list).apply {
            // A fresh adapter per call replaces whatever list was shown before.
            adapter = ItemsAdapter(sharedGroups)
            addItemDecoration(SpacingItemDecoration(0, verticalSpacingPx))
            layoutManager = LinearLayoutManager(requireContext())
        }
    }

    private fun bindButtonListeners() {
        requireView().findViewById<MaterialButton>(ViewIds.positive_button).setOnClickListener {
            presenter.onPositiveButtonClicked()
        }

        requireView().findViewById<MaterialButton>(ViewIds.neutral_button).setOnClickListener {
            presenter.onNeutralButtonClicked()
        }
    }

    private class ItemsAdapter(
        private val items: List<GroupContainer>
    ) : RecyclerView.Adapter<ItemViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
            ItemViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.shared_group_item_layout,
                    parent,
                    false
                )
            )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Exposes the container's group to the lines below.
            with(items[position]) {
                holder.itemView.background
                holder.itemView.findViewById<AppCompatImageView>(ViewIds.swivel_check).setImageDrawable(
                    CheckDrawableFactory.getDrawable(holder.itemView.context)
                )

                val groupName = group.title
                val nestedHostsCount = group.getCountAllNestedHosts()
                // The resource text is used as a java.text.MessageFormat pattern, with the nested
                // host count as argument 0, rather than going through Android plurals lookup.
                val footerTemplate = holder.itemView.context.resources.getString(R.string.hosts_plurals)
                val footerValue: String =
                    MessageFormat.format(footerTemplate, nestedHostsCount)

                holder.itemView.findViewById<AppCompatTextView>(ViewIds.footer_text).text = footerValue
                holder.itemView.findViewById<AppCompatTextView>(ViewIds.header_text).text = groupName
            }
        }

        /**
         * An empty group list yields zero rows and an empty list.
         */
        override fun getItemCount(): Int = items.size
    }

    /**
     * Caches no child views, so onBindViewHolder calls findViewById on every bind.
     */
    private class ItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)
}
