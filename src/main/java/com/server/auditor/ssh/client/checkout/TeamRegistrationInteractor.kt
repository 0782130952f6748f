package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.repositories.account.TeamTrialAccountInfoSaveRepository
import com.server.auditor.ssh.client.synchronization.SyncIntentService
import com.server.auditor.ssh.client.team.repository.AccountApiClient
import java.io.IOException

/** Registers a team trial for the signed-in account and keeps the new team and the account's state in the settings. */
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
            // The account now owns a team trial: its kind, period, team flag and Pro access follow the server's answer
            // (without an answer, the next profile sync brings them).
            try {
                accountApiClient.requestAccount()?.body()?.let { SyncIntentService.saveAccount(it) }
            } catch (e: IOException) {
            }
            callback.onTeamTrialCreationSuccess()
        } else {
            callback.onTeamTrialCreationFailed()
        }
    }
}
