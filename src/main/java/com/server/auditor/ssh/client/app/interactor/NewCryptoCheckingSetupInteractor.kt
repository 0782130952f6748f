/*
 * Runs a migration setup as a chain of suspend steps: fetch the key set and store its encrypted
 * personal key, await a full sync, await history loading, then look up devices (and, for team
 * owners, team members) that still need updating. Each step calls the next only on success, so
 * startMigration is the sole entry point and the order is fixed by the call chain. Failures are
 * reported through Callback, usually after logging a typed exception. The schema version is
 * checked before fetching and again after the full sync.
 */
package com.server.auditor.ssh.client.app.interactor

import com.valmenex.terminal.utils.log.ErrorLogger
import com.server.auditor.ssh.client.app.remote.CheckingSetupRepository
import com.server.auditor.ssh.client.exceptions.CheckingDevicesException
import com.server.auditor.ssh.client.exceptions.FullSyncException
import com.server.auditor.ssh.client.exceptions.HistoryLoadingException
import com.server.auditor.ssh.client.exceptions.HistoryUnknownException
import com.server.auditor.ssh.client.exceptions.MigrationException
import com.server.auditor.ssh.client.exceptions.TeamOwnerCheckingException
import com.server.auditor.ssh.client.repositories.encryption.EncryptionSchemaVersionRepository
import com.server.auditor.ssh.client.repositories.FetchKeySetApiRepository
import com.server.auditor.ssh.client.repositories.FullSyncTask
import com.server.auditor.ssh.client.repositories.FullSyncTask.FullSyncResult
import com.server.auditor.ssh.client.repositories.HistorySyncTask
import com.server.auditor.ssh.client.repositories.HistorySyncTask.HistorySyncResult
import com.server.auditor.ssh.client.repositories.team.IsTeamOwnerRepository
import com.server.auditor.ssh.client.security.keyset.PersonalEncryptionKeySetStoreRepository
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleDeviceObject
import com.server.auditor.ssh.client.synchronization.api.models.newcrypto.StaleMemberObject
import com.server.auditor.ssh.client.utils.exhaustive

class NewCryptoCheckingSetupInteractor(private val callback: Callback,
                                       private val checkingSetupRepo: CheckingSetupRepository,
                                       private val isTeamOwnerRepo: IsTeamOwnerRepository,
                                       private val encryptionSchemaVersionRepository: EncryptionSchemaVersionRepository,
                                       private val syncServiceWatcherRepository: FullSyncTask,
                                       private val loadHistoryWatchRepository: HistorySyncTask,
                                       private val fetchKeySetApiRepository: FetchKeySetApiRepository,
                                       private val personalEncryptionKeySetStoreRepository: PersonalEncryptionKeySetStoreRepository) {

    /**
     * Receives the outcome of the chain; a cancelled sync or history load is reported as a network
     * error, not as a general error.
     */
    interface Callback {
        fun onCheckingSetupError()
        fun onCheckingSetupException()
        fun onAlreadyMigrated()
        fun onCheckingSetupNetworkError()
        fun onShowDevicesAndMembersToUpdate(
            devices: List<StaleDeviceObject>,
            members: List<StaleMemberObject>
        )
        fun onShowDevicesToUpdate(devices: List<StaleDeviceObject>)
    }

    /**
     * Entry point; it suspends until the whole chain has run and does not return a result of its
     * own.
     */
    suspend fun startMigration() {
        if (isAlreadyMigrated()) {
            // Reaching this method on an already migrated account is logged as a
            // MigrationException before the callback is told.
            ErrorLogger.instance.logException(MigrationException())
            callback.onAlreadyMigrated()
        } else {
            fetchPersonalKeySet()
        }
    }

    /**
     * Re-reads the schema version after the full sync has succeeded, so a version that became "v5"
     * during the sync ends the chain here instead of loading history.
     */
    private suspend fun startHistoryLoadingIfNeeded() {
        when {
            isAlreadyMigrated() -> {
                callback.onAlreadyMigrated()
            }
            else -> startLoadingHistory()
        }
    }

    /**
     * Migration counts as done only when the stored version string equals "v5" exactly; any other
     * value, including a different case, continues the chain.
     */
    private fun isAlreadyMigrated(): Boolean {
        return encryptionSchemaVersionRepository.getVersion() == "v5"
    }

    /**
     * showOnly carries the team-owner flag from startLoadingHistory; true asks the repository for
     * stale members too, false reports the stale devices directly.
     */
    private suspend fun checkingOfDevices(showOnly: Boolean) {
        when (val result = checkingSetupRepo.checkDevices()) {
            is CheckingSetupRepository.Result.DevicesToUpdate -> {
                // Team owners also get the stale members of their team.
                if (showOnly) {
                    checkingForTeamOwner(result.value.objects)
                } else {
                    callback.onShowDevicesToUpdate(result.value.objects)
                }
            }
            is CheckingSetupRepository.Result.Error -> {
                ErrorLogger.instance.logException(result.exception)
                callback.onCheckingSetupError()
            }
            is CheckingSetupRepository.Result.NetworkError -> {
                callback.onCheckingSetupNetworkError()
            }
            is CheckingSetupRepository.Result.Exception -> {
                // Result.Exception carries no exception here, so a fresh CheckingDevicesException
                // is logged in its place.
                ErrorLogger.instance.logException(CheckingDevicesException())
                callback.onCheckingSetupException()
            }
        }
    }

    /**
     * The devices found by checkDevices are passed through unchanged and shown together with the
     * members returned by this second request.
     */
    private suspend fun checkingForTeamOwner(devices: List<StaleDeviceObject>) {
        when (val result = checkingSetupRepo.checkDevicesAndMembers()) {
            is CheckingSetupRepository.Result.DevicesAndMembers -> {
                callback.onShowDevicesAndMembersToUpdate(
                    devices,
                    result.value.objects
                )
            }
            is CheckingSetupRepository.Result.Error -> {
                ErrorLogger.instance.logException(result.exception)
                callback.onCheckingSetupError()
            }
            is CheckingSetupRepository.Result.NetworkError -> {
                callback.onCheckingSetupNetworkError()
            }
            is CheckingSetupRepository.Result.Exception -> {
                // As in checkingOfDevices, a new typed exception is logged because
                // Result.Exception has none attached.
                ErrorLogger.instance.logException(TeamOwnerCheckingException())
                callback.onCheckingSetupException()
            }
        }
    }

    private suspend fun fetchPersonalKeySet() {
        // Error and NetworkError are matched as single values and Success by type; the trailing
        // exhaustive access makes this when an expression, so a new Result subtype must be handled
        // here.
        when (val result = fetchKeySetApiRepository.fetchKeySet()) {
            FetchKeySetApiRepository.Result.Error -> {
                callback.onCheckingSetupError()
            }
            FetchKeySetApiRepository.Result.NetworkError -> {
                callback.onCheckingSetupNetworkError()
            }
            is FetchKeySetApiRepository.Result.Success -> {
                val encryptedPersonalKey = result.value.encryptedPersonalKey
                // The full sync starts only when the store call returns true; a false return ends
                // the chain with onCheckingSetupError and nothing is logged.
                if (personalEncryptionKeySetStoreRepository.store(
                        encryptedPersonalKey
                    )
                ) {
                    startFullSync()
                } else {
                    callback.onCheckingSetupError()
                }
            }
        }.exhaustive
    }

    private suspend fun startFullSync() {
        // NotStarted, Failure and Error all log a FullSyncException and report a general error;
        // only Cancelled is treated as a network problem.
        when (syncServiceWatcherRepository.awaitFullSync()) {
            is FullSyncResult.Success -> {
                startHistoryLoadingIfNeeded()
            }
            is FullSyncResult.NotStarted, is FullSyncResult.Failure -> {
                ErrorLogger.instance.logException(FullSyncException())
                callback.onCheckingSetupError()
            }
            is FullSyncResult.Cancelled -> {
                callback.onCheckingSetupNetworkError()
            }
            is FullSyncResult.Error -> {
                ErrorLogger.instance.logException(FullSyncException())
                callback.onCheckingSetupError()
            }
        }
    }

    private suspend fun startLoadingHistory() {
        // History must have loaded before the team-owner flag is read and the device check runs.
        when (loadHistoryWatchRepository.awaitHistory()) {
            is HistorySyncResult.Success -> {
                // The team-owner answer decides whether checkingOfDevices makes one request or
                // two.
                val showOnly = isTeamOwnerRepo.isTeamOwner()
                checkingOfDevices(showOnly)
            }
            is HistorySyncResult.Error -> {
                ErrorLogger.instance.logException(HistoryLoadingException())
                callback.onCheckingSetupError()
            }
            is HistorySyncResult.Cancelled -> {
                callback.onCheckingSetupNetworkError()
            }
            is HistorySyncResult.Failure -> {
                // Failure logs HistoryUnknownException while Error logs HistoryLoadingException,
                // so the two cases stay apart in the log even though both report
                // onCheckingSetupError.
                ErrorLogger.instance.logException(HistoryUnknownException())
                callback.onCheckingSetupError()
            }
        }
    }
}
