package com.server.auditor.ssh.client.fragments

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.navigation.InAppMessageModel
import com.server.auditor.ssh.client.security.EncryptionHelper
import com.server.auditor.ssh.client.synchronization.retrofit.NewEncryptedEncryptionKey
import com.server.auditor.ssh.client.synchronization.retrofit.RetrofitHelper
import com.server.auditor.ssh.client.team.repository.confirmAccessCoroutine
import com.server.auditor.ssh.client.team.repository.teamMemberPublicKeyCall
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.valmenex.termius.libtermius.crypto.Crypto
import com.valmenex.termius.libtermius.crypto.KeyPair
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * State of the sheet that grants a team member access: the team key is sealed for the member's
 * public key with this device's private key and sent to the server.
 */
class ConfirmAccessPopUpViewModel(
    application: Application,
    private val inAppMessage: InAppMessageModel
) : AndroidViewModel(application) {

    sealed class UiState {
        object LoadingMemberInfo : UiState()
        data class MemberInfoLoaded(val memberInfo: MemberAvatarInfo) : UiState()
        data class MemberInfoError(val errorMessage: String) : UiState()
        object Confirming : UiState()
        object ConfirmSuccess : UiState()
        data class ConfirmError(val errorMessage: String) : UiState()
    }

    class Factory(
        private val application: Application,
        private val inAppMessage: InAppMessageModel
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ConfirmAccessPopUpViewModel(application, inAppMessage) as T
    }

    private val memberId = inAppMessage.attributes.messageId
    private val uiState = MutableLiveData<UiState>(
        UiState.MemberInfoLoaded(
            MemberAvatarInfo(inAppMessage.attributes.username, null, memberId.toLong())
        )
    )

    fun getUiState(): LiveData<UiState> = uiState

    fun sendNotificationSnoozedEvent() {
        AnalyticsTracker.getInstance().logEvent("kex_snoozed", inAppMessage.messageId)
    }

    fun confirmAccessToTeamMember() {
        uiState.value = UiState.Confirming
        viewModelScope.launch(Dispatchers.IO) {
            uiState.postValue(
                try {
                    confirm()
                } catch (e: Exception) {
                    UiState.ConfirmError(e.message ?: errorText())
                }
            )
        }
    }

    private fun confirm(): UiState =
        if (grantTeamAccess(memberId)) UiState.ConfirmSuccess else UiState.ConfirmError(errorText())

    private fun errorText(): String =
        getApplication<Application>().getString(R.string.new_crypto_migration_unexpected_error)
}

/**
 * Grants a team member access: the team key is sealed for the member's public key with this
 * device's private key and sent to the server. Blocks; true once the server took it.
 */
fun grantTeamAccess(memberId: Int): Boolean {
    val storage = AppSettings.getInstance()
    val api = RetrofitHelper.getAuthSyncRestInterface(storage.apiKey)
    val memberKey = teamMemberPublicKeyCall(api, memberId).body()?.objects?.lastOrNull()?.publicKey ?: return false
    // The stored team key is sealed for this device's pair; it is opened, then sealed for the member.
    val team = Crypto.Systems.FromKeyPair(KeyPair(storage.teamPublicKey, storage.personalPrivateKey))
    val teamKey = team.decrypt(storage.teamKey)
    if (team.lastErrorAndDispose != 0 || teamKey == null) return false
    val system = Crypto.Systems.FromKeyPair(
        KeyPair(EncryptionHelper.decode(memberKey), storage.personalPrivateKey)
    )
    val sealedKey = system.encrypt(teamKey)
    if (system.lastErrorAndDispose != 0 || sealedKey == null) return false
    return confirmAccessCoroutine(
        api, NewEncryptedEncryptionKey(storage.teamId, EncryptionHelper.encode(sealedKey))
    ).isSuccessful
}
