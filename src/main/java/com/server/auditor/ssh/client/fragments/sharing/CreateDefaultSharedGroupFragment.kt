/*
 * Runs a screen that shows the shared groups, an e-mail field with a role spinner for inviting
 * members, a list of pending invitations and a list of existing team members. The Moxy presenter
 * drives the screen by calling the view methods below. Each method wraps its UI work in
 * lifecycleScope.launchWhenStarted, so the work waits until the fragment is at least started and
 * requireView() has a view to return. Input goes back the other way: the done button, the invite
 * button, the spinner listener, the text watcher and the back-press callback each call into the
 * presenter. showInviteForm has to run before showInvites, because it creates the adapter that
 * showInvites fills.
 */
package com.server.auditor.ssh.client.fragments.sharing

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.fragments.hostngroups.SpacingItemDecoration
import com.server.auditor.ssh.client.icons.OsIconProvider
import com.server.auditor.ssh.client.views.teams.invites.CreateDefaultSharedGroupView
import com.server.auditor.ssh.client.models.teams.TeamMemberItem
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.TeamMemberProgressAdapter
import com.server.auditor.ssh.client.presenters.sharing.CreateDefaultSharedGroupPresenter
import com.server.auditor.ssh.client.utils.KeyboardUtils
import java.text.MessageFormat
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class CreateDefaultSharedGroupFragment : MvpAppCompatFragment(R.layout.create_default_shared_group_layout),
    CreateDefaultSharedGroupView {

    /**
     * Supplied by Moxy's moxyPresenter delegate, which builds it from this lambda. Every callback
     * in this file reaches the screen logic through this presenter.
     */
    private val presenter by moxyPresenter { CreateDefaultSharedGroupPresenter() }
    /**
     * Assigned only in showInviteForm. Reading it earlier, as showInvites does, throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var inviteMembersAdapter: TeamMemberProgressAdapter
    /**
     * Assigned in onCreate when the callback is registered.
     */
    private lateinit var backPressedCallback: OnBackPressedCallback
    /**
     * Lazy, so the string array is read on first use, when the fragment is attached and resources
     * is available. Positions in this array are read as spinner positions.
     */
    private val roles by lazy {
        resources.getStringArray(R.array.team_member_roles)
    }

    /**
     * Finishes the whole host activity, not just this fragment, once the fragment has started.
     */
    override fun dismiss() {
        lifecycleScope.launchWhenStarted {
            requireActivity().finish()
        }
    }

    /**
     * Builds a fresh adapter and layout manager on each call, so a second call replaces the
     * earlier list rather than merging with it.
     */
    override fun showGroups(groups: List<GroupContainer>) {
        lifecycleScope.launchWhenStarted {
            val sharedGroupsList = requireView().findViewById<RecyclerView>(ViewIds.shared_groups_list)

            sharedGroupsList.adapter = SharedGroupsAdapter(groups)
            sharedGroupsList.layoutManager = LinearLayoutManager(sharedGroupsList.context)
        }
    }

    /**
     * Wires the done button to the presenter's hide action.
     */
    override fun initView() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(ViewIds.done_button).setOnClickListener {
                presenter.onHideClicked()
            }
        }
    }

    /**
     * Sends the role at the spinner's current position right away. This way the presenter has a
     * role even if the user never touches the spinner, and the listener installed afterwards then
     * reports each later pick.
     */
    override fun showRoleSelector() {
        lifecycleScope.launchWhenStarted {
            presenter.setRole(roles[requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).selectedItemPosition])

            requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).onItemSelectedListener =
                RolePickerSelectionListener(this@CreateDefaultSharedGroupFragment)
        }
    }

    /**
     * Wires the add_another_member_button click to the presenter's invite action.
     */
    override fun hidePagination() {
        lifecycleScope.launchWhenStarted {
            val button =
                requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button)

            button.setOnClickListener {
                presenter.onInvitePressed()
            }
        }
    }

    override fun showProgress() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<Group>(ViewIds.fetching_team_info_group).visibility = View.VISIBLE
        }
    }

    override fun hideProgress() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<Group>(ViewIds.fetching_team_info_group).visibility = View.GONE
        }
    }

    /**
     * Empties the e-mail field. The ?. covers a field whose text is null.
     */
    override fun showInviteProgress() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<TextInputEditText>(ViewIds.new_team_member_field).text?.clear()
        }
    }

    /**
     * position is a spinner index into the same roles array that RolePickerSelectionListener
     * reads.
     */
    override fun setPagesCount(position: Int) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatSpinner>(ViewIds.member_role_spinner).setSelection(position)
        }
    }

    /**
     * Attaches a new InviteEmailTextWatcher on each call, then focuses the e-mail field and opens
     * the keyboard. A repeated call would leave two watchers, each reporting every edit.
     */
    override fun showNoTeamMembers() {
        lifecycleScope.launchWhenStarted {
            val teamEmailText = requireView().findViewById<TextView>(ViewIds.new_team_member_field)
            val inviteEmailTextWatcher = InviteEmailTextWatcher(this@CreateDefaultSharedGroupFragment)
            teamEmailText.addTextChangedListener(inviteEmailTextWatcher)
            teamEmailText.requestFocus()
            KeyboardUtils.showKeyboard(requireContext())
        }
    }

    /**
     * Only toggles isEnabled. The click listener set in hidePagination stays in place.
     */
    override fun disableInviteButton() {
        lifecycleScope.launchWhenStarted {
            val button =
                requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button)
            button.isEnabled = false
        }
    }

    override fun enableInviteButton() {
        lifecycleScope.launchWhenStarted {
            val button =
                requireView().findViewById<MaterialButton>(ViewIds.add_another_member_button)
            button.isEnabled = true
        }
    }

    /**
     * Reveals the invite list group and creates the adapter that showInvites later fills. The
     * decoration adds team_entities_vertical_spacing pixels between rows and nothing sideways.
     */
    override fun showInviteForm() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<Group>(ViewIds.inviting_members_list).visibility = View.VISIBLE

            val itemDecorSize = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            inviteMembersAdapter = TeamMemberProgressAdapter()

            requireView().findViewById<RecyclerView>(ViewIds.emails_list).adapter = inviteMembersAdapter
            requireView().findViewById<RecyclerView>(ViewIds.emails_list).addItemDecoration(
                SpacingItemDecoration(
                    0,
                    itemDecorSize
                )
            )
            requireView().findViewById<RecyclerView>(ViewIds.emails_list).layoutManager =
                LinearLayoutManager(requireView().findViewById<RecyclerView>(ViewIds.emails_list).context)
        }
    }

    /**
     * Replaces the whole item list and rebinds every row. For example, 3 new invitations replace 2
     * shown ones, with no partial diff.
     */
    override fun showInvites(invitations: List<InviteMemberItem>) {
        lifecycleScope.launchWhenStarted {
            inviteMembersAdapter.items.clear()
            inviteMembersAdapter.items.addAll(invitations)
            inviteMembersAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Fills the seats_seized_from_total format with seized then total, in that order (say 3 and
     * 10), then makes the text visible.
     */
    override fun updatePagination(seized: Int, total: Int) {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(ViewIds.seats_count_text).text = (getString(R.string.seats_seized_from_total, seized, total))
            requireView().findViewById<AppCompatTextView>(ViewIds.seats_count_text).visibility = View.VISIBLE
        }
    }

    /**
     * Shows the error text. Nothing in this file hides it again.
     */
    override fun showError() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<AppCompatTextView>(ViewIds.fetching_team_error_text).visibility = View.VISIBLE
        }
    }

    /**
     * Builds a new ExistingMembersAdapter per call. Each call also adds one more spacing
     * decoration to the same RecyclerView.
     */
    override fun showTeamMembers(members: List<TeamMemberItem>) {
        lifecycleScope.launchWhenStarted {
            val itemDecorSize = resources.getDimensionPixelSize(R.dimen.team_entities_vertical_spacing)
            requireView().findViewById<Group>(ViewIds.existing_members_list).visibility = View.VISIBLE

            val adapter = ExistingMembersAdapter(members)

            requireView().findViewById<RecyclerView>(ViewIds.existing_emails_list).adapter = adapter

            requireView().findViewById<RecyclerView>(ViewIds.existing_emails_list).layoutManager =
                LinearLayoutManager(requireView().findViewById<RecyclerView>(ViewIds.existing_emails_list).context)


            requireView().findViewById<RecyclerView>(ViewIds.existing_emails_list).addItemDecoration(
                SpacingItemDecoration(
                    0,
                    itemDecorSize
                )
            )
        }
    }

    /**
     * Registers the back callback with this fragment as lifecycle owner, so it only intercepts
     * presses while the fragment is started and is removed when the fragment is destroyed. While
     * enabled, back presses call onRetryClicked instead of the default back navigation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.apply {
            backPressedCallback = addCallback(this@CreateDefaultSharedGroupFragment) {
                presenter.onRetryClicked()
            }
            backPressedCallback.isEnabled = true

        }
    }

    /**
     * Binds each GroupContainer to a row with a check icon, the group title and a host-count
     * footer.
     */
    private class SharedGroupsAdapter(private val groups: List<GroupContainer>) : RecyclerView.Adapter<SharedGroupViewHolder>() {
        override fun onBindViewHolder(holder: SharedGroupViewHolder, position: Int) {
            val item = groups[position]
            val group = item.group

            holder.itemView.findViewById<AppCompatImageView>(ViewIds.imageView).apply {
                setImageDrawable(OsIconProvider.CheckDrawableFactory.getDrawable(holder.itemView.context))
            }

            // hosts_plurals is used as a java.text.MessageFormat pattern, with the group's count
            // of all nested hosts as its only argument.
            val hostsPlurals = holder.itemView.context.resources.getString(R.string.hosts_plurals)
            val hostsFormat = MessageFormat.format(hostsPlurals, group.getCountAllNestedHosts())

            holder.itemView.findViewById<AppCompatTextView>(ViewIds.footer_text).text = hostsFormat
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.header_text).text = group.getTitle()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SharedGroupViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.multiple_group_picker_recycler_item, parent, false)
            return SharedGroupViewHolder(view)
        }

        override fun getItemCount(): Int = groups.size
    }

    private class SharedGroupViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Shows each existing member's e-mail address, with the role text placed in the result_message
     * view.
     */
    private class ExistingMembersAdapter(private val members: List<TeamMemberItem>) : RecyclerView.Adapter<ExistingMemberViewHolder>() {
        override fun onBindViewHolder(holder: ExistingMemberViewHolder, position: Int) {
            val item = members[position]
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.member_email).text = item.email
            holder.itemView.findViewById<AppCompatTextView>(ViewIds.result_message).text = item.role
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExistingMemberViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.invited_member_with_role_item_layout, parent, false)
            return ExistingMemberViewHolder(view)
        }

        /**
         * The item id is just the row position, so it changes if the list order changes.
         */
        override fun getItemId(position: Int): Long = position.toLong()

        override fun getItemCount(): Int = members.size
    }

    private class ExistingMemberViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /** Hands the picked role of the spinner to the presenter. */
    private class RolePickerSelectionListener(private val fragment: CreateDefaultSharedGroupFragment) : AdapterView.OnItemSelectedListener {
        /**
         * Maps the spinner position straight into the roles array, so the spinner entries have to
         * be in the same order as team_member_roles.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
            fragment.presenter.setRole(fragment.roles[position])

        /**
         * Keeps whatever role was last sent when the selection is cleared.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) = Unit
    }

    /** Hands the typed e-mail addresses to the presenter. */
    private class InviteEmailTextWatcher(private val fragment: CreateDefaultSharedGroupFragment) : TextWatcher {
        /**
         * Only the final text matters here, so the before and during hooks do nothing.
         */
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Sends the field's whole current text to setGroupName after every edit. A null Editable
         * is sent as an empty string.
         */
        override fun afterTextChanged(s: Editable?) = fragment.presenter.setGroupName(s?.toString() ?: "")
    }
}
