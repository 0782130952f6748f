package com.server.auditor.ssh.client.synchronization

import android.app.IntentService
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.valmenex.terminal.utils.log.ErrorLogger
import kotlinx.coroutines.runBlocking

/**
 * Runs one sync request per intent against the account's REST API, with the stored API key, and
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
            request(action)
        } catch (e: Exception) {
            ErrorLogger.instance.logException(e)
            -1
        }
        // The server refused the device's key: the account must sign in again.
        if (code == 401) TermiusApplication.setReLoginRequired(true)
        intent.getParcelableExtra<ResultReceiver>(EXTRA_RECEIVER)?.send(code, bundle)
    }

    private fun request(action: String): Int {
        val apiKey = ApiKey.load(AppSettings.getInstance().keyValueStorage) ?: return -1
        val api = RetrofitHelper.getAuthSyncRestInterface(apiKey)
        return runBlocking {
            when (action) {
                ACTION_LOGOUT -> api.logoutNew().code().also {
                    if (it in 200..299) AppSettings.getInstance().setLoggedIn(false)
                }
                ACTION_VERIFY_EMAIL -> api.requestSendingVerificationCode().code()
                else -> api.requestBulkAccount().code()
            }
        }
    }

    companion object {
        const val BUNDLE_ACTION = "bundle_action"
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
