/*
 * Runs the screen for editing a biometric SSH key's alias and for copying or exporting that key.
 * On first attach it exits if no model was passed, or else fills the view and the cached alias
 * from the model's label. Alias edits only update the cached value and the Save button; saving
 * sends that alias with the model's database id to the interactor. The interactor answers through
 * the EditCallback methods: an empty-label error or an exit once saved. The interactor is closed
 * when the presenter is destroyed.
 */
package com.server.auditor.ssh.client.presenters.biometrickeys

import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.ServiceLocator
import com.server.auditor.ssh.client.biometrickeys.EditBiometricSshKeyInteractor
import com.server.auditor.ssh.client.interactors.biometrickeys.KeyClipboard
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.contracts.biometrickeys.edit.EditBiometricSshKeyView
import com.server.auditor.ssh.client.utils.analytics.AnalyticsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EditBiometricSshKeyPresenter(private val model: SshKeyDBModel?)
    : MvpPresenter<EditBiometricSshKeyView>(), EditBiometricSshKeyInteractor.EditCallback {

    companion object {
        private const val PUBLIC_KEY_LABEL = "public key"
    }

    private val keySaver: EditBiometricSshKeyInteractor = EditBiometricSshKeyInteractor(
            App.getInstance().sshKeyDBAdapter, App.getInstance().sshKeyApiAdapter,
            Dispatchers.IO, AnalyticsTracker.getInstance(), this)
    private val clipboard = KeyClipboard(ServiceLocator.instance.getHelpManager(),
            AnalyticsTracker.getInstance())

    private var alias = ""

    /**
     * Throws IllegalStateException when the model is null, so saving only proceeds for a screen
     * opened with a model.
     */
    private fun requireModelId(): Long = model?.idInDatabase ?: throw IllegalStateException()

    fun copyPublicKeyPressed() {
        presenterScope.launch {
            // With no model the clipboard still receives an empty string; the action is not
            // skipped.
            clipboard.copy(PUBLIC_KEY_LABEL, model?.publicKey.orEmpty())
            viewState.showPublicKeyCopiedMessage()
        }
    }

    fun onAliasUpdated(alias: String) {
        presenterScope.launch {
            this@EditBiometricSshKeyPresenter.alias = alias
            // Save is enabled only for a non-empty alias; the interactor still reports an empty
            // alias through onEmptyLabel.
            viewState.updateSaveKeyButtonEnabled(alias.isNotEmpty())
        }
    }

    fun onExportToFilePressed() {
        presenterScope.launch {
            // Without a model the export request is dropped, and the view gets no callback.
            model?.let { viewState.startExportToFile(it) }
        }
    }

    fun onExportToHostPressed() {
        presenterScope.launch {
            model?.let { viewState.startExportToHost(it) }
        }
    }

    fun onExportViaEmailPressed() {
        presenterScope.launch {
            model?.let { viewState.startExportViaEmail(it) }
        }
    }

    fun onSaveChangesPressed() {
        presenterScope.launch {
            // The saved alias is the last value from onAliasUpdated, or the model label set in
            // onFirstViewAttach if the user never edited it.
            keySaver.saveChanges(alias, requireModelId())
        }
    }

    override fun onEmptyLabel() {
        presenterScope.launch {
            viewState.showErrorEmptyAlias()
        }
    }

    override fun onChangesSaved() {
        presenterScope.launch {
            viewState.exitScreen()
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        if (model == null) {
            viewState.exitScreen()
        } else {
            // Seeding the alias means saving without any edit sends the existing label instead of
            // an empty one.
            alias = model.label
            viewState.initViews(model.label, model.publicKey)
        }
    }

    override fun onDestroy() {
        // The interactor is closed before the base teardown runs.
        keySaver.close()
        super.onDestroy()
    }
}
