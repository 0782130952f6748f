package com.server.auditor.ssh.client.presenters

import android.text.SpannableStringBuilder
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.App
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.database.models.SnippetPackageDBModel
import com.server.auditor.ssh.client.login.SnippetPackageEditorView
import moxy.MvpPresenter

/**
 * Creates (id -1) or edits the snippet package with the given local id.
 */
class SnippetPackageEditorPresenter(private val packageId: Long) :
    MvpPresenter<SnippetPackageEditorView>() {

    /** The scope picked for a new package: spinner position 0 is the team, as in the snippet editor. */
    private var isShared = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initView()
        val settings = AppSettings.getInstance()
        val teamScope = settings.isTeamMode() && settings.canEditTeam()
        if (packageId == -1L) {
            viewState.updateTitle(getString(R.string.snippet_package_new))
            viewState.disableSaveButton()
            if (teamScope) viewState.showScopeSelector() else viewState.showWithoutScopeSelector()
            return
        }
        val snippetPackage = App.getInstance().getSnippetPackageDBAdapter().getItemByLocalId(packageId)
            ?: return viewState.navigateUp()
        isShared = snippetPackage.isShared
        viewState.updateTitle(getString(R.string.snippet_package_edit))
        viewState.setName(SpannableStringBuilder(snippetPackage.label))
        viewState.enableSaveButton()
        if (isShared && !settings.canEditTeam()) viewState.showNotEnoughPermissionAlert()
        when {
            !settings.isTeamMode() -> viewState.showWithoutScopeSelector()
            isShared -> viewState.showTeamStateOfPackage()
            else -> viewState.showPersonalStateOfPackage()
        }
    }

    fun onScopeSelected(position: Int) {
        isShared = position == 0
    }

    /** Save is offered once the name holds more than blanks. */
    fun onNameChanged(name: String) {
        if (name.isBlank()) viewState.disableSaveButton() else viewState.enableSaveButton()
    }

    /**
     * A name that another package already has is refused; otherwise the package is stored (a new
     * one posted, an edited one put under its ids) and synced.
     */
    fun onSaveClicked(name: String) {
        val label = name.trim()
        val packages = App.getInstance().getSnippetPackageDBAdapter()
        if (packages.itemListWhichNotDeleted.any { it.label == label && it.idInDatabase != packageId }) {
            return viewState.showExistPackageNameAlert()
        }
        val snippetPackage = SnippetPackageDBModel(label)
        snippetPackage.isShared = isShared
        var savedId = packageId
        val edited = packages.getItemByLocalId(packageId)
        if (edited == null) {
            savedId = App.getInstance().getSnippetPackageApiAdapter().postItem(snippetPackage)
        } else {
            snippetPackage.idInDatabase = edited.idInDatabase
            snippetPackage.idOnServer = edited.idOnServer
            snippetPackage.updatedAtTime = edited.updatedAtTime
            App.getInstance().getSnippetPackageApiAdapter().putItem(snippetPackage)
        }
        App.getInstance().getSyncServiceHelper().startFullSync()
        viewState.closeScreenAfterSaving(savedId)
    }

    private fun getString(resId: Int): String = TermiusApplication.getTermiusAppContext().getString(resId)
}
