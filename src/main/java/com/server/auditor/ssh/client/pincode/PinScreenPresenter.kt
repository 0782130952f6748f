package com.server.auditor.ssh.client.pincode

import android.view.KeyEvent
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView

/**
 * The app lock screen's logic, shared by the lock screen and the fragment it shows (PIN, pattern,
 * lockout timer or account password).
 */
interface PinScreenPresenter {

    /** The lock screen activity. */
    interface PinScreenView {
        fun finishWithOk()
        fun finishWithCancel()
        fun showPattern()
        fun showLock()
        fun showPin4()
        fun showPin6()
        fun showEnterMasterPassword()
        fun showAttackShield()
        fun startBiometricAuthentication()
        fun close()
        fun performRestart()
    }

    /** Unlock with the account password. */
    interface MasterPasswordUnlockView {
        fun initViews()
        fun showInvalidPasswordError()
        fun showUnexpectedError()
        fun showRequestProgress(status: String)
        fun hideRequestProgress()
        fun disablePasswordInputField()
        fun enablePasswordInputField()
        fun showAuthorizationError(message: String)
        fun hideAuthorizationError()
        fun enableUnlockButton()
        fun disableUnlockButton()
    }

    /** The PIN keypad. */
    interface PinCodeView {
        fun showConfirmPinCodeDescription()
        fun showRepeatPinCodeDescription()
        fun showSetNewPinCodeDescription()
        fun showEnterOldPinCodeDescription()
        fun updateMasterPasswordButtonVisibility(isVisible: Boolean)
        fun updateDotState(position: Int, isFilled: Boolean)
        fun updateDotVisibility(position: Int, isVisible: Boolean)
        fun enablePinButtons()
        fun disablePinButtons()
        fun showError(message: String)
        fun hideError()
    }

    /** The lock pattern grid. */
    interface View {
        fun initViews()
        fun setConfirmButtonTitle(titleRes: Int)
        fun setNegativeButtonVisible(visible: Boolean)
        fun setPositiveButtonVisible(visible: Boolean)
        fun setUnlockWithPassphraseButtonTitle()
        fun setMasterPasswordButtonVisible(visible: Boolean)
        fun setTextInfo(text: String)
        fun setConfirmButtonEnabled(enabled: Boolean)
        fun showError(message: String)
        fun hideError()
        fun clearPattern()
        fun freezePatternView()
        fun updateDisplayMode(displayMode: LockPatternView.DisplayMode)
    }

    /** The countdown shown while too many wrong attempts keep the lock closed. */
    interface TimedLockView {
        fun setMaxProgress(max: Int)
        fun setProgress(progress: Int)
        fun showMessage(message: String)
        fun showRemainingTime(remain: String)
    }

    /** The stored lock pattern. */
    interface PatternPresenter {
        fun setPatternShown(patternShown: Boolean)
        fun savePattern()
        fun matchesPattern(patternCells: List<LockPatternView.Cell>): Boolean
        fun setPattern(patternCells: List<LockPatternView.Cell>)
        fun resetPattern()
        fun setPatternValidated(patternValidated: Boolean)
        fun isPatternValidated(): Boolean
        fun isPatternEnabled(): Boolean
        fun isPatternSetup(): Boolean
        fun hasPattern(): Boolean
        fun isPatternLocked(): Boolean
    }

    /** Counts wrong attempts and keeps the lock closed for a while after each one. */
    interface Lockout {
        fun isLocked(): Boolean
        fun getRemainingSeconds(): Long
        fun getLockDurationMillis(): Long
        fun recordFailure()
        fun reset()
    }

    fun onCreate(view: PinScreenView, action: String)
    fun onBackPressed()
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean
    fun onSuccessBiometricAuthentication()

    fun updateFragmentView(view: PinCodeView)
    fun updateFragmentView(view: View)
    fun updateFragmentView(view: TimedLockView)
    fun updateFragmentView(view: MasterPasswordUnlockView)

    fun onPinButtonClick(digit: Int)
    fun onUnlockWithMasterPasswordClick()
    fun onUnlockButtonClick()

    fun onPatternStart()
    fun onPatternCleared()
    fun onPatternCellAdded(pattern: List<LockPatternView.Cell>?)
    fun onPatternDetected(pattern: List<LockPatternView.Cell>?)
    fun onPatternConfirmButtonClick()
    fun onPatternCancelButtonClick()
}
