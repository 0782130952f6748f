/*
 * Hosts the lock screen: the presenter is fetched from a ViewModelProvider and started with the
 * intent action, then drives the screen through the view callbacks. Each show call swaps one
 * fragment into pin_container with a fade. Transactions, closing and restarting are deferred with
 * launchWhenStarted, so presenter calls made before the activity is started wait until it is.
 * Biometric success is reported back to the same presenter, and back and key events are handed to
 * it too.
 */
package com.server.auditor.ssh.client.pincode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.WindowManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity
import com.server.auditor.ssh.client.pincode.pattern.BiometricPromptHelper
import com.server.auditor.ssh.client.pincode.pattern.LockPatternFragment
import com.server.auditor.ssh.client.pincode.pattern.TimedLockFragment

class PinScreenActivity : TransparentStatusBarActivity(), PinScreenPresenter.PinScreenView {

    companion object

    /**
     * Only the success callback is overridden, so failures and errors fall through to the default
     * callback methods and the presenter hears nothing of them.
     */
    object BiometricAuthenticationCoroutine {
        @JvmStatic
        fun startBiometricAuthentication(activity: PinScreenActivity) {
            BiometricPromptHelper.authenticate(
                activity,
                activity.getString(R.string.app_name),
                ContextCompat.getMainExecutor(activity),
                object : BiometricPrompt.AuthenticationCallback() {
                    override fun onAuthenticationSucceeded(
                        result: BiometricPrompt.AuthenticationResult
                    ) {
                        super.onAuthenticationSucceeded(result)

                        // The prompt can finish after the activity is gone; in that case the
                        // result is dropped rather than sent to a presenter whose view is dead.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val presenter = activity.presenter
                            presenter.onSuccessBiometricAuthentication()
                        }
                    }
                }
            )
        }
    }

    /**
     * Assigned in onCreate from the view model, so it survives configuration changes; any use
     * before onCreate throws.
     */
    private lateinit var presenter: PinScreenPresenter

    /**
     * Only records the result code; the activity stays open until close() or performRestart()
     * finishes it.
     */
    override fun finishWithOk() = setResult(RESULT_OK)

    override fun finishWithCancel() = setResult(RESULT_CANCELED)

    override fun showPattern() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, LockPatternFragment())
                .commit()
        }
    }

    override fun showLock() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, TimedLockFragment())
                .commit()
        }
    }

    override fun showPin4() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, PinCodeFragment())
                .commit()
        }
    }

    override fun showPin6() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, PinCodeFragment())
                .commit()
        }
    }

    override fun showEnterMasterPassword() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, MasterPasswordUnlockFragment())
                .commit()
        }
    }

    override fun showAttackShield() {
        lifecycleScope.launchWhenStarted {
            supportFragmentManager
                .beginTransaction()
                .setCustomAnimations(R.anim.fadein, R.anim.fadeout)
                .replace(R.id.pin_container, AttackShieldFragment())
                .commit()
        }
    }

    override fun startBiometricAuthentication() {
        lifecycleScope.launchWhenStarted {
            // The block posts PinScreenTask to the main looper, so its work runs in a later
            // message after the started state is reached.
            Handler(Looper.getMainLooper()).post(PinScreenTask(this@PinScreenActivity))
        }
    }

    override fun close() {
        lifecycleScope.launchWhenStarted {
            finish()
        }
    }

    override fun performRestart() {
        lifecycleScope.launchWhenStarted {
            // Finishes this screen, then starts the home launcher in a new task, so the user lands
            // on the launcher instead of the app.
            finish()

            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter must exist before presenter.onCreate below.
        presenter = ViewModelProvider(this).get(PinScreenViewModel::class.java)

        // A missing intent or action becomes an empty string, so the presenter always receives a
        // non-null action.
        val pinAction: String = intent?.action ?: ""
        setContentView(R.layout.ssh_pin_code)

        // FLAG_SECURE is set only when the setting is on; it blocks screenshots and insecure
        // displays of the lock screen.
        if (AppSettings.getInstance().isSecureFlagEnabled) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // Runs after setContentView, so pin_container exists before the presenter requests any
        // fragment.
        presenter.onCreate(this, pinAction)
    }

    override fun onDestroy() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        super.onDestroy()
    }

    override fun onBackPressed() {
        // super is not called, so back navigation happens only if the presenter asks for it.
        presenter.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The presenter's return value decides whether the key counts as consumed; the default
        // handling in super is never reached.
        return presenter.onKeyDown(keyCode, event)
    }
}
