package com.server.auditor.ssh.client.interactors.team

import com.server.auditor.ssh.client.repositories.account.AccountUserTypeLocalInfoRepository
import com.server.auditor.ssh.client.team.repository.SlotsCountRepository

/** Tells from the stored account type whether the account is signed out, in a team trial or in a paid team (with its slots). */
class ExtendedInviteLoader(
    private val accountUserTypeRepository: AccountUserTypeLocalInfoRepository,
    private val slotsCountRepository: SlotsCountRepository,
    private val listener: Listener
) {
    interface Listener {
        fun onIsNotLoggedIn()
        fun onPaidTeamType(teamType: Int)
        fun onTeamTrialType()
    }

    suspend fun checkTeamType() {
        val userType = accountUserTypeRepository.readAccountUserType()
        when {
            userType.isEmpty() -> listener.onIsNotLoggedIn()
            userType.startsWith("Team Trial") -> listener.onTeamTrialType()
            else -> listener.onPaidTeamType(slotsCountRepository.readSlotsCount())
        }
    }
}
