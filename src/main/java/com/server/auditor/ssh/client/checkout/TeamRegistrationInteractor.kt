package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.repositories.account.TeamTrialAccountInfoSaveRepository
import com.server.auditor.ssh.client.team.repository.AccountApiClient
import java.io.IOException

/** Registers a team trial for the signed-in account and keeps the new team in the settings. */
class TeamRegistrationInteractor(
    private val accountApiClient: AccountApiClient,
    private val accountInfoSaveRepository: TeamTrialAccountInfoSaveRepository,
    private val callback: TeamRegistrationCallback
) {
    interface TeamRegistrationCallback {
        fun onTeamTrialCreationSuccess()
        fun onTeamTrialCreationFailed()
        fun onTeamTrialCreationNetworkError()
    }

    suspend fun registerTeam(teamName: String, emails: List<String>) {
        val response = try {
            accountApiClient.createTeamTrial(teamName, emails)
        } catch (e: IOException) {
            callback.onTeamTrialCreationNetworkError()
            return
        }
        val team = response?.body()
        if (response?.isSuccessful == true && team != null) {
            accountInfoSaveRepository.saveTeamInfo(team)
            callback.onTeamTrialCreationSuccess()
        } else {
            callback.onTeamTrialCreationFailed()
        }
    }
}
