/*
 * Runs the screen that creates a biometric-protected SSH key. User actions (title edits, generate
 * taps, resume) and the callbacks from the authenticator and the key-creation interactor all
 * become view updates posted through presenterScope. Two fields hold the shared state: the typed
 * title, which is passed to key creation and decides whether the button is enabled, and a flag set
 * by the availability callbacks, which decides whether a tap generates a key or shows the warning
 * again. The presenter owns the single-thread generation dispatcher and closes it in onDestroy.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import androidx.biometric.BiometricManager
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.biometrickeys.BiometricAuthenticator
import com.server.auditor.ssh.client.biometrickeys.CreateBiometricSshKeyInteractor
import com.server.auditor.ssh.client.keymanager.HardwareKeyGenerator
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import com.server.auditor.ssh.client.views.biometric.create.BiometricKeyView
import java.security.KeyPairGenerator
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class CreateBiometricSshKeyPresenter : MvpPresenter<BiometricKeyView>(),
    CreateBiometricSshKeyInteractor.CreateCallback,
    BiometricAuthenticator.Callback {

    private var keyTitle = ""
    /**
     * Set by onBiometricNotAvailable, which onGenerationFailed also calls, and cleared by
     * onBiometricAvailable.
     */
    private var biometricNotAvailable = false

    private val sshKeyGenerator: CreateBiometricSshKeyInteractor
    private val biometricAuthenticator: BiometricAuthenticator
    /**
     * A single thread, so work dispatched here runs one task at a time.
     */
    private val genDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    init {
        val biometricManager = BiometricManager.from(TermiusApplication.getTermiusAppContext())
        // Passing this presenter as the callback sends availability results to
        // onBiometricAvailable and onBiometricNotAvailable below.
        biometricAuthenticator = BiometricAuthenticator(biometricManager, this)

        val hardwareKeyGenerator = HardwareKeyGenerator(
            (TermiusApplication.getTermiusAppContext() as TermiusApplication).androidKeyStore,
            BiometricManager.from(TermiusApplication.getTermiusAppContext()),
            // Key pairs are generated inside the Android key store
            { algorithm: String ->
                KeyPairGenerator.getInstance(
                    algorithm,
                    TermiusApplication.ANDROID_KEY_STORE
                )
            }
        )

        // Generation outcomes come back through the CreateCallback overrides in this class.
        sshKeyGenerator = CreateBiometricSshKeyInteractor(
            hardwareKeyGenerator,
            sshKeyApiAdapter = App.getInstance().sshKeyApiAdapter,
            sshKeyDBAdapter = App.getInstance().sshKeyDBAdapter,
            identityDBAdapter = App.getInstance().identityDBAdapter,
            certificateDBAdapter = App.getInstance().sshCertificateDBAdapter,
            genDispatcher = genDispatcher,
            ioDispatcher = Dispatchers.IO,
            avoAnalytics = AnalyticsTracker.getInstance(),
            callback = this
        )
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Shuts down the executor thread, so the dispatcher must not be used after destruction.
        genDispatcher.close()
    }

    fun onResume()  {
        presenterScope.launch {
            // Availability is checked again on every resume, so a change made while the screen was
            // away updates the flag and the warning.
            biometricAuthenticator.resume()
        }
    }

    fun onDocumentationLinkPressed() {
        presenterScope.launch {
            viewState.openDocumentationLink()
        }
    }

    fun onKeyTitleChange(s: CharSequence?) {
        presenterScope.launch {
            // A null sequence is stored as an empty title, and an empty title disables the button.
            keyTitle = s?.toString() ?: ""
            viewState.setGenerateButtonEnabled(!s.isNullOrEmpty())
        }
    }

    fun onGenerateKeyPressed() {
        presenterScope.launch {
            // While the flag is set, a tap only shows the warning again and starts no generation.
            if (!biometricNotAvailable) {
                viewState.showProgress()
                sshKeyGenerator.createBiometricKey(keyTitle)
            } else {
                onBiometricNotAvailable()
            }
        }
    }

    override fun onGenerationFailed() {
        presenterScope.launch {
            viewState.hideProgress()
        }
        // This call sits outside the coroutine, so the flag is set at once and later taps do not
        // retry generation.
        this.onBiometricNotAvailable()
    }

    override fun onKeyRejected() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showKeyAlreadyExistsError()
        }
    }

    override fun onCancelled() {
        presenterScope.launch {
            viewState.hideProgress()
            // A cancelled creation is reported to the user as an empty alias error.
            viewState.showEmptyAliasError()
        }
    }

    override fun onBiometricNotAvailable() {
        biometricNotAvailable = true
        presenterScope.launch {
            viewState.setBiometricUnavailableWarningVisible(true)
            viewState.setGenerateButtonEnabled(false)
        }
    }

    override fun onBiometricAvailable() {
        biometricNotAvailable = false
        presenterScope.launch {
            viewState.setBiometricUnavailableWarningVisible(false)
            // The button comes back only if a title is present, so an empty title keeps it
            // disabled.
            viewState.setGenerateButtonEnabled(keyTitle.isNotEmpty())
        }
    }

    override fun onKeySaved() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.finishWithSuccess()
        }
    }

    override fun onError() {
        presenterScope.launch {
            viewState.hideProgress()
            // Any other interactor error is shown as the not-supported message.
            viewState.showNotSupportedError()
        }
    }

    companion object
}
