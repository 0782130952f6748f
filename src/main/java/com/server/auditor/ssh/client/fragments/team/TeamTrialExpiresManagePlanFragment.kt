/*
 * Shows a screen for a team whose trial is about to end, listing shared groups with host counts
 * and team member emails, with buttons to open the billing page or decide later. A Moxy presenter,
 * built from the teamId navigation argument, drives the screen by calling the view methods below.
 * showGroups sets up both lists, the buttons and the back handler. Later calls fill the member
 * list, hide the progress wheel or show errors. Most of these callbacks run inside
 * launchWhenStarted, so their view updates wait until the fragment is at least started.
 */
package com.server.auditor.ssh.client.fragments.team

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.pnikosis.materialishprogress.ProgressWheel
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialExpiresManagePlanView
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.models.teams.TeamMember
import com.server.auditor.ssh.client.navigation.ItemViewHolder
import com.server.auditor.ssh.client.presenters.teamtrial.TeamTrialExpiresSomeDaysManagePlanPresenter
import com.server.auditor.ssh.client.icons.OsIconProvider.CheckDrawableFactory
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.text.MessageFormat

class TeamTrialExpiresManagePlanFragment : MvpAppCompatFragment(
    R.layout.team_trial_expires_manage_plan_fragment
), TeamTrialExpiresManagePlanView {

    /**
     * Read lazily, so the arguments are only touched when the presenter factory first runs.
     */
    private val args by navArgs<TeamTrialExpiresManagePlanArgs>()
    /**
     * moxyPresenter keeps one presenter across configuration changes, so args.teamId is read only
     * when the presenter is first built.
     */
    private val presenter by moxyPresenter {
        TeamTrialExpiresSomeDaysManagePlanPresenter(args.teamId)
    }

    /**
     * Holds no view references; onBindViewHolder looks up child views by id on every bind.
     */
    private class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Fixed adapter over the list passed to showGroups; it has no update method, so new groups
     * need a new adapter.
     */
    private class GroupsAdapter(private val items: List<GroupContainer>) :
        RecyclerView.Adapter<GroupViewHolder>() {

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): GroupViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.shared_group_item_layout,
                parent,
                false
            )
            return GroupViewHolder(view)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            // Only the group part of each container is shown: its title and its total count of
            // nested hosts.
            val group = items[position].group

            val checkIcon = holder.itemView.findViewById<AppCompatImageView>(ViewIds.swivel_check)
            checkIcon.setImageDrawable(
                CheckDrawableFactory.getDrawable(holder.itemView.context)
            )

            val subtitleLabel = holder.itemView.context.resources.getString(
                R.string.hosts_plurals
            )
            // The string resource is a MessageFormat pattern; the nested host count is filled into
            // its placeholder.
            val hostsInSubtitle =
                MessageFormat.format(subtitleLabel, group.countAllNestedHosts)

            holder.itemView.findViewById<AppCompatTextView>(ViewIds.footer_text).text =
                hostsInSubtitle
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.header_text).text =
                group.title
        }

        override fun getItemCount() = items.size

    }

    /**
     * Its contents are swapped by showTeamMembers, so the list stays empty until the presenter
     * delivers members.
     */
    private class MembersAdapter : RecyclerView.Adapter<ItemViewHolder>() {

        val members = arrayListOf<TeamMember>()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val layoutId = R.layout.team_trial_expired_member_item_layout
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return ItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Only the member's email is bound.
            val member = members[position]
            val memberEmail = holder.itemView.findViewById<AppCompatTextView>(ViewIds.member_email)
            memberEmail.text = member.email
        }

        override fun getItemCount() = members.size

    }

    /**
     * One instance for the fragment's life, so the adapter attached in showGroups is the same one
     * refilled by showTeamMembers.
     */
    private val membersAdapter = MembersAdapter()
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    override fun showGroups(list: List<GroupContainer>, daysUntilExpires: Long) {
        // The day count is substituted into the label, so daysUntilExpires = 5 puts 5 into the
        // text.
        val infoLabel = getString(R.string.team_trial_expires_five_days_label, daysUntilExpires)
        view!!.findViewById<AppCompatTextView>(ViewIds.expires_info_subtitle).text =
            infoLabel

        val spacingDecoration = resources.getDimensionPixelSize(
            R.dimen.team_entities_vertical_spacing
        )

        // Every call sets a fresh GroupsAdapter over the given list.
        view!!.findViewById<RecyclerView>(ViewIds.shared_groups_list).adapter = GroupsAdapter(
            list
        )
        view!!.findViewById<RecyclerView>(ViewIds.shared_groups_list).addItemDecoration(
            SpacingItemDecoration(
                0,
                spacingDecoration
            )
        )
        view!!.findViewById<RecyclerView>(ViewIds.shared_groups_list).layoutManager = LinearLayoutManager(
            requireContext()
        )

        // Stays visible while members are being fetched, until hideLoading runs.
        view!!.findViewById<ProgressWheel>(ViewIds.team_members_fetching_progress).visibility = View.VISIBLE

        view!!.findViewById<RecyclerView>(ViewIds.team_members_list).layoutManager = LinearLayoutManager(
            requireContext()
        )
        view!!.findViewById<RecyclerView>(ViewIds.team_members_list).addItemDecoration(
            SpacingItemDecoration(
                0,
                spacingDecoration
            )
        )
        // Attaching the shared adapter lets members added later appear without reattaching
        // anything.
        view!!.findViewById<RecyclerView>(ViewIds.team_members_list).adapter =
            membersAdapter

        val manageBillingLabel = getString(R.string.team_trial_expires_manage_billing_label)
        // The label holds HTML markup, which is parsed into styled text.
        view!!.findViewById<AppCompatTextView>(ViewIds.manage_billing_subtitle).text =
            HtmlCompat.fromHtml(manageBillingLabel, HtmlCompat.FROM_HTML_MODE_LEGACY)
        view!!.findViewById<MaterialButton>(ViewIds.account_management_button).setOnClickListener(
            {
                presenter.onSwitchToTeamButtonPressed()
            }
        )

        view!!.findViewById<MaterialButton>(ViewIds.decide_later_button).setOnClickListener(
        {
        presenter.onDecideLaterButtonPressed()
    }
        )

        // Back press acts like the decide-later button; with this fragment as owner, the callback
        // only fires while the fragment is at least started.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            presenter.onDecideLaterButtonPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    /**
     * Finishes the whole hosting activity rather than only leaving this fragment.
     */
    override fun close() {
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    /**
     * Sets the network message on the same error view that showError only makes visible.
     */
    override fun showNetworkError() {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.team_members_error).text =
                requireActivity().getString(R.string.network_is_unreachable)
            view!!.findViewById<AppCompatTextView>(ViewIds.team_members_error).visibility = View.VISIBLE
        }
    }

    override fun showTeamMembers(list: List<TeamMember>) {
        lifecycleScope.launchWhenStarted {
            // Clearing before addAll replaces the contents instead of appending; duplicates in the
            // list are kept.
            membersAdapter.members.clear()
            membersAdapter.members.addAll(list)
            membersAdapter.notifyDataSetChanged()
        }
    }

    override fun hideLoading() {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<ProgressWheel>(ViewIds.team_members_fetching_progress).visibility = View.GONE
        }
    }

    override fun showError() {
        lifecycleScope.launchWhenStarted {
            view!!.findViewById<AppCompatTextView>(ViewIds.team_members_error).visibility = View.VISIBLE
        }
    }

    /**
     * Opens the account billing page for the stored user's username; if no API key is stored,
     * nothing happens.
     */
    override fun navigateToTeam() {
        lifecycleScope.launchWhenStarted {
            val intent = Intent(Intent.ACTION_VIEW)
            val key = AppSettings.getInstance().apiKey
            if (key != null) {
                // The resource combines the base address and the username into the address that is
                // opened.
                val template = getString(
                    R.string.billing_address_with_email,
                    "https://account.vendor.example/",
                    key.username
                )
                intent.data = Uri.parse(template)
                val currentActivity = activity
                // If no installed app can handle the view intent, a dialog shows the address as
                // text instead.
                if (currentActivity != null && intent.resolveActivity(currentActivity.packageManager) != null) {
                    startActivity(intent)
                } else {
                    AlertDialog.Builder(currentActivity)
                        .setTitle(R.string.message_could_not_open_browser)
                        .setMessage(template)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
    }

    override fun onDestroy() {
        // Unregisters the back callback added in showGroups.
        onBackPressedCallback.remove()
        super.onDestroy()
    }

}
