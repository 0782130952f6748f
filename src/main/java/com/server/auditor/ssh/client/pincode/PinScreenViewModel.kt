package com.server.auditor.ssh.client.pincode

import android.app.Application
import android.os.Build
import android.view.KeyEvent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.keystorage.KeyValueStorage
import com.server.auditor.ssh.client.pincode.pattern.PatternPinPresenter
import com.server.auditor.ssh.client.pincode.pattern.widget.LockPatternView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the lock screen for each of its actions: unlocking the app, confirming the current lock,
 * setting a 4 or 6 digit PIN or a pattern (after the current lock is confirmed) and confirming the
 * lock before it is turned off. Wrong attempts close the lock for a while (PinAttemptLimiter).
 */
class PinScreenViewModel(application: Application) : AndroidViewModel(application), PinScreenPresenter {

    private enum class Method { NONE, PIN4, PIN6, PATTERN }

    /** VERIFY checks the current lock, NEW takes the new one and REPEAT confirms it. */
    private enum class Stage { VERIFY, NEW, REPEAT }

    private val storage: KeyValueStorage = AppSettings.getInstance().keyValueStorage
    private val pin4 = FourDigitPinCode(storage)
    private val pin6 = SixDigitPinCode(storage)
    private val pattern = PatternPinPresenter(storage)
    private val lockout = PinAttemptLimiter(storage)

    private var view: PinScreenPresenter.PinScreenView? = null
    private var pinView: PinScreenPresenter.PinCodeView? = null
    private var patternView: PinScreenPresenter.View? = null
    private var masterPasswordView: PinScreenPresenter.MasterPasswordUnlockView? = null
    private var countdown: Job? = null

    private var action = ""
    private var started = false
    private var currentMethod = Method.NONE
    private var targetMethod = Method.NONE
    private var stage = Stage.VERIFY
    private var activePin: PinCodeBase? = null

    private fun isSetAction() = action == ACTION_SET_CODE_4 || action == ACTION_SET_CODE_6 ||
        action == ACTION_SET_LOCK_PATTERN

    private fun text(resId: Int): String = getApplication<Application>().getString(resId)

    override fun onCreate(view: PinScreenPresenter.PinScreenView, action: String) {
        this.view = view
        // After a configuration change the fragment in place is restored with the activity.
        if (started) return
        started = true
        this.action = action

        pin4.initPins()
        pin6.initPins()
        pattern.loadPattern()
        currentMethod = when {
            pattern.isPatternValidated() && pattern.hasPattern() -> Method.PATTERN
            pin6.isHasPin && pin6.isPinChanged -> Method.PIN6
            pin4.isHasPin && pin4.isPinChanged -> Method.PIN4
            else -> Method.NONE
        }
        targetMethod = when (action) {
            ACTION_SET_CODE_4 -> Method.PIN4
            ACTION_SET_CODE_6 -> Method.PIN6
            ACTION_SET_LOCK_PATTERN -> Method.PATTERN
            else -> currentMethod
        }

        if (currentMethod == Method.NONE) {
            if (!isSetAction()) {
                // Nothing to check against: the lock is open, and each method is stored as off.
                storeOtherMethodsOff()
                onVerified()
                return
            }
            stage = Stage.NEW
        } else {
            lockout.restoreState()
            stage = Stage.VERIFY
        }
        showStage()
    }

    private fun showStage() {
        val screen = view ?: return
        if (stage == Stage.VERIFY && lockout.isLocked()) {
            screen.showLock()
            return
        }
        when (if (stage == Stage.VERIFY) currentMethod else targetMethod) {
            Method.PIN4 -> {
                activePin = pin4
                screen.showPin4()
            }
            Method.PIN6 -> {
                activePin = pin6
                screen.showPin6()
            }
            Method.PATTERN -> {
                activePin = null
                screen.showPattern()
            }
            Method.NONE -> Unit
        }
        if (stage == Stage.VERIFY && action == ACTION_ENTER &&
            EncryptedFlagReader(storage).isFlagSet() &&
            BiometricChecker(Build.VERSION.SDK_INT).canUseBiometric()
        ) {
            screen.startBiometricAuthentication()
        }
    }

    private fun onVerified() {
        lockout.reset()
        if (isSetAction() && stage == Stage.VERIFY) {
            stage = Stage.NEW
            showStage()
            return
        }
        if (action == ACTION_ENTER) {
            saveUnlockTime()
        }
        view?.finishWithOk()
        view?.close()
    }

    /** Opens the app lock and starts its timeout from now, as PinCodeHelper does on a start. */
    private fun saveUnlockTime() {
        storage.put(LOCKED_KEY, KeyCodec.encode(false, LOCKED_KEY).toByteArray(Charsets.UTF_8))
        storage.put(UNLOCK_TIME_KEY, System.currentTimeMillis().toString().toByteArray(Charsets.UTF_8))
    }

    private fun onWrongAttempt() {
        lockout.recordFailure()
        if (lockout.isLocked()) {
            view?.showLock()
        }
    }

    /** The new lock replaces the other two methods, which are stored as turned off. */
    private fun onNewLockSaved() {
        storeOtherMethodsOff()
        lockout.reset()
        saveUnlockTime()
        view?.finishWithOk()
        view?.close()
    }

    private fun storeOtherMethodsOff() {
        if (targetMethod != Method.PIN4) {
            pin4.resetToEmptyPin()
            pin4.savePinToStorage()
        }
        if (targetMethod != Method.PIN6) {
            pin6.resetToEmptyPin()
            pin6.savePinToStorage()
        }
        if (targetMethod != Method.PATTERN) {
            pattern.resetPattern()
            pattern.savePattern()
        }
    }

    override fun onBackPressed() {
        if (action == ACTION_ENTER) {
            // The lock can't be left open: Back leaves the app instead.
            view?.performRestart()
        } else {
            view?.finishWithCancel()
            view?.close()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                onPinButtonClick(keyCode - KeyEvent.KEYCODE_0)
                true
            }
            KeyEvent.KEYCODE_DEL -> {
                onPinButtonClick(-1)
                true
            }
            KeyEvent.KEYCODE_BACK -> {
                onBackPressed()
                true
            }
            else -> false
        }
    }

    override fun onSuccessBiometricAuthentication() {
        if (stage == Stage.VERIFY) onVerified()
    }

    override fun updateFragmentView(view: PinScreenPresenter.PinCodeView) {
        pinView = view
        val pin = activePin ?: return
        pin.clearEntered()
        for (position in 0 until MAX_PIN_LENGTH) {
            view.updateDotVisibility(position, position < pin.pinLength)
            if (position < pin.pinLength) view.updateDotState(position, false)
        }
        when (stage) {
            Stage.VERIFY -> if (isSetAction() || action == ACTION_DISABLE) {
                view.showEnterOldPinCodeDescription()
            } else {
                view.showConfirmPinCodeDescription()
            }
            Stage.NEW -> view.showSetNewPinCodeDescription()
            Stage.REPEAT -> view.showRepeatPinCodeDescription()
        }
        view.updateMasterPasswordButtonVisibility(false)
        view.hideError()
        view.enablePinButtons()
    }

    private fun clearDots(pin: PinCodeBase) {
        for (position in 0 until pin.pinLength) pinView?.updateDotState(position, false)
    }

    override fun onPinButtonClick(digit: Int) {
        val pin = activePin ?: return
        if (digit == -1) {
            if (pin.removeLastDigit()) pinView?.updateDotState(pin.enteredLength, false)
            return
        }
        if (!pin.appendDigit(digit)) return
        pinView?.updateDotState(pin.enteredLength - 1, true)
        pinView?.hideError()
        if (!pin.isComplete) return

        when (stage) {
            Stage.VERIFY -> {
                val matches = pin.matchesEnteredPin()
                pin.clearEntered()
                clearDots(pin)
                if (matches) {
                    onVerified()
                } else {
                    pinView?.showError(text(R.string.pin_code_wrong))
                    onWrongAttempt()
                }
            }
            Stage.NEW -> {
                pin.confirmPin()
                pin.setAwaitingConfirm(true)
                stage = Stage.REPEAT
                clearDots(pin)
                pinView?.showRepeatPinCodeDescription()
            }
            Stage.REPEAT -> {
                val matches = pin.matchesEnteredPin()
                pin.clearEntered()
                clearDots(pin)
                if (matches) {
                    pin.savePinToStorage()
                    onNewLockSaved()
                } else {
                    pin.setAwaitingConfirm(false)
                    stage = Stage.NEW
                    pinView?.showError(text(R.string.pin_codes_do_not_match))
                    pinView?.showSetNewPinCodeDescription()
                }
            }
        }
    }

    override fun onUnlockWithMasterPasswordClick() {
        view?.showEnterMasterPassword()
    }

    override fun updateFragmentView(view: PinScreenPresenter.MasterPasswordUnlockView) {
        masterPasswordView = view
        view.initViews()
        view.hideAuthorizationError()
    }

    override fun onUnlockButtonClick() {
        // Unlocking with the account password needs the account sign-in, which is not offered on
        // this screen: the button that leads here stays hidden.
        masterPasswordView?.showUnexpectedError()
    }

    override fun updateFragmentView(view: PinScreenPresenter.View) {
        patternView = view
        view.initViews()
        view.hideError()
        view.setMasterPasswordButtonVisible(false)
        view.setNegativeButtonVisible(action != ACTION_ENTER)
        when (stage) {
            Stage.VERIFY -> {
                view.setTextInfo(text(R.string.pattern_draw_to_unlock))
                view.setPositiveButtonVisible(false)
            }
            Stage.NEW -> {
                view.setTextInfo(text(R.string.pattern_draw_new))
                view.setPositiveButtonVisible(true)
                view.setConfirmButtonTitle(R.string.next)
                view.setConfirmButtonEnabled(false)
            }
            Stage.REPEAT -> {
                view.setTextInfo(text(R.string.pattern_draw_again))
                view.setPositiveButtonVisible(true)
                view.setConfirmButtonTitle(R.string.pattern_confirm)
                view.setConfirmButtonEnabled(false)
            }
        }
    }

    override fun onPatternStart() {
        patternView?.hideError()
        if (stage != Stage.VERIFY) patternView?.setConfirmButtonEnabled(false)
    }

    override fun onPatternCleared() {
        if (stage != Stage.VERIFY) patternView?.setConfirmButtonEnabled(false)
    }

    override fun onPatternCellAdded(pattern: List<LockPatternView.Cell>?) {
        // A pattern is judged once it is finished (onPatternDetected).
    }

    override fun onPatternDetected(pattern: List<LockPatternView.Cell>?) {
        val cells = pattern ?: return
        val screen = patternView ?: return
        when (stage) {
            Stage.VERIFY -> if (this.pattern.matchesPattern(cells)) {
                onVerified()
            } else {
                screen.updateDisplayMode(LockPatternView.DisplayMode.Wrong)
                screen.showError(text(R.string.pattern_wrong))
                onWrongAttempt()
            }
            Stage.NEW -> {
                this.pattern.setPattern(cells)
                screen.setConfirmButtonEnabled(true)
            }
            Stage.REPEAT -> if (this.pattern.matchesPattern(cells)) {
                screen.setConfirmButtonEnabled(true)
            } else {
                screen.updateDisplayMode(LockPatternView.DisplayMode.Wrong)
                screen.showError(text(R.string.pattern_do_not_match))
            }
        }
    }

    override fun onPatternConfirmButtonClick() {
        val screen = patternView ?: return
        when (stage) {
            Stage.NEW -> {
                stage = Stage.REPEAT
                screen.clearPattern()
                updateFragmentView(screen)
            }
            Stage.REPEAT -> {
                pattern.savePattern()
                onNewLockSaved()
            }
            Stage.VERIFY -> Unit
        }
    }

    override fun onPatternCancelButtonClick() {
        view?.finishWithCancel()
        view?.close()
    }

    override fun updateFragmentView(view: PinScreenPresenter.TimedLockView) {
        countdown?.cancel()
        view.setMaxProgress((lockout.getLockDurationMillis() / 1000L).toInt())
        view.showMessage(text(R.string.pin_locked_message))
        countdown = viewModelScope.launch {
            while (lockout.isLocked()) {
                val seconds = lockout.getRemainingSeconds()
                view.setProgress(seconds.toInt())
                view.showRemainingTime(String.format("%02d:%02d", seconds / 60, seconds % 60))
                delay(1000L)
            }
            showStage()
        }
    }

    override fun onCleared() {
        view = null
        pinView = null
        patternView = null
        masterPasswordView = null
        super.onCleared()
    }

    companion object {
        const val ACTION_ENTER = "pin_screen_action_enter"
        const val ACTION_SET_CODE_4 = "pin_screen_action_set_code_4"
        const val ACTION_SET_CODE_6 = "pin_screen_action_set_code_6"
        const val ACTION_SET_LOCK_PATTERN = "pin_screen_action_set_lock_pattern"
        const val ACTION_DISABLE = "pin_screen_action_disable_lock_methods"
        private const val MAX_PIN_LENGTH = 6
        private const val LOCKED_KEY = "6170705F6C6F636B6564"
        private const val UNLOCK_TIME_KEY = "6170705F756E6C6F636B5F74696D65"
    }
}
