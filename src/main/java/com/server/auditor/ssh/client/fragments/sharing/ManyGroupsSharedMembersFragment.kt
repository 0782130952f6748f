/*
 * Builds a summary screen that lists groups which were shared, each with its nested host count,
 * and optionally the team members with their roles. A Moxy presenter, built from the navigation
 * arguments, drives the screen through showGroups, showMembers, showNoMembers, initView and close.
 * Each view update is posted through lifecycleScope.launchWhenCreated instead of touching the
 * views at once. Both the done button and the system back press go to the presenter, which can end
 * the flow by calling close.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.login.sharing.groups.ManyGroupsMembersView
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.presenters.sharing.ManyGroupsSharedMembersPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

class ManyGroupsSharedMembersFragment : MvpAppCompatFragment(R.layout.many_groups_shared_members_layout),
    ManyGroupsMembersView {

    private val args: ManyGroupsSharedMembersFragmentArgs by navArgs()

    /**
     * Moxy builds the presenter lazily, so args is read only when the presenter is first created.
     * The group ids and members passed in are what the presenter later hands back through the show
     * methods.
     */
    private val presenter by moxyPresenter {
        ManyGroupsSharedMembersPresenter(args.sharedGroupIds, args.teamMembers)
    }

    private lateinit var callback: OnBackPressedCallback

    override fun showNoMembers() {
        // Hides the same title and list that showMembers makes visible, so the last of these two
        // calls decides whether the members section shows.
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<View>(R.id.invite_members_title).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.emails_list).visibility = View.GONE
        }
    }

    override fun showGroups(list: List<GroupContainer>) {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<RecyclerView>(R.id.shared_groups_list).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.shared_groups_list).adapter = SharedGroupsAdapter(list)
            // The plural form is chosen by list.size; one group picks the "one" quantity string
            // and three groups pick "other" in English.
            requireView().findViewById<AppCompatTextView>(R.id.subtitle_text).text = resources.getQuantityText(R.plurals.you_have_success_shared_these_groups_with_your_team, list.size)
        }
    }

    override fun showMembers(list: List<TeamMemberItem>) {
        lifecycleScope.launchWhenCreated {
            // Spacing is read in pixels from a dimension resource and passed to the item
            // decoration below.
            val spacing = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            requireView().findViewById<View>(R.id.invite_members_title).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.emails_list).visibility = View.VISIBLE
            val adapter = TeamMembersAdapter(list)
            requireView().findViewById<RecyclerView>(R.id.emails_list).layoutManager = LinearLayoutManager(requireContext())
            requireView().findViewById<RecyclerView>(R.id.emails_list).adapter = adapter
            // Each call adds one more decoration to the same RecyclerView.
            requireView().findViewById<RecyclerView>(R.id.emails_list).addItemDecoration(SpacingItemDecoration(0, spacing))
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenCreated {
            requireView().findViewById<View>(R.id.done_button).setOnClickListener {
                // The done button calls onBackClicked, while the system back press calls
                // onCloseClicked. These are two separate presenter entry points.
                presenter.onBackClicked()
            }
        }
    }

    override fun close() {
        // Finishes the whole host activity rather than popping only this fragment.
        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle and is added disabled, then enabled in
        // apply. While it is enabled, it takes the back press so the default back handling does
        // not run.
        callback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            presenter.onCloseClicked()
        }.apply {
            isEnabled = true
        }
    }

    override fun onDestroy() {
        // Removes the callback before super.onDestroy so it no longer gets back presses once the
        // fragment is gone.
        callback.remove()
        super.onDestroy()
    }

    private class TeamMembersAdapter(
        private val items: List<TeamMemberItem>
    ) : RecyclerView.Adapter<MemberViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.invited_member_with_role_item_layout, parent, false)
            return MemberViewHolder(view)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            // The position must be below items.size, which getItemCount reports.
            val item = items[position]
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.member_email).text = item.email
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.result_message).text = item.role
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Ids simply mirror positions, so row 3 has id 3.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }
    }

    private class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class SharedGroupsAdapter(
        private val items: List<GroupContainer>
    ) : RecyclerView.Adapter<SharedGroupViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedGroupViewHolder {
            return SharedGroupViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.multiple_group_picker_recycler_item, parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: SharedGroupViewHolder, position: Int) {
            val item = items[position]
            val group = item.group
            // Every row shows the same check drawable, marking each listed group as shared.
            holder.itemView.findViewById<AppCompatImageView>(ViewIds.imageView).setImageDrawable(OsIconProvider.CheckDrawableFactory.getDrawable(holder.itemView.context))
            // Formats the hosts_plurals pattern with the group's count of all nested hosts. For
            // example, a group holding 5 hosts across subgroups passes 5.
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.footer_text).text = MessageFormat.format(holder.itemView.context.resources
                .getString(R.string.hosts_plurals),
                group.countAllNestedHosts)
            // The header shows the group title, and the footer above shows the host count.
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.header_text).text = group.title
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }


    class SharedGroupViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
