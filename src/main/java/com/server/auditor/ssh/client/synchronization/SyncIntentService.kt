package com.server.auditor.ssh.client.synchronization

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.app.remote.LocalDataClearRepository
import com.server.auditor.ssh.client.repositories.account.TeamTrialAccountInfoSaveRepository
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.api.models.user.BulkAccountResponse
import com.server.auditor.ssh.client.synchronization.api.models.user.CreateATeamResponse
import com.server.auditor.ssh.client.synchronization.merge.MergedRows
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestInterface
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Runs one sync request per intent against the account's REST API, with the stored API key (a full
 * sync sends the local changes and merges the server's), and
 * answers the receiver in the intent with the HTTP code (or -1 when the request could not be made)
 * and a bundle that names the action and carries the caller's request code.
 */
class SyncIntentService : IntentService("SyncIntentService") {

    enum class MergeType { FirstMerge, DefaultMerge }

    override fun onHandleIntent(intent: Intent?) {
        val action = intent?.action ?: return
        val bundle = Bundle()
        bundle.putString(BUNDLE_ACTION, action)
        intent.getStringExtra(EXTRA_REQUEST_CODE_KEY)?.let { bundle.putInt(it, intent.getIntExtra(it, 0)) }
        val code = try {
            request(action, bundle, intent.getBooleanExtra(EXTRA_LAST_ACTIVE_ACCOUNT, false))
        } catch (e: Exception) {
            ErrorLogger.instance.logException(e)
            -1
        }
        // The server refused the device's key: the account must sign in again.
        if (code == 401) TermiusApplication.setReLoginRequired(true)
        intent.getParcelableExtra<ResultReceiver>(EXTRA_RECEIVER)?.send(code, bundle)
    }

    private fun request(action: String, bundle: Bundle, keepBiometricKeys: Boolean): Int {
        val apiKey = ApiKey.load(AppSettings.getInstance().keyValueStorage) ?: return -1
        val api = RetrofitHelper.getAuthSyncRestInterface(apiKey)
        return runBlocking {
            when (action) {
                ACTION_LOGOUT -> api.logoutNew().code().also {
                    if (it in 200..299) {
                        // The account goes with its key, username, plan, local data and kind (which the account status follows): the app has no account again.
                        // Asked to keep them, this device's biometric keys stay as local keys.
                        val keys = App.getInstance().sshKeyDBAdapter
                        val kept = if (keepBiometricKeys) keys.getItemListWhichNotDeleted().filter { key -> key.biometricAlias != null } else emptyList()
                        AppSettings.getInstance().setLoggedIn(false)
                        ApiKey.remove(AppSettings.getInstance().keyValueStorage)
                        AppSettings.getInstance().setProMode(false)
                        LocalDataClearRepository().clearUserLocalData()
                        AppSettings.getInstance().setAccountType("")
                        kept.forEach { key -> keys.add(key.apply { idOnServer = -1; status = 1 }) }
                    }
                }
                ACTION_VERIFY_EMAIL -> api.requestSendingVerificationCode().code()
                ACTION_FULL_SYNC -> bulkSync(api, action, bundle)
                ACTION_PROFILE_AND_BULK_SYNC -> profile(api).let {
                    if (it in 200..299) bulkSync(api, action, bundle) else it
                }
                else -> profile(api)
            }
        }
    }

    /** Asks for the account and keeps what it answers. */
    private suspend fun profile(api: SyncRestInterface): Int {
        val response = api.requestBulkAccount()
        response.body()?.let { saveAccount(it) }
        return response.code()
    }

    /**
     * Posts the items changed here since the last sync and applies the server's answer: the sent
     * items get their remote ids, and what other devices changed is merged in. The lists follow the
     * sync's progress and read their rows again when it ends.
     */
    private suspend fun bulkSync(api: SyncRestInterface, action: String, bundle: Bundle): Int {
        val inProgress = AppSettings.getInstance().syncInProgressLiveData
        inProgress.postValue(true)
        try {
            // The device's keys are checked first: a member's team key granted since the sign-in comes, so the shared items open.
            val hadTeamKey = AppSettings.getInstance().teamKey != null
            EncryptionHelper().syncEncryptionKeys()
            val storage = AppSettings.getInstance().keyValueRepository
            // The shared items that came before the key could not be opened: with the key just come, all are asked for again.
            if (!hadTeamKey && AppSettings.getInstance().teamKey != null) storage.edit().remove(LAST_SYNCED_TIME).apply()
            val creator = BulkModelCreator()
            val request = creator.getBulkModel(false, App.getInstance(), storage.getString(LAST_SYNCED_TIME, ""))
            // What is changed here while the request travels is not overwritten by its answer.
            MergedRows.requestRows = creator.readRows
            return BulkResponseHandler(storage).handleBulkResponse(action, api.postBulk(request), bundle)
        } finally {
            MergedRows.requestRows = null
            inProgress.postValue(false)
        }
    }

    companion object {
        /**
         * Keeps the account's state as the server answers it at sign-in or sync: its expired screen and
         * promotions, its team, its id and its seats, its Pro access, then its kind, plan and period (which the account's readers follow).
         */
        suspend fun saveAccount(answer: BulkAccountResponse) {
            val account = answer.account ?: return
            val repository = TeamTrialAccountInfoSaveRepository(Dispatchers.IO, AppSettings.getInstance())
            repository.saveFeaturesInfo(account)
            repository.saveTeamInfo(CreateATeamResponse(answer.team))
            AppSettings.getInstance().preferences.edit().apply {
                answer.team?.let { putInt("team_slots_count", it.slotsCount).putInt("team_id", it.id) }
                    ?: remove("team_slots_count").remove("team_id")
            }.apply()
            repository.updateProMode(account.proMode)
            repository.saveUserInfo(account)
        }

        const val BUNDLE_ACTION = "bundle_action"
        private const val LAST_SYNCED_TIME = "Last Synced Time for bulk"
        const val EXTRA_RECEIVER = "sync_result_receiver"
        const val EXTRA_REQUEST_CODE_KEY = "request_code_key"
        const val EXTRA_LAST_ACTIVE_ACCOUNT = "is_last_active_account"
        const val ACTION_FULL_SYNC = "action_full_sync"
        const val ACTION_PROFILE_AND_BULK_SYNC = "action_profile_and_bulk_sync"
        const val ACTION_HISTORY_SEND = "action_history_send"
        const val ACTION_LOAD_HISTORY = "action_retrieve_all_history"
        const val ACTION_LOGOUT = "action_logout"
        const val ACTION_VERIFY_EMAIL = "action_verify_email"
    }
}
