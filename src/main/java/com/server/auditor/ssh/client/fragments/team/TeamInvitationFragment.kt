/*
 * Shows the team's members with their online state in a list, and lets the user copy a team
 * invitation link and open the public-key and group-sharing screens. A Moxy presenter drives the
 * screen through the WhoIsInTermiusView methods. Its member LiveData flows through
 * handleOnlineList into the private adapter, which binds avatars, borders and e-mails. Every
 * method that touches views runs inside launchWhenStarted, so the work waits until the fragment is
 * at least started. The copy button is set to an in-progress state on click, and the presenter's
 * later calls set it to complete or back to default.
 */
package com.server.auditor.ssh.client.fragments.team

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.github.clans.fab.FloatingActionMenu
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.fragments.userprofile.TeamPublicKeyManagementActivity
import com.server.auditor.ssh.client.login.team.WhoIsInTermiusView
import com.server.auditor.ssh.client.navigation.FragmentNavigationContainerActivity
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.presenters.WhoIsInTermiusPresenter
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.team.repository.TeamMembersOnlineCacheRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.utils.formatAsMmSs
import com.server.auditor.ssh.client.widget.ProgressButton
import com.server.auditor.ssh.client.widget.TeamOnlineWidget
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import java.util.Locale
import kotlin.math.abs

/**
 * The fragment takes its content view from the who_is_in_termius layout and answers both the
 * presenter's view calls and ConnectionCallbacks.
 */
class TeamInvitationFragment : MvpAppCompatFragment(R.layout.who_is_in_termius),
    ConnectionCallbacks, WhoIsInTermiusView {

    private val presenter: WhoIsInTermiusPresenter by moxyPresenter {
        WhoIsInTermiusPresenter()
    }

    /**
     * The adapter is created with the fragment, not with its view, so its item list and stable ids
     * outlive view recreation.
     */
    private val adapter = OnlineMembersAdapter()
    /**
     * This flag lets the online-count event fire on the first member list only; it resets only
     * when a new fragment instance is made.
     */
    private var isStatsSent = false
    /**
     * This stays null until initView's coroutine runs; while it is null, copyInvitationLink copies
     * nothing and leaves the button as it is.
     */
    private var clipboardManager: ClipboardManager? = null

    /**
     * Each emission carries the whole member list, and handleOnlineList replaces the adapter
     * contents with it.
     */
    private val onlineObserver = object : Observer<List<TeamMembersOnlineCacheRepository.TeamMember>> {
        override fun onChanged(value: List<TeamMembersOnlineCacheRepository.TeamMember>) {
            handleOnlineList(value)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This looks the menu up in the host activity's views; if it is absent or not a
        // FloatingActionMenu, nothing happens.
        hideFloatingMenu()
    }

    private fun hideFloatingMenu() {
        val menu = activity?.findViewById<View>(R.id.floating_action_menu) as? FloatingActionMenu
        menu?.let {
            it.removeAllMenuButtons()
            it.hideMenuButton(false)
        }
    }

    override fun initView() {
        // The setup waits until the fragment is started, so requireView and requireActivity have a
        // view and an activity to return.
        lifecycleScope.launchWhenStarted {
            clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // The invitation-link section starts hidden; only a later
            // updateInvitationLinkSectionVisibility(true) shows it.
            updateInvitationLinkSectionVisibility(false)

            requireView().apply {
                findViewById<RecyclerView>(ViewIds.presence_list).adapter = adapter
                findViewById<RecyclerView>(ViewIds.presence_list).layoutManager = LinearLayoutManager(requireActivity())
                findViewById<RecyclerView>(ViewIds.presence_list).itemAnimator = DefaultItemAnimator()
                findViewById<View>(R.id.team_public_keys).setOnClickListener { openTeamPublicKeys() }
                // Both sharing buttons open the same container activity, told apart only by the
                // intent action string.
                findViewById<View>(R.id.share_groups_button).setOnClickListener { openSharingFlow("multipleGroupSharingFeature") }
                findViewById<View>(R.id.create_default_shared_group_button).setOnClickListener { openSharingFlow("createDefaultSharedGroupFeature") }
            }
            // This comes after the RecyclerView gets its adapter, so the first emission already
            // has a list to fill.
            observeOnlineMembers()
            setCopyClickListener()
        }
    }

    override fun getTitleResId(): Int = R.string.who_is_in_termius_title

    private fun setCopyClickListener() {
        requireView().findViewById<ProgressButton>(ViewIds.copy_invitation_link).setOnClickListener {
            onCopyClicked(it)
        }
    }

    /** The owner reviews the members' public keys; a member sees their own key and its fingerprint. */
    private fun openTeamPublicKeys() {
        // The owner flag is read when the button is clicked, so the screen opened follows the
        // current setting.
        val action = if (AppSettings.getInstance().isTeamOwner) "owner_key_management" else "member_key_confirmation"
        startActivity(Intent(requireContext(), TeamPublicKeyManagementActivity::class.java).setAction(action))
    }

    /** The team's sharing flows: several groups shared at once, or the team's default shared group. */
    private fun openSharingFlow(action: String) {
        startActivity(Intent(requireContext(), FragmentNavigationContainerActivity::class.java).setAction(action))
    }

    private fun onCopyClicked(view: View) {
        // The button stays in this state until copyInvitationLink marks it complete or
        // resetInvitationLinkButton restores it.
        requireView().findViewById<ProgressButton>(ViewIds.copy_invitation_link).setIndeterminateButtonState()
        presenter.onCopyInvitationLinkButtonClicked()
    }

    private fun observeOnlineMembers() {
        // Because the observer is bound to viewLifecycleOwner, it is removed when the view is
        // destroyed and is added again on the next initView.
        presenter.getTeamsLiveData().observe(viewLifecycleOwner, onlineObserver)
    }

    /**
     * Maps each repository member to a widget entity, one for one. For example, three members with
     * two online fill three rows, and the first call also reports 2.
     */
    private fun handleOnlineList(value: List<TeamMembersOnlineCacheRepository.TeamMember>) {
        val onlineState = value.map {
            TeamOnlineWidget.OnlineEntity(
                email = it.email,
                isOnline = it.isOnline,
                imageUri = it.imageUri,
                userId = it.userId
            )
        }
        adapter.setItems(onlineState)
        // The online member count is reported only once per fragment instance.
        if (!isStatsSent) {
            val onlineCount = onlineState.count { it.isOnline }
            AnalyticsTracker.getInstance().trackOnlineMembers(onlineCount)
            isStatsSent = true
        }
    }

    override fun showNetworkError() {
        // Each error method formats its own text and passes it on to showErrorSnackBar, which also
        // waits for the started state.
        lifecycleScope.launchWhenStarted {
            showErrorSnackBar(getString(R.string.toast_internet_available))
        }
    }

    override fun showUnknownError() {
        lifecycleScope.launchWhenStarted {
            showErrorSnackBar(getString(R.string.login_registration_unexpected_error))
        }
    }

    override fun showThrottlingError(currentSecondsToTimeout: Int) {
        lifecycleScope.launchWhenStarted {
            val formattedTime = currentSecondsToTimeout.formatAsMmSs()
            showErrorSnackBar(getString(R.string.new_crypto_migration_security_token_throttled_mm_ss, formattedTime))
        }
    }

    override fun showErrorSnackBar(errorMessage: String) {
        lifecycleScope.launchWhenStarted {
            // If the view is already gone, no snackbar is shown.
            view?.let {
                SnackbarUtils.createRedSnackbar(it.context, it, errorMessage, 0).show()
            }
        }
    }

    override fun copyInvitationLink(linkUrl: String) {
        lifecycleScope.launchWhenStarted {
            clipboardManager?.let { clipboard ->
                val clipData = ClipData.newPlainText("TeamMemberInvitationLink", linkUrl)
                // This replaces whatever the clipboard held before with the link.
                clipboard.setPrimaryClip(clipData)
                requireView().findViewById<ProgressButton>(ViewIds.copy_invitation_link).setCompleteButtonState()
            }
        }
    }

    override fun updateInvitationLinkSectionVisibility(isVisible: Boolean) {
        lifecycleScope.launchWhenStarted {
            // GONE also removes the section from the layout, so the views below it move up.
            requireView().findViewById<View>(ViewIds.copy_invitation_link_section).visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun resetInvitationLinkButton() {
        lifecycleScope.launchWhenStarted {
            requireView().findViewById<ProgressButton>(ViewIds.copy_invitation_link).setDefaultButtonState()
        }
    }

    /**
     * Binds one row per member: a photo or a letter over a placeholder, a border in the accent
     * colour for online members, and the e-mail.
     */
    private class OnlineMembersAdapter : RecyclerView.Adapter<MemberViewHolder>() {
        private val onlineItems = mutableListOf<TeamOnlineWidget.OnlineEntity>()
        /**
         * There are nine placeholders; bind picks one by taking a number modulo the list size.
         */
        private val avatarResIds = listOf(
            R.drawable.ic_simple_avatar_1,
            R.drawable.ic_simple_avatar_2,
            R.drawable.ic_simple_avatar_3,
            R.drawable.ic_simple_avatar_4,
            R.drawable.ic_simple_avatar_5,
            R.drawable.ic_simple_avatar_6,
            R.drawable.ic_simple_avatar_7,
            R.drawable.ic_simple_avatar_8,
            R.drawable.ic_simple_avatar_9
        )

        init {
            // Stable ids come from getItemId, which hashes the e-mail, so one e-mail keeps one id
            // across setItems calls.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.who_is_in_termius_member_item, parent, false)
            // Every row gets the same listener; it only records an analytics tap and does not use
            // the clicked view.
            view.setOnClickListener(::onItemClick)
            return MemberViewHolder(view)
        }

        override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
            val context = holder.itemView.context
            // The accent colour is read from the current theme on every bind.
            val accentColor = ContextCompat.getColor(context,
                AppThemeUtils.resolveThemeAttrResourceId(context, com.server.auditor.ssh.client.R.attr.accentUIColor)
            )
            val item = onlineItems[position]

            with(holder.itemView) {
                if (item.imageUri != null) {
                    // When a photo URI exists, the letter is hidden and no placeholder resource is
                    // set.
                    findViewById<SimpleDraweeView>(ViewIds.image).setImageURI(item.imageUri, findViewById<SimpleDraweeView>(ViewIds.image))
                    findViewById<AppCompatTextView>(ViewIds.first_letter).visibility = View.GONE
                } else {
                    findViewById<AppCompatTextView>(ViewIds.first_letter).text = item.email.uppercase(Locale.ROOT).first().toString()
                    findViewById<AppCompatTextView>(ViewIds.first_letter).visibility = View.VISIBLE

                    // Without an image the avatar placeholder is picked from the user id, or from the e-mail length.
                    if (item.userId != 0L) {
                        // Example: userId 23 gives 23 % 9 = 5, which picks ic_simple_avatar_6;
                        // userId −23 gives −5, and abs turns it into the same 5.
                        val resId = avatarResIds[abs(item.userId % avatarResIds.size).toInt()]
                        findViewById<SimpleDraweeView>(ViewIds.image).setActualImageResource(resId)
                    } else {
                        // A userId of 0 falls back to the e-mail length: a 14-character e-mail
                        // gives 14 % 9 = 5.
                        val resId = avatarResIds[abs(item.email.length % avatarResIds.size)]
                        findViewById<SimpleDraweeView>(ViewIds.image).setActualImageResource(resId)
                    }
                }

                // The rounding params are changed and then written back to the hierarchy so the
                // new border colour takes effect. If none are set, null is written back and no
                // border is drawn.
                findViewById<SimpleDraweeView>(ViewIds.image).hierarchy.roundingParams?.apply {
                    if (item.isOnline) setBorderColor(accentColor)
                    else setBorderColor(Color.TRANSPARENT)
                }.also {
                    findViewById<SimpleDraweeView>(ViewIds.image).hierarchy.roundingParams = it
                }

                findViewById<AppCompatTextView>(ViewIds.header_text).text = item.email
            }
        }

        override fun getItemCount() = onlineItems.size

        /**
         * E-mails with equal hash codes get equal item ids.
         */
        override fun getItemId(position: Int) = onlineItems[position].email.hashCode().toLong()

        /**
         * The whole list is cleared and refilled, and the full data set is reported as changed,
         * with no per-item diff.
         */
        fun setItems(items: List<TeamOnlineWidget.OnlineEntity>) {
            onlineItems.run {
                clear()
                addAll(items)
                notifyDataSetChanged()
            }
        }

        companion object {
            /**
             * The function is static in the companion so onCreateViewHolder can pass it as a
             * function reference without capturing the adapter.
             */
            @JvmStatic
            @Suppress("UNUSED_PARAMETER")
            fun onItemClick(view: View) = trackMemberTap()

            private fun trackMemberTap() = AnalyticsTracker.getInstance().trackMemberTap()
        }
    }

    /**
     * The holder caches no child views, so onBindViewHolder looks each one up by id on every bind.
     */
    private class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
