package com.server.auditor.ssh.client.pincode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app lock rules: a PIN set from the settings is asked for when the app comes back, the right
 * PIN opens the lock, a wrong one is refused and closes the lock for a while.
 */
@RunWith(RobolectricTestRunner.class)
public class PinScreenViewModelTest {

    /** The lock screen: records what it was asked to show or do. */
    private static final class LockScreen implements PinScreenPresenter.PinScreenView {
        /**
         * Commands in call order, so a test can compare the whole sequence, such as showPin4,
         * finishWithOk, close for an accepted code.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void finishWithOk() { calls.add("finishWithOk"); }
        @Override public void finishWithCancel() { calls.add("finishWithCancel"); }
        @Override public void showPattern() { calls.add("showPattern"); }
        @Override public void showLock() { calls.add("showLock"); }
        @Override public void showPin4() { calls.add("showPin4"); }
        @Override public void showPin6() { calls.add("showPin6"); }
        @Override public void showEnterMasterPassword() { calls.add("showEnterMasterPassword"); }
        @Override public void showAttackShield() { calls.add("showAttackShield"); }
        @Override public void startBiometricAuthentication() { calls.add("startBiometricAuthentication"); }
        @Override public void close() { calls.add("close"); }
        @Override public void performRestart() { calls.add("performRestart"); }
    }

    /** The keypad: keeps the last error and description shown. */
    private static final class Keypad implements PinScreenPresenter.PinCodeView {
        /**
         * Each new error or description overwrites the previous one, so assertions see the state
         * after the last digit.
         */
        String error;
        String description;

        @Override public void showConfirmPinCodeDescription() { description = "confirm"; }
        @Override public void showRepeatPinCodeDescription() { description = "repeat"; }
        @Override public void showSetNewPinCodeDescription() { description = "new"; }
        @Override public void showEnterOldPinCodeDescription() { description = "old"; }
        @Override public void updateMasterPasswordButtonVisibility(boolean isVisible) { }
        @Override public void updateDotState(int position, boolean isFilled) { }
        @Override public void updateDotVisibility(int position, boolean isVisible) { }
        @Override public void enablePinButtons() { }
        @Override public void disablePinButtons() { }
        @Override public void showError(String message) { error = message; }
        @Override public void hideError() { }
    }

    /**
     * Wires the view model the way a screen does: onCreate with the lock screen and action string
     * first, then the keypad. The enter case reads confirm straight after this returns, so the
     * description is set by the time the keypad is attached.
     */
    private PinScreenViewModel open(String action, LockScreen screen, Keypad keypad) {
        Application application = RuntimeEnvironment.getApplication();
        PinScreenViewModel lock = new PinScreenViewModel(application);
        lock.onCreate(screen, action);
        lock.updateFragmentView(keypad);
        return lock;
    }

    /**
     * Sends each value as one button click; the backspace test passes -1 among the digits.
     */
    private static void type(PinScreenViewModel lock, int... digits) {
        for (int digit : digits) {
            lock.onPinButtonClick(digit);
        }
    }

    /**
     * The code is typed twice, once to set and once to repeat. The setup screen must then have
     * shown the 4-digit pad, finished with OK and closed, or the stored PIN that later locks rely
     * on is absent.
     */
    private void setPin(int... digits) {
        LockScreen settings = new LockScreen();
        PinScreenViewModel setup = open("pin_screen_action_set_code_4", settings, new Keypad());
        type(setup, digits);
        type(setup, digits);
        assertEquals(Arrays.asList("showPin4", "finishWithOk", "close"), settings.calls);
    }

    @Test
    public void pinSetInSettingsIsAskedForAndTheRightPinOpensTheLock() {
        setPin(1, 3, 5, 7);

        LockScreen lockScreen = new LockScreen();
        Keypad keypad = new Keypad();
        PinScreenViewModel lock = open("pin_screen_action_enter", lockScreen, keypad);
        assertEquals("confirm", keypad.description);
        type(lock, 1, 3, 5, 7);

        assertEquals(Arrays.asList("showPin4", "finishWithOk", "close"), lockScreen.calls);
    }

    @Test
    public void wrongPinIsRefusedAndClosesTheLockForAWhile() {
        setPin(2, 4, 6, 8);

        LockScreen lockScreen = new LockScreen();
        Keypad keypad = new Keypad();
        PinScreenViewModel lock = open("pin_screen_action_enter", lockScreen, keypad);
        // Only the last digit differs from the stored 2468, yet the code is refused once the
        // fourth digit is in.
        type(lock, 2, 4, 6, 9);

        assertEquals("Wrong PIN code", keypad.error);
        assertFalse(lockScreen.calls.contains("finishWithOk"));
        assertTrue(lockScreen.calls.contains("showLock"));

        // While the lock is closed the lock screen opens on the countdown, not on the keypad.
        LockScreen again = new LockScreen();
        // A fresh view model sees the lockout left by the previous one, so its screen gets
        // showLock alone and no keypad.
        open("pin_screen_action_enter", again, new Keypad());
        assertEquals(Arrays.asList("showLock"), again.calls);
    }

    @Test
    public void eachWrongPinAfterALockHasEndedClosesItForLongerUntilTheRightPin() {
        setPin(2, 4, 6, 8);
        // The first wrong code starts the first lockout; its screen is not kept because nothing
        // about it is checked.
        type(open("pin_screen_action_enter", new LockScreen(), new Keypad()), 1, 1, 1, 1);

        // One minute after the first wrong PIN the keypad is back.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        LockScreen second = new LockScreen();
        // The second wrong code is refused as well: the pad is shown, then the lock closes again.
        type(open("pin_screen_action_enter", second, new Keypad()), 1, 1, 1, 1);
        assertEquals(Arrays.asList("showPin4", "showLock"), second.calls);

        // The second wrong PIN closes the lock for two minutes.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        LockScreen third = new LockScreen();
        open("pin_screen_action_enter", third, new Keypad());
        // Only 61 s have passed since the second wrong code, inside the longer lockout, so the
        // keypad stays hidden.
        assertEquals(Arrays.asList("showLock"), third.calls);

        // 61 + 60 = 121 s after the second wrong code, past two minutes, so the keypad returns.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(60));
        LockScreen fourth = new LockScreen();
        type(open("pin_screen_action_enter", fourth, new Keypad()), 2, 4, 6, 8);
        assertEquals(Arrays.asList("showPin4", "finishWithOk", "close"), fourth.calls);
        // The failed-attempt count is static state that all view models share; the right PIN
        // brings it back to 0.
        assertEquals(0, PinAttemptLimiter.getFailedAttempts());
    }

    @Test
    public void newPinMustBeRepeatedExactlyBeforeItIsStored() {
        LockScreen settings = new LockScreen();
        Keypad keypad = new Keypad();
        PinScreenViewModel setup = open("pin_screen_action_set_code_4", settings, keypad);
        type(setup, 1, 2, 3, 4);
        assertEquals("repeat", keypad.description);
        // The repeat differs from 1234, so the code is refused and the flow goes back to asking
        // for a new one.
        type(setup, 4, 3, 2, 1);

        assertEquals("The codes don't match", keypad.error);
        assertEquals("new", keypad.description);
        assertFalse(settings.calls.contains("finishWithOk"));

        // After a mismatch the flow starts over: this is the new code, and the next line repeats
        // it.
        type(setup, 5, 5, 5, 5);
        type(setup, 5, 5, 5, 5);
        assertTrue(settings.calls.contains("finishWithOk"));
    }

    @Test
    public void backspaceRemovesTheLastDigitBeforeTheCodeIsChecked() {
        setPin(1, 1, 2, 2);

        LockScreen lockScreen = new LockScreen();
        PinScreenViewModel lock = open("pin_screen_action_enter", lockScreen, new Keypad());
        // After 1, 1, 9, the -1 drops the 9, and 2, 2 then complete 1122, the stored PIN. The 9 is
        // removed before a fourth digit arrives, so no wrong code is checked.
        type(lock, 1, 1, 9, -1, 2, 2);

        assertTrue(lockScreen.calls.contains("finishWithOk"));
    }
}
