/*
 * Attaches listeners to a SnippetPackagesEditor's views and routes the two header button clicks to
 * its presenter. Each click passes through a @JvmStatic entry point to a private handler, which
 * fetches the presenter from the editor and calls one presenter method. The clicked view is passed
 * along but never used.
 */
package com.server.auditor.ssh.client.navigation

import android.view.View

object SetupListenersCoroutine {

    @JvmStatic
    fun onImageClick(snippetPackagesEditor: SnippetPackagesEditor, view: View) = handleImageClick(
        snippetPackagesEditor,
        view
    )

    @JvmStatic
    fun onButtonClick(snippetPackagesEditor: SnippetPackagesEditor, view: View) =
        handleButtonClick(snippetPackagesEditor, view)

    private fun handleImageClick(snippetPackagesEditor: SnippetPackagesEditor, view: View) {

        // The presenter is looked up when the click happens, not captured when the listeners are
        // set.
        SnippetPackagesEditor.getPresenterFrom(snippetPackagesEditor).handleOpenSandBoxDropSetting()
    }

    private fun handleButtonClick(snippetPackagesEditor: SnippetPackagesEditor, view: View) {

        SnippetPackagesEditor.getPresenterFrom(snippetPackagesEditor).handleShareClick()
    }


    // Wires the editor's header buttons, name field and package spinner to the presenter.
    fun setupListeners(snippetPackagesEditor: SnippetPackagesEditor) {
        SnippetPackagesEditor.getBindingFrom(snippetPackagesEditor).headerLayout.openSandBoxDropSettingButton.setOnClickListener { view ->
            onImageClick(snippetPackagesEditor, view)
        }
        SnippetPackagesEditor.getBindingFrom(snippetPackagesEditor).headerLayout.shareButton.setOnClickListener { view ->
            onButtonClick(snippetPackagesEditor, view)
        }
        // Adding a text watcher keeps any earlier ones, so each call to setupListeners stacks
        // another watcher. The click listeners and the spinner listener replace the previous ones
        // instead.
        SnippetPackagesEditor.getBindingFrom(snippetPackagesEditor).nameEditText.addTextChangedListener(
            NameTextWatcher(snippetPackagesEditor)
        )
        SnippetPackagesEditor.getBindingFrom(snippetPackagesEditor).packageSpinner.onItemSelectedListener =
            PackageSpinnerListener(snippetPackagesEditor)
    }
}
