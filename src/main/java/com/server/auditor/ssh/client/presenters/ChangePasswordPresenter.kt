/*
 * Runs a change-password screen with Moxy. It holds the old and new passwords as byte arrays,
 * checks connectivity, passes them to a ChangePasswordInteractor, and turns each interactor
 * callback into a view command. The presenter is the interactor's callback, so results come back
 * through the override methods, and every view update runs in presenterScope. The password arrays
 * are the shared state. The setters zero the previous array before replacing it, and the success
 * path, the OTP error and onDestroy zero both arrays.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.PasswordChangeStatusManager
import com.server.auditor.ssh.client.app.changepassword.ChangePasswordInteractor
import com.server.auditor.ssh.client.data.repositories.AuthRepository
import com.server.auditor.ssh.client.utils.AsyncOnlineChecker
import com.server.auditor.ssh.client.views.ChangePasswordView
import java.util.Arrays
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ChangePasswordPresenter : MvpPresenter<ChangePasswordView>(), ChangePasswordInteractor.Callback {
    /**
     * Starts as an empty array, so the first zero-fill in a setter does nothing.
     */
    private var oldPassword = ByteArray(0)
    private var newPassword = ByteArray(0)
    private val secureStorage = AuthRepository(AppSettings.getInstance())
    /**
     * Passing this makes the presenter the interactor's callback, so all the onChangePassword
     * methods are called from it.
     */
    private val interactor: ChangePasswordInteractor = ChangePasswordInteractor(this)
    override fun onChangePasswordSuccessfully() {
        presenterScope.launch {
            viewState.hideProgress()
            clearPasswords()
            viewState.showSuccess()
        }
    }

    override fun onChangePasswordFailed(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // An empty message carries no server text, so the fallback depends on secure storage.
            // If it is enabled, a password error is shown; otherwise a secure storage error is
            // shown.
            if (errorMessage.isEmpty()) {
                if (hasPassword()) {
                    viewState.showPasswordError()
                } else {
                    viewState.showSecureStorageError()
                }
            } else {
                viewState.showError(errorMessage)
            }
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordError() {
        presenterScope.launch {
            viewState.hideProgress()
            if (hasPassword()) viewState.showPasswordError() else viewState.showSecureStorageError()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordBlocked() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showBlocked()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordBadRequest() {
        presenterScope.launch {
            viewState.hideProgress()
            // With secure storage enabled, a bad request is shown as an old-password error;
            // otherwise as a new-password error.
            if (hasPassword()) viewState.showOldPasswordError() else viewState.showNewPasswordError()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordUnexpectedError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showUnexpectedError()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordNetworkError() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showNetworkError()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordThrottled(seconds: Int) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showThrottled(seconds)
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    override fun onChangePasswordOTPError(errorMessage: String) {
        presenterScope.launch {
            viewState.hideProgress()
            // The arrays are decoded to UTF-8 strings before clearPasswords zeroes them, so these
            // two steps must keep this order.
            viewState.showOtpError(String(oldPassword, Charsets.UTF_8), String(newPassword, Charsets.UTF_8))
            clearPasswords()
            PasswordChangeStatusManager.getInstance().getStatusMap().remove(null)
        }
    }

    fun hasPassword(): Boolean {
        return secureStorage.isSecureStorageEnabled
    }

    fun onConfirmButtonClicked() {
        presenterScope.launch {
            // The online result comes back in a callback. Progress is shown and the change starts
            // only when online; offline shows a network error and never calls the interactor.
            AsyncOnlineChecker.checkOnline { isOnline ->
                if (isOnline) {
                    viewState.showProgress()
                    // The new password goes first and the old password second.
                    interactor.changePassword(newPassword, oldPassword, null)
                } else {
                    viewState.showNetworkError()
                }
            }
        }

    }

    fun onBackPressed() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onNewPasswordEntered(newPasswordHex: ByteArray) {
        presenterScope.launch {
            // Zeroes the previous array before dropping it. The caller's array is then kept by
            // reference, so later clears zero the caller's bytes too.
            Arrays.fill(newPassword, 0.toByte())
            newPassword = newPasswordHex
        }
    }

    fun onOldPasswordEntered(oldPasswordHex: ByteArray) {
        presenterScope.launch {
            Arrays.fill(oldPassword, 0.toByte())
            oldPassword = oldPasswordHex
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        presenterScope.launch {
            viewState.initViews()
            if (secureStorage.isSecureStorageEnabled) {
                viewState.showSecureStorageHint()
            }
        }
    }

    override fun onDestroy() {
        // Wipes the fields and arrays and releases the interactor before the Moxy teardown runs.
        clearPasswords()
        interactor.release()
        super.onDestroy()
    }

    private fun clearPasswords() {
        viewState.clearPasswordFields()
        // Zeroes the arrays in place rather than replacing them, so each array keeps its length
        // but every byte becomes 0.
        Arrays.fill(oldPassword, 0.toByte())
        Arrays.fill(newPassword, 0.toByte())
    }
}
