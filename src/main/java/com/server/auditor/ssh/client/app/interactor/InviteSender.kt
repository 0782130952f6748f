package com.server.auditor.ssh.client.app.interactor

import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.team.repository.InviteLocalSource
import com.server.auditor.ssh.client.team.repository.InviteLocalSource.InviteResult

/**
 * Invites team members by e-mail and keeps the list of invitations with their progress:
 * 0 while sending, 1 when it failed, 2 when it was sent.
 */
class InviteSender(
    private val source: InviteLocalSource,
    private val listener: InviteSenderListener
) {
    interface InviteSenderListener {
        fun onInvitingTeamMember(list: List<InviteMemberItem>)
        fun onSuccessInviteTeamMember(list: List<InviteMemberItem>)
        fun onFailedInviteTeamMember(list: List<InviteMemberItem>)
    }

    private val items = arrayListOf<InviteMemberItem>()

    suspend fun sendInvite(email: String, role: String) {
        val itemId = items.size.toLong()
        items.add(InviteMemberItem(itemId, 0, email, ""))
        listener.onInvitingTeamMember(items.toList())
        val context = TermiusApplication.getAppContext()
        val index = items.indexOfFirst { it.itemId == itemId }
        when (val result = source.sendInvite(email, role)) {
            InviteResult.Success -> {
                items[index] = InviteMemberItem(itemId, 2, email, context.getString(R.string.invite_member_sent))
                listener.onSuccessInviteTeamMember(items.toList())
            }
            else -> {
                val message = (result as? InviteResult.Failed)?.message?.takeIf { it.isNotBlank() }
                    ?: context.getString(R.string.invite_member_failed)
                items[index] = InviteMemberItem(itemId, 1, email, message)
                listener.onFailedInviteTeamMember(items.toList())
            }
        }
    }

    /** Invites each address of a list separated by commas or spaces. */
    suspend fun sendInvites(emails: String, role: String) {
        emails.split(',', ' ', '\n').map { it.trim() }.filter { it.isNotEmpty() }.forEach { sendInvite(it, role) }
    }
}
