/*
 * Drives the team-invite screen by passing view events to three interactors created with the
 * presenter and turning their listener callbacks back into view updates. Each entry point and
 * callback launches its work in presenterScope. Member invites go through memberInviter, together
 * with the role stored by setRole. The 2FA switch drives invitationLinkLoader and stays locked
 * behind a spinner until a success or failure callback releases it. The copy-link button drives
 * twoFactorInteractor, whose callbacks either copy the URL or reset the button and show an error.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.app.interactor.InviteSender
import com.server.auditor.ssh.client.app.interactor.TeamInvitationLinkFetcher
import com.server.auditor.ssh.client.app.interactor.TwoFactorInteractor
import com.server.auditor.ssh.client.views.teamtrial.InviteColleaguesView
import com.server.auditor.ssh.client.navigation.teamtrialviasharing.InviteMemberItem
import com.server.auditor.ssh.client.team.repository.InvitationLinkSource
import com.server.auditor.ssh.client.team.repository.InviteLocalSource
import com.server.auditor.ssh.client.team.repository.TwoFactorRemoteSource
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class InviteColleaguesAbstractPresenter() : MvpPresenter<InviteColleaguesView>(), InviteSender.InviteSenderListener, TwoFactorInteractor.Listener, TeamInvitationLinkFetcher.Listener {
    /**
     * Holds the value from the latest setRole call; an invite reads it only when its coroutine
     * runs, so a setRole call made before that point is the one sent.
     */
    private var role: String = ""

    /**
     * Each interactor gets this presenter as its listener, so its results come back through the
     * override methods in this class.
     */
    private val memberInviter = with(ServiceLocator.instance) { InviteSender(InviteLocalSource(apiClient, primaryScope), this@InviteColleaguesAbstractPresenter) }
    private val invitationLinkLoader = with(ServiceLocator.instance) { TwoFactorInteractor(TwoFactorRemoteSource(apiClient, primaryScope), this@InviteColleaguesAbstractPresenter) }
    private val twoFactorInteractor = TeamInvitationLinkFetcher(InvitationLinkSource(), this)

    override fun onObtainTeamInvitationLinkUnknownError() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showTeamInvitationLinkUnknownError()
        }
    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.onCloseClicked()
        }
    }

    fun onCopyInvitationLinkButtonClicked() {
        presenterScope.launch {
            twoFactorInteractor.fetchInvitationLink()
        }
    }

    /**
     * Only this callback clears the input field; the success and failure callbacks just refresh
     * the list.
     */
    override fun onInvitingTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.clearInviteField()
            viewState.updateInvitingMembersList(list)
        }
    }

    fun onNewTeamMemberEntered(text: String) {
        presenterScope.launch {
            // isNotBlank already implies isNotEmpty: "  " gives false and disables the invite
            // button, while " a" gives true.
            val isInputValid = text.isNotBlank() && text.isNotEmpty()
            viewState.updateInviteButtonState(isInputValid)
        }
    }

    fun setRole(role: String) {
        this.role = role
    }

    /**
     * Sets the switcher to unchecked before retrying, because a failed disable left it checked
     * through onFailedTwoFactorAuthDisabling.
     */
    fun retryForce2FaDisabling() {
        presenterScope.launch {
            viewState.startTwoFaSpinner()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()
            viewState.set2faSwitcherUnchecked()
            invitationLinkLoader.disableTwoFactor()
        }
    }

    override fun onSuccessInviteTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitingMembersList(list)
        }
    }

    /**
     * Mirrors retryForce2FaDisabling: a failed enable left the switcher unchecked, so it is set to
     * checked before the call is retried.
     */
    fun retryForce2FaEnabling() {
        presenterScope.launch {
            viewState.startTwoFaSpinner()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()
            viewState.set2faSwitcherChecked()
            invitationLinkLoader.enableTwoFactor()
        }
    }

    override fun onObtainTeamInvitationLinkNetworkError() {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showInternetAvailable()
        }
    }

    override fun onObtainTeamInvitationLinkFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showErrorSnackBar(errorMessage)
        }
    }

    /**
     * Disabling did not take effect, so the switcher goes back to checked, is unlocked, and shows
     * the error section that the next attempt hides again.
     */
    override fun onFailedTwoFactorAuthDisabling() {
        presenterScope.launch {
            viewState.set2faSwitcherChecked()
            viewState.stopTwoFaSpinner()
            viewState.enable2faSwitcher()
            viewState.show2faErrorSection()
        }
    }

    override fun onSuccessTwoFactorAuthDisabling() {
        presenterScope.launch {
            viewState.set2faSwitcherUnchecked()
            viewState.stopTwoFaSpinner()
            viewState.enable2faSwitcher()
        }
    }

    override fun onFailedTwoFactorAuthEnabling() {
        presenterScope.launch {
            viewState.set2faSwitcherUnchecked()
            viewState.stopTwoFaSpinner()
            viewState.enable2faSwitcher()
            viewState.show2faErrorSection()
        }
    }

    override fun onSuccessTwoFactorAuthEnabling() {
        presenterScope.launch {
            viewState.set2faSwitcherChecked()
            viewState.stopTwoFaSpinner()
            viewState.enable2faSwitcher()
        }
    }

    override fun onFailedInviteTeamMember(list: List<InviteMemberItem>) {
        presenterScope.launch {
            viewState.updateInvitingMembersList(list)
        }
    }

    /**
     * The delay value from the fetcher goes to the view unchanged.
     */
    override fun onObtainTeamInvitationLinkThrottled(delay: Int) {
        presenterScope.launch {
            viewState.resetInvitationLinkButton()
            viewState.showThrottlingError(delay)
        }
    }

    override fun onObtainTeamInvitationLinkSuccess(url: String) {
        presenterScope.launch {
            viewState.copyInvitationLink(url)
        }
    }

    /**
     * Runs only for the first view attached to this presenter, so a later reattach does not call
     * initView or the default role selection again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        viewState.selectDefaultRole(1)
    }

    /**
     * The spinner and the disabled switcher stay in place until the matching success or failure
     * callback for the requested direction stops and re-enables them.
     */
    fun on2faSwitchStateChanged(checked: Boolean) {
        presenterScope.launch {
            viewState.startTwoFaSpinner()
            viewState.disable2faSwitcher()
            viewState.hide2faErrorSection()

            if (checked) invitationLinkLoader.enableTwoFactor()
            else invitationLinkLoader.disableTwoFactor()
        }
    }

    fun onAddAnotherMemberButtonClicked(email: String) {
        presenterScope.launch {
            val localRole = role
            // Blank input such as "  " gives a null item, so nothing is sent; any other email is
            // sent with the role copied just above.
            val side_effect = email.isNotEmpty() && email.isNotBlank()
            val item = if (side_effect) email else null
            if (item != null) {
                memberInviter.sendInvite(item, localRole)
            }
        }
    }

    companion object
}
