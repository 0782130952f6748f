/*
 * Deactivates a team trial by fetching the shared data, re-mapping its items with encryptors
 * chosen from stored settings and sending them as a deactivation request. deactivateTeamTrial is
 * the entry point, and the private methods run in sequence from it: fetch, build body, send,
 * handle result. On success, local sync and storage state is cleared, the returned account and
 * team fields are written to preferences and AppSettings, and shared data is refreshed. Each
 * outcome is reported through the DeactivateTeamTrialView given to the constructor.
 */
package com.server.auditor.ssh.client.checkout

import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.fragments.hostngroups.SharingHelper
import com.server.auditor.ssh.client.security.ExtensionRequestService
import com.server.auditor.ssh.client.security.ItemEncryptor
import com.server.auditor.ssh.client.security.TrialApiClient
import com.server.auditor.ssh.client.security.mapper.EncryptingItemMapper
import com.server.auditor.ssh.client.security.mapper.ItemMapper
import com.server.auditor.ssh.client.security.mapper.PlainItemMapper
import com.server.auditor.ssh.client.team.repository.DeactivateTeamRepository
import com.server.auditor.ssh.client.team.repository.SharedDataRepository
import com.server.auditor.ssh.client.utils.analytics.AnalyticsEvents
import com.server.auditor.ssh.client.synchronization.api.models.bulk.BulkModelFullData
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamRequestBody
import com.server.auditor.ssh.client.synchronization.api.models.bulk.DeactivateTeamTerminalObjects
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse

/**
 * Keeps no mutable state of its own; teamCryptor and remoteCryptor only feed the two ItemEncryptor
 * instances built per call, and termiusStorage is both read for encryption flags and written after
 * success.
 */
class DeactivateTeamTrialInteractor(
    private val fetchSharedDataRepository: SharedDataRepository,
    private val deactivateTeamTrialRepository: DeactivateTeamRepository,
    private val termiusStorage: AppSettings,
    private val teamCryptor: TrialApiClient,
    private val remoteCryptor: ExtensionRequestService,
    private val callback: DeactivateTeamTrialView
) {
    /**
     * Error and NotFound from the fetch both end in onDeactivateTeamTrialUnknownError. Only Success goes on to build and
     * send the deactivation request.
     */
    suspend fun deactivateTeamTrial() {
        // ErrorMessage forwards the server text to onDeactivateTeamTrialFailed, while AccessDenied
        // gets no specific callback and is shown as an unknown error.
        when (val result = fetchSharedDataRepository.fetchSharedData()) {
            is SharedDataRepository.SharedDataResult.Success -> proceedTeamTrialDeactivation(result.data)
            is SharedDataRepository.SharedDataResult.ErrorMessage -> callback.onDeactivateTeamTrialFailed(result.errorMessage)
            // A cancelled fetch is reported as a timeout, not as a failure.
            SharedDataRepository.SharedDataResult.Cancelled -> callback.onDeactivateTeamTrialTimeoutError()
            SharedDataRepository.SharedDataResult.AccessDenied -> callback.onDeactivateTeamTrialUnknownError()
            is SharedDataRepository.SharedDataResult.Error,
            SharedDataRepository.SharedDataResult.NotFound -> callback.onDeactivateTeamTrialUnknownError()
        }
    }

    /**
     * Both encryption flags are read once per call, and each flag goes into its own ItemEncryptor.
     * The mapper class depends only on the remote flag, so with team encryption on and remote off,
     * PlainItemMapper is used and the team flag reaches it only through teamEncryptor.
     */
    private suspend fun proceedTeamTrialDeactivation(data: BulkModelFullData) {
        val isTeamSharingEncrypted = termiusStorage.isTeamSharingEncrypted()
        val isRemoteSharingEncrypted = termiusStorage.isRemoteSharingEncrypted()
        val teamEncryptor = ItemEncryptor(teamCryptor, isTeamSharingEncrypted)
        val remoteEncryptor = ItemEncryptor(remoteCryptor, isRemoteSharingEncrypted)
        val itemMapper =
            if (isRemoteSharingEncrypted) EncryptingItemMapper(teamEncryptor, remoteEncryptor)
            else PlainItemMapper(teamEncryptor, remoteEncryptor)
        // Building the body sits inside the try, so a mapping or encryption exception is logged
        // and reported as onDeactivateTeamTrialUnknownError instead of leaving this method.
        try {
            // The body is fully built before the network call, so a mapping exception means no
            // request is sent.
            val body = buildDeactivateRequestBody(data, itemMapper)
            val result = deactivateTeamTrialRepository.deactivateTeamTrial(body)
            handleDeactivationResult(result)
        } catch (t: Exception) {
            ErrorLogger.instance.logException(t)
            callback.onDeactivateTeamTrialUnknownError()
        }
    }

    /**
     * Maps eleven collections item by item, and map keeps each list's order and size. An empty
     * source list yields an empty list in the body.
     */
    private fun buildDeactivateRequestBody(data: BulkModelFullData, itemMapper: ItemMapper): DeactivateTeamRequestBody {
        val groups = data.groups.map(itemMapper::mapGroup)
        val hosts = data.hosts.map(itemMapper::mapHost)
        val sshConfigs = data.sshConfigs.map(itemMapper::mapSshConfig)
        val telnetConfigs = data.telnetConfigs.map(itemMapper::mapTelnetConfig)
        val packages = data.packages.map(itemMapper::mapPackage)
        val snippets = data.snippets.map(itemMapper::mapSnippet)
        val proxies = data.proxies.map(itemMapper::mapProxy)
        val identities = data.sshIdentities.map(itemMapper::mapIdentity)
        val tags = data.tags.map(itemMapper::mapTag)
        val sshKeys = data.sshKeys.map(itemMapper::mapSshKey)
        val certificates = data.certificateSet.map(itemMapper::mapCertificate)
        // credentials, keychainPasswords, sharedKeys, portForwards and knownHosts are always sent
        // empty, whatever the fetched data holds.
        val metadata = DeactivateTeamTerminalObjects(
            groups = groups,
            sshConfigs = sshConfigs,
            telnetConfigs = telnetConfigs,
            hosts = hosts,
            identities = identities,
            credentials = emptyList(),
            tags = tags,
            keychainPasswords = emptyList(),
            sharedKeys = emptyList(),
            proxies = proxies,
            packages = packages,
            snippets = snippets,
            portForwards = emptyList(),
            knownHosts = emptyList(),
            sshKeys = sshKeys,
            certificates = certificates
        )
        return DeactivateTeamRequestBody(metadata)
    }

    /**
     * Error and NotFound both end in the unknown-error callback. Only Failed carries a message to
     * the view.
     */
    private fun handleDeactivationResult(result: DeactivateTeamRepository.DeactivateTeamResult) {
        when (result) {
            is DeactivateTeamRepository.DeactivateTeamResult.Success -> {
                // Session state is cleared before the new account state is saved, and the success
                // callback runs last. An exception in any of these steps is caught in
                // proceedTeamTrialDeactivation, so the view then gets
                // onDeactivateTeamTrialUnknownError instead.
                clearTeamSessionState()
                saveAccountState(result.bulkAccount)
                SharingHelper().refreshSharedData()
                callback.onDeactivateTeamTrialSuccess()
            }

            is DeactivateTeamRepository.DeactivateTeamResult.Failed -> {
                callback.onDeactivateTeamTrialFailed(result.errorMessage)
            }

            is DeactivateTeamRepository.DeactivateTeamResult.Error -> {
                callback.onDeactivateTeamTrialUnknownError()
            }

            // Cancelled maps to the timeout callback and NetworkError to the network callback,
            // matching how the fetch step treats Cancelled.
            DeactivateTeamRepository.DeactivateTeamResult.Cancelled -> {
                callback.onDeactivateTeamTrialTimeoutError()
            }

            DeactivateTeamRepository.DeactivateTeamResult.NetworkError -> {
                callback.onDeactivateTeamTrialNetworkError()
            }

            DeactivateTeamRepository.DeactivateTeamResult.NotFound -> {
                callback.onDeactivateTeamTrialUnknownError()
            }
        }
    }

    private fun clearTeamSessionState() {
        // Works on the ServiceLocator singleton, so the sync connection and both stores are reset
        // for the whole app, not just this interactor.
        ServiceLocator.instance.run {
            syncManager.disconnect()
            baseStore.clear()
            secureStorage.clear()
        }
    }

    /**
     * Preference writes are collected on one editor and committed once by apply at the end.
     * AppSettings setters such as setPlanType, setTeamName and setProMode are called directly and
     * do not go through this editor. When account is null, apply still runs with no changes, and
     * the team fields are left untouched.
     */
    private fun saveAccountState(response: BulkAccountResponse) {
        val editor = termiusStorage.getPreferences().edit()
        val accountResponse = response.account
        accountResponse?.let { account ->
            termiusStorage.setPlanType(account.planType)
            editor.run {
                putString("key_account_now", account.now)
                putString("key_account_user_type", account.userType)
                putBoolean("key_account_has_team", account.team)

                // Both period bounds are written together or removed together, so a stale period
                // is not left behind when the response has none.
                if (account.currentPeriod != null) {
                    putString("key_user_account_period_from", account.currentPeriod.from)
                    putString("key_user_account_period_until", account.currentPeriod.until)
                } else {
                    remove("key_user_account_period_from")
                    remove("key_user_account_period_until")
                }

                val authorizedFeatures = account.authorizedFeatures
                // When features exist, each flag is written only if non-null, and a null flag
                // keeps its previously stored value. The presence-effect key is always removed in
                // this branch. When features are absent, both flag keys are removed.
                authorizedFeatures?.let { features ->
                    features.showCreateTeamPromotions?.let {
                        putBoolean("authorized_feature_show_create_team_promo", it)
                    }

                    features.isEligibleForTrialExtend?.let {
                        putBoolean("is_eligible_for_trial_extend", it)
                    }

                    remove("authorized_feature_show_presence_effect")

                } ?: let {
                    remove("authorized_feature_show_create_team_promo")
                    remove("is_eligible_for_trial_extend")
                }

                // expired_screen_type is overwritten when present and otherwise removed.
                account.expiredScreenType?.let {
                    putString("expired_screen_type", it)
                } ?: remove("expired_screen_type")
            }

            // With a team, name and owner are stored as byte arrays through chained setters, and
            // the analytics team id is set. Without one, name, owner, encryption key and public
            // key are nulled, every team preference is removed, including
            // has_edit_shared_entities_permission, which the team branch never writes, and the
            // analytics team id is reset.
            response.team?.let { team ->
                termiusStorage.run {
                    setTeamName(team.name?.toByteArray()).setTeamOwner(team.owner?.toByteArray())
                }

                editor.run {
                    putBoolean("key_is_team_owner", team.isOwner)
                    putInt("team_slots_count", team.slotsCount)
                    putString("team_data_encryption_schema", team.encryptionSchema)
                    putBoolean("key_is_team_require_two_factor_auth", team.twoFactorAuth)
                    putInt("team_id", team.id)
                    putInt("team_owner_id", team.ownerId)
                }
                AnalyticsTracker.getInstance().setTeamId(team.id)
            } ?: let {
                termiusStorage.run {
                    setTeamName(null).setTeamOwner(null).setTeamEncryptionKey(null).setTeamPublicKey(null)
                }
                editor.run {
                    remove("key_is_team_owner")
                    remove("team_slots_count")
                    remove("team_data_encryption_schema")
                    remove("has_edit_shared_entities_permission")
                    remove("key_is_team_require_two_factor_auth")
                    remove("team_id")
                    remove("team_owner_id")
                }
                AnalyticsTracker.getInstance().resetTeamId()
            }

            // Runs after the team branch and only when account is non-null.
            termiusStorage.setProMode(account.proMode)
        }
        editor.apply()
    }

    /**
     * Exactly one of these is called per completed deactivateTeamTrial unless a callback itself
     * throws inside the try block.
     */
    interface DeactivateTeamTrialView {
        fun onDeactivateTeamTrialSuccess()
        fun onDeactivateTeamTrialTimeoutError()
        fun onDeactivateTeamTrialNetworkError()
        fun onDeactivateTeamTrialUnknownError()
        fun onDeactivateTeamTrialFailed(errorMessage: String)
    }
}
