/*
 * Lets the user pick a local storage root and turns each choice into a Host that the view opens.
 * Saved directory paths arrive through the LocalStorageInteractor callback and are stored in
 * lastDirectories. The click handlers for the first, second and third recent entries read that
 * list by fixed index. onFirstViewAttach sets up the views and then asks the interactor to load,
 * so the list stays empty until that callback runs. A document-tree choice, or a click on the
 * second or third entry, saves the path through the interactor before the host is opened.
 */
package com.server.auditor.ssh.client.presenters.sftp

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.interactors.sftp.LocalStorageInteractor
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.models.properties.LocalProperties
import com.server.auditor.ssh.client.sftp.SftpSessionFactory
import com.server.auditor.ssh.client.views.sftp.LocalStoragePickerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class LocalStoragePickerPresenter : MvpPresenter<LocalStoragePickerView>(), LocalStorageInteractor.Callback {
    private val interactor: LocalStorageInteractor
    /**
     * Holds the raw paths in the order the interactor delivered them, so each displayed title sits
     * at the same index as its path.
     */
    private val lastDirectories: ArrayList<String> = ArrayList()

    // Takes the part of the last path segment before any "/" and then before any ":".
    private fun getDirectoryName(path: String): String = Uri.parse(path)
            .lastPathSegment.orEmpty().split("/").first().split(":").first()

    fun onBackButtonClicked() {
        presenterScope.launch {
            viewState.closeScreen()
        }
    }

    fun onDefaultLocalClicked() {
        presenterScope.launch {
            val localHost = Host(
                    SftpSessionFactory.LOCAL_URI.host,
                    "Example Local",
                    LocalProperties()
            )
            viewState.openHost(localHost)
        }
    }

    fun onLastDirectoryClicked() {
        presenterScope.launch {
            // Needs at least one saved path, or the index access throws IndexOutOfBoundsException.
            val path = lastDirectories[firstIndex]
            val hostTitle = getDirectoryName(path)
            viewState.openHost(Host(path, hostTitle, LocalProperties()))
        }
    }

    fun onSecondLastDirectoryClicked() {
        presenterScope.launch {
            // Needs at least two saved paths, or the index access throws
            // IndexOutOfBoundsException.
            val path = lastDirectories[secondIndex]
            interactor.saveLastDirectory(path)
            val hostTitle = getDirectoryName(path)
            viewState.openHost(Host(path, hostTitle, LocalProperties()))
        }
    }

    fun onThirdLastDirectoryClicked() {
        presenterScope.launch {
            // Needs at least three saved paths, or the index access throws
            // IndexOutOfBoundsException.
            val path = lastDirectories[thirdIndex]
            interactor.saveLastDirectory(path)
            val hostTitle = getDirectoryName(path)
            viewState.openHost(Host(path, hostTitle, LocalProperties()))
        }
    }

    override fun onLastDirectoriesAvailable(items: List<String>) {
        presenterScope.launch {
            // Clearing first makes a repeated callback replace the list rather than append to it.
            lastDirectories.clear()
            lastDirectories.addAll(items)
            val titles = mutableListOf<String>()
            lastDirectories.forEach {
                // If the last segment decodes to "primary:Download", getDirectoryName gives
                // "primary", so the title is "primary:/".
                val hostTitle = "${getDirectoryName(it)}:/"
                titles.add(hostTitle)
            }
            viewState.showLastDirectories(titles)
        }
    }

    fun onChooseDifferentDirectoryClicked() {
        presenterScope.launch {
            viewState.openDocumentTreePicker()
        }
    }

    fun onDocumentFileChosen(documentFile: DocumentFile) {
        presenterScope.launch {
            // The document URI string serves as both the saved path and the Host address.
            val path = documentFile.uri.toString()
            val hostTitle = getDirectoryName(path)
            interactor.saveLastDirectory(path)
            viewState.openHost(Host(path, hostTitle, LocalProperties()))
        }
    }

    override fun onFirstViewAttach() {
        // The views are set up before the interactor calls back with the saved directories.
        viewState.initViews()
        presenterScope.launch {
            interactor.loadLastDirectories()
        }
    }

    init {
        // The presenter passes itself as the callback, so results of loadLastDirectories come back
        // through onLastDirectoriesAvailable.
        interactor = LocalStorageInteractor(AppSettings.getInstance().insensitiveKeyValueRepository,
                Dispatchers.IO, this)
    }

    companion object {
        /**
         * Positions in lastDirectories read by the three recent-directory click handlers.
         */
        private const val firstIndex = 0
        private const val secondIndex = 1
        private const val thirdIndex = 2
    }
}
