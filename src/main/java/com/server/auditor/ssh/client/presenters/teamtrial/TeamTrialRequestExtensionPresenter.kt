/*
 * Drives a four-step progress screen that gathers counts before asking for a team trial extension,
 * then opens a success, rejection or error dialog. The steps run in a fixed order: a stored
 * team-members count, shared groups, shared hosts, and finally the extension request. Each later
 * step starts from an animation-end method after a 400 ms pause. Groups and hosts are first
 * counted in the local database. Only a zero count triggers a shared-data fetch, which fills both
 * counts at once and caches them for the hosts step. currentState records the running step, so
 * callbacks know which ring to fill and retryLastRequest knows where to restart.
 */
package com.server.auditor.ssh.client.presenters.teamtrial

import moxy.InjectViewState
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialViewState
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.contracts.teamtrial.TeamTrialView
import com.server.auditor.ssh.client.database.models.HostDBModel
import com.server.auditor.ssh.client.decryption.LocalSharedGroupDecryptionAdapter
import com.server.auditor.ssh.client.decryption.LocalSharedHostDecryptionAdapter
import com.server.auditor.ssh.client.fragments.hostngroups.GroupContainer
import com.server.auditor.ssh.client.interactors.groups.LocalSharedGroupsInteractor
import com.server.auditor.ssh.client.interactors.hosts.LocalSharedHostsInteractor
import com.server.auditor.ssh.client.interactors.teamtrial.SharedDataInteractor
import com.server.auditor.ssh.client.interactors.teamtrial.TeamTrialExtensionInteractor
import com.server.auditor.ssh.client.team.repository.LocalTeamMembersCountRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.team.repository.TeamTrialExtensionRepository
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.security.ItemEncryptor
import com.server.auditor.ssh.client.security.TeamCryptor
import com.server.auditor.ssh.client.utils.DateUtils2
import com.server.auditor.ssh.client.utils.datesort.DateHelper
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import moxy.presenterScope

/**
 * Moxy routes every viewState call through TeamTrialViewState. The presenter passes itself as the
 * callback to the three interactors it creates, so their results come back through the override
 * methods at the bottom.
 */
@InjectViewState(value = TeamTrialViewState::class)
class TeamTrialRequestExtensionPresenter : BaseTeamTrialExpiredPresenter<TeamTrialView>(),
    TeamTrialExtensionInteractor.Callback,
    LocalSharedGroupsInteractor.Callback,
    LocalSharedHostsInteractor.Callback,
    SharedDataInteractor.Callback {

    /**
     * Set once shared data has been fetched or its fetch has failed. After that, the hosts step
     * shows the stored hostsCount instead of querying the database. It is never set back to false,
     * not even on retry.
     */
    private var sharedDataLoaded = false
    private var groupsCount = 0
    private var hostsCount = 0
    /**
     * Holds the value read from the team-members count repository in the first step; both the
     * success and the rejection dialogs receive it.
     */
    private var daysLeft = 0
    /**
     * Starts at InvitationsState, so a retry before any other step has run restarts from the
     * beginning.
     */
    private var currentState: ExtensionState = ExtensionState.InvitationsState

    /**
     * Both decryption adapters of sharedDataLoader share this instance. The encryption flag is
     * read from AppSettings once, when the presenter is constructed.
     */
    private val trialRepository = ItemEncryptor(
        TeamCryptor(EncryptionHelper()),
        AppSettings.getInstance().isEncryptionEnabled()
    )

    private val invitationsFetcher = TeamTrialExtensionInteractor(
        TeamTrialExtensionRepository(),
        this
    )
    /**
     * Reads from the app key-value storage, with Dispatchers.IO handed to it as its dispatcher.
     */
    private val invitationsCounter = LocalTeamMembersCountRepository(
        AppSettings.getInstance().keyValueStorage,
        Dispatchers.IO
    )
    private val groupsCounter = LocalSharedGroupsInteractor(
        App.getInstance().groupDBRepository,
        this
    )
    private val hostsCounter = LocalSharedHostsInteractor(
        App.getInstance().hostDBRepository,
        this
    )
    /**
     * Its results arrive in the onFetchSharedData callbacks. Fetched hosts and groups pass through
     * the decryption adapters built on trialRepository.
     */
    private val sharedDataLoader = SharedDataInteractor(
        SharedDataRepository(),
        LocalSharedHostDecryptionAdapter(trialRepository),
        LocalSharedGroupDecryptionAdapter(trialRepository),
        ServiceLocator.instance.getGson(),
        this
    )

    /**
     * Singleton objects, so the == checks against currentState compare identity. The state is set
     * at the start of each step, before its request is made.
     */
    sealed class ExtensionState {
        object TrialState : ExtensionState()
        object HostsState : ExtensionState()
        object GroupsState : ExtensionState()
        object InvitationsState : ExtensionState()
    }

    // Falls back to zero for the step in progress when shared data can't be fetched
    private fun resetCounts() {
        // Marking the data as loaded makes the later hosts step show the zeroed or earlier
        // hostsCount without a database query.
        sharedDataLoaded = true
        if (currentState == ExtensionState.GroupsState) {
            groupsCount = 0
            showGroupsCount(groupsCount)
        } else {
            hostsCount = 0
            showHostsCount(hostsCount)
        }
    }

    /**
     * The value is stored before it is shown, because the final dialogs read daysLeft rather than
     * the view.
     */
    private fun showDaysLeft(daysLeft: Int) {
        this.daysLeft = daysLeft
        viewState.updateInvitationsCount(daysLeft)
        viewState.showInvitationsDashRingSuccess()
    }

    /**
     * Fills the bar to 100 and marks the ring as succeeded; onGroupsDashRingAnimationEnd is the
     * method that then moves the flow on to hosts.
     */
    private fun showGroupsCount(groupsCount: Int) {
        viewState.setGroupsProgressBarLevel(100)
        viewState.updateGroupsCount(groupsCount)
        viewState.showGroupsDashRingSuccess()
    }

    private fun showHostsCount(hostsCount: Int) {
        viewState.setHostsProgressBarLevel(100)
        viewState.updateHostsCount(hostsCount)
        viewState.showHostsDashRingSuccess()
    }

    /**
     * All four extension failure callbacks end here. The complete ring is switched to its error
     * scheme and stops spinning, and after 400 ms the error dialog opens.
     */
    private suspend fun onTrialExtensionError() {
        viewState.setCompleteProgressBarErrorScheme()
        viewState.setCompleteProgressBarLevel(100)
        viewState.showCompleteDashRingError()
        viewState.setIndeterminateCompleteDashRing(false)
        delay(400)
        viewState.navigateToErrorDialog()
    }

    /**
     * The result arrives in onLocalIdsLoaded. The state is set first so that a shared-data fetch
     * started from there fills the groups ring.
     */
    private fun requestCreatedGroupsCount() {
        presenterScope.launch {
            currentState = ExtensionState.GroupsState
            viewState.setIndeterminateGroupsDashRing(true)
            groupsCounter.getLocalIdsOfSharedGroups()
        }
    }

    /**
     * If shared data was already fetched or failed during the groups step, the stored hostsCount
     * is shown directly. Otherwise the result arrives in onLocalSharedHostsObtained.
     */
    private fun requestCreatedHostsCount() {
        presenterScope.launch {
            currentState = ExtensionState.HostsState
            viewState.setIndeterminateHostsDashRing(true)

            if (sharedDataLoaded) {
                showHostsCount(hostsCount)
            } else {
                hostsCounter.getLocalSharedHosts()
            }
        }
    }

    /**
     * The count is read by suspending, with no callback involved, so the ring fills as soon as the
     * read returns.
     */
    private fun requestInvitationsCount() {
        presenterScope.launch {
            currentState = ExtensionState.InvitationsState
            viewState.setIndeterminateInvitationsDashRing(true)

            val count = invitationsCounter.getLocalTeamMembersCount()
            showDaysLeft(count)
        }
    }

    /**
     * withTimeout cancels the block at a suspension point after 3000 ms and throws
     * TimeoutCancellationException. Being a cancellation, it ends the launching coroutine without
     * reaching an exception handler.
     */
    private suspend fun requestSharedDataCount() {
        withTimeout(3000) {
            sharedDataLoader.fetchSharedData()
        }
    }

    /**
     * The outcome arrives in one of the onRequestTeamTrialExtension callbacks. The 3000 ms limit
     * behaves as in requestSharedDataCount.
     */
    private fun requestTrialExtension() {
        presenterScope.launch {
            currentState = ExtensionState.TrialState
            viewState.setIndeterminateCompleteDashRing(true)

            withTimeout(3000) {
                invitationsFetcher.requestTeamTrialExtension()
            }
        }
    }

    /**
     * The 400 ms wait comes before the first step; every later step is chained through the
     * animation-end methods.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            delay(400)
            requestInvitationsCount()
        }
    }

    fun onCompleteDashRingSuccessAnimationEnd(trialExtendedUntil: Calendar) {
        presenterScope.launch {
            viewState.setIndeterminateCompleteDashRing(false)
            delay(400)

            val todayDate = Calendar.getInstance()

            // The difference between the new end date and now, in days rounded to the nearest: now
            // is read after the request and its animation delays, so whole days would count one
            // short. It is passed to the extended screen along with daysLeft.
            val daysExtended = Math.round(DateHelper.Companion.diffIn(
                trialExtendedUntil,
                todayDate,
                Calendar.HOUR
            ) / 24.0).toInt()

            // Example: if diffIn returns 335 whole hours for an end date just under 14 days ahead,
            // 335 / 24.0 is about 13.96, which rounds to 14. Integer division would give 13.
            viewState.openTrialSuccessfullyExtendedDialog(daysLeft, daysExtended, trialExtendedUntil)
        }
    }

    fun cancelTeamTrialExtension() {
        presenterScope.launch {
            viewState.navigateBack()
        }
    }

    fun onGroupsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateGroupsDashRing(false)
            delay(400)
            requestCreatedHostsCount()
        }
    }

    /**
     * The chain runs invitations end to groups, groups end to hosts, and hosts end to the
     * extension request. Each handler first stops the finished ring from spinning, then waits 400
     * ms.
     */
    fun onInvitationsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateInvitationsDashRing(false)
            delay(400)
            requestCreatedGroupsCount()
        }
    }

    fun onHostsDashRingAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateHostsDashRing(false)
            delay(400)
            requestTrialExtension()
        }
    }

    /**
     * Follows the warning ring set by onRequestTeamTrialExtensionNotAllowed. The rejection dialog
     * gets daysLeft from the first step.
     */
    fun onCompleteDashRingWarningAnimationEnd() {
        presenterScope.launch {
            viewState.setIndeterminateCompleteDashRing(false)
            delay(400)
            viewState.openTeamTrialExtensionRejectedDialog(daysLeft)
        }
    }

    /**
     * Clears the rings, bars and count labels of the failed step and every later one, keeps
     * earlier results on screen, and after 400 ms reruns only that step. Example: a failure in
     * HostsState keeps invitations and groups as shown but clears hosts and complete.
     */
    fun retryLastRequest() {
        presenterScope.launch {
            when (currentState) {
                ExtensionState.InvitationsState -> {
                    viewState.setGroupsProgressBarLevel(0)
                    viewState.setHostsProgressBarLevel(0)
                    viewState.setCompleteProgressBarLevel(0)
                    viewState.resetInvitationsDashRing(true)
                    viewState.resetGroupsDashRing(true)
                    viewState.resetHostsDashRing(true)
                    viewState.resetCompletesDashRing(true)
                    viewState.updateInvitationsCountVisibility(false)
                    viewState.updateGroupsCountVisibility(false)
                    viewState.updateHostsCountVisibility(false)

                    delay(400)
                    requestInvitationsCount()
                }
                // sharedDataLoaded is left untouched here. If it is already true, the hosts step
                // that follows this retry still reuses the stored hostsCount.
                ExtensionState.GroupsState -> {
                    viewState.setGroupsProgressBarLevel(0)
                    viewState.setHostsProgressBarLevel(0)
                    viewState.setCompleteProgressBarLevel(0)
                    viewState.resetGroupsDashRing(true)
                    viewState.resetHostsDashRing(true)
                    viewState.resetCompletesDashRing(true)
                    viewState.updateGroupsCountVisibility(false)
                    viewState.updateHostsCountVisibility(false)

                    delay(400)
                    requestCreatedGroupsCount()
                }
                ExtensionState.HostsState -> {
                    viewState.setHostsProgressBarLevel(0)
                    viewState.setCompleteProgressBarLevel(0)
                    viewState.resetHostsDashRing(true)
                    viewState.resetCompletesDashRing(true)
                    viewState.updateHostsCountVisibility(false)

                    delay(400)
                    requestCreatedHostsCount()
                }
                // Only the complete ring is reset before the extension request is sent again.
                ExtensionState.TrialState -> {
                    viewState.setCompleteProgressBarLevel(0)
                    viewState.resetCompletesDashRing(true)

                    delay(400)
                    requestTrialExtension()
                }
            }
        }
    }

    /* ------------------------------------------ Callbacks ----------------------------------------- */

    override fun onRequestTeamTrialExtensionSuccess(validUntil: String, trialExtendedToId: Int) {
        presenterScope.launch {
            // When the date does not parse, the current time is used instead, so the success screen
            // shows an extension ending today.
            val trialExtendedUntil = DateUtils2.parseDateOrZero(validUntil).takeIf { it != 0L }?.let(::Date) ?: Date()
            // Converted to a Calendar because showCompleteDashRingSuccess and
            // onCompleteDashRingSuccessAnimationEnd both take one.
            val calendar = Calendar.getInstance()
            calendar.time = trialExtendedUntil

            viewState.setCompleteProgressBarSuccessScheme()
            viewState.setCompleteProgressBarLevel(100)
            viewState.showCompleteDashRingSuccess(calendar)

            // Sync is started right after the success ring is shown, before any dialog opens.
            App.getInstance().syncServiceHelper.startProfileAndBulkSync()
        }
    }

    /**
     * Shown as a warning, not an error, so the flow ends in the rejection dialog instead of the
     * error dialog.
     */
    override fun onRequestTeamTrialExtensionNotAllowed() {
        presenterScope.launch {
            viewState.setCompleteProgressBarWarningScheme()
            viewState.setCompleteProgressBarLevel(100)
            viewState.showCompleteDashRingWarning()
        }
    }

    /**
     * Both counts are stored at once. Example: the groups step finds no local groups, and the
     * fetch returns 3 groups and 5 hosts. The groups ring shows 3 now, and the hosts step later
     * shows 5 without querying hostsCounter.
     */
    override fun onFetchSharedDataSuccess(groups: List<GroupContainer>, hosts: List<HostDBModel>) {
        presenterScope.launch {
            sharedDataLoaded = true
            groupsCount = groups.size
            hostsCount = hosts.size

            // Any state other than GroupsState, normally HostsState, fills the hosts ring.
            if (currentState == ExtensionState.GroupsState) {
                showGroupsCount(groupsCount)
            } else {
                showHostsCount(hostsCount)
            }
        }
    }

    override fun onRequestTeamTrialExtensionNetworkError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    /**
     * Only a positive local count is used. Zero falls through to the shared-data fetch, whose
     * callbacks fill the groups ring because currentState is GroupsState.
     */
    override fun onLocalIdsLoaded(idsArray: LongArray) {
        presenterScope.launch {
            val groupsCount = idsArray.size
            if (groupsCount > 0) {
                // The qualifier is needed because the local val shadows the field of the same
                // name.
                this@TeamTrialRequestExtensionPresenter.groupsCount = groupsCount
                showGroupsCount(groupsCount)
            } else {
                requestSharedDataCount()
            }
        }
    }

    override fun onRequestTeamTrialExtensionTimeoutError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    /**
     * Every shared-data failure callback ends in resetCounts, so the ring in progress shows zero
     * instead of an error.
     */
    override fun onFetchSharedDataTimeoutError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    /**
     * Mirrors onLocalIdsLoaded: a positive count is stored and shown, and zero triggers the
     * shared-data fetch.
     */
    override fun onLocalSharedHostsObtained(sharedHosts: List<HostDBModel>) {
        presenterScope.launch {
            val hostsCount = sharedHosts.size
            if (hostsCount > 0) {
                this@TeamTrialRequestExtensionPresenter.hostsCount = hostsCount
                showHostsCount(hostsCount)
            } else {
                requestSharedDataCount()
            }
        }
    }

    override fun onFetchSharedDataUnknownError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    override fun onRequestTeamTrialExtensionUnknownError() {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    /**
     * errorMessage is not read; this failure ends the same way as the network, timeout and unknown
     * errors.
     */
    override fun onRequestTeamTrialExtensionFailed(errorMessage: String) {
        presenterScope.launch {
            onTrialExtensionError()
        }
    }

    override fun onFetchSharedDataFailed(errorMessage: String) {
        presenterScope.launch {
            resetCounts()
        }
    }

    override fun onFetchSharedDataNetworkError() {
        presenterScope.launch {
            resetCounts()
        }
    }

    companion object
}
