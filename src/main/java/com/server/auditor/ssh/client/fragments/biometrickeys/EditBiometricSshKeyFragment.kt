/*
 * Shows a biometric SSH key for editing: a moxy presenter, built from the key parcelled under
 * "ssh_key_extra" in the fragment arguments, drives the screen through the view methods, and the
 * fragment passes menu taps, title edits and copy clicks back to it. Export to file takes two
 * steps: startExportToFile stores the key in sshKey and launches a document-creation intent, and
 * the later result reaches exportKeyToUri, which writes through SshKeyFileExporter and reports by
 * snackbar. View methods go through requireBinding, so they need onCreateView to have run. Email
 * and host export are handed straight to shared export functions.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.valmenex.terminal.utils.log.ErrorLogger
import com.github.clans.fab.FloatingActionButton
import com.github.clans.fab.FloatingActionMenu
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.app.TermiusApplication
import com.server.auditor.ssh.client.binding.EditBiometricSshKeyBinding
import com.server.auditor.ssh.client.contracts.biometrickeys.edit.EditBiometricSshKeyView
import com.server.auditor.ssh.client.database.models.SshKeyDBModel
import com.server.auditor.ssh.client.keymanager.export.SshKeyFileExporter
import com.server.auditor.ssh.client.keymanager.export.exportKeyToHost
import com.server.auditor.ssh.client.keymanager.export.exportKeyViaEmail
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.presenters.biometrickeys.EditBiometricSshKeyPresenter
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.utils.AppThemeUtils
import com.server.auditor.ssh.client.utils.SnackbarUtils
import kotlinx.coroutines.Dispatchers
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class EditBiometricSshKeyFragment : MvpAppCompatFragment(), ConnectionCallbacks, EditBiometricSshKeyView {

    /**
     * Built lazily by moxy; if the arguments are missing or lack the key, the constructor receives
     * null.
     */
    private val presenter by moxyPresenter {
        EditBiometricSshKeyPresenter(arguments?.getParcelable("ssh_key_extra"))
    }

    /**
     * Registered in onCreate and launched only from startExportToFile.
     */
    private var exportFileLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Stays null until onCreateOptionsMenu runs, so updateSaveKeyButtonEnabled does nothing before
     * the menu exists.
     */
    private var saveMenuItem: MenuItem? = null
    private var binding: EditBiometricSshKeyBinding? = null
    private var keyExporter: SshKeyFileExporter? = null
    /**
     * Holds the key between launching the document picker and receiving its result; exportKeyToUri
     * drops the result while this is null.
     */
    private var sshKey: SshKeyDBModel? = null

    /**
     * Throws IllegalStateException if used before onCreateView assigns binding.
     */
    private val requireBinding: EditBiometricSshKeyBinding
        get() = binding ?: throw IllegalStateException()

    /**
     * Only the icon's alpha changes, chosen from two integer resources; the item stays clickable,
     * and save taps still reach the presenter, which decides what to do.
     */
    private fun updateSaveItemAlpha(item: MenuItem, alpha: Boolean) {
        if (alpha) {
            item.icon.alpha = resources.getInteger(R.integer.save_item_alpha_100)
        } else {
            item.icon.alpha = resources.getInteger(R.integer.save_item_alpha_50)
        }
    }

    // Resets the activity's floating action menu and add button.
    private fun resetFloatingActions() {
        val menu = requireActivity().findViewById<View>(R.id.floating_action_menu) as FloatingActionMenu
        menu.removeAllMenuButtons()
        menu.hideMenuButton(false)
        val button = requireActivity().findViewById<View>(R.id.floating_action_button) as FloatingActionButton
        button.setImageResource(R.drawable.fab_add)
        button.hide(false)
        button.isEnabled = true
    }

    override fun exitScreen() = whenStarted {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun getTitleRes(): Int {
        return R.string.edit_biometric_ssh_key_screen_title
    }

    /**
     * The watcher is attached after setText, so filling in the stored alias is not reported to
     * onAliasUpdated; only later edits are.
     */
    override fun initViews(alias: String, publicKey: String) = whenStarted {
        requireBinding.run {
            keyTitleEdit.setText(alias)
            keyTitleEdit.addTextChangedListener(KeyTitleWatcher())
            sshPublicKeyValue.text = publicKey
        }

        resetFloatingActions()

        requireBinding.copyPublicKeyButton.setOnClickListener(FragmentClickListener(this@EditBiometricSshKeyFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // AndroidX requires activity-result registration before the fragment is started, so it is
        // done here rather than when export is tapped.
        exportFileLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(), ActivityResultForwarder(this)
        )
        // Writes go through the application context's content resolver, with Dispatchers.IO passed
        // in for the work.
        keyExporter = SshKeyFileExporter(
            Dispatchers.IO,
            TermiusApplication.getTermiusAppContext().contentResolver,
            ErrorLogger.instance
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.change_key_manager, menu)
        saveMenuItem = menu.findItem(R.id.save_key)
        saveMenuItem?.isVisible = true

        AppThemeUtils.tintMenuIcons(menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EditBiometricSshKeyBinding.inflate(inflater)
        return requireBinding.root
    }

    /**
     * The four known ids are forwarded to the presenter and consumed by returning true; any other
     * id falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.export_to_file ->
                presenter.onExportToFilePressed()

            R.id.export_to_host ->
                presenter.onExportToHostPressed()

            R.id.export_via_email ->
                presenter.onExportViaEmailPressed()

            R.id.save_key ->
                presenter.onSaveChangesPressed()

            else ->
                return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * The error is set on the layout around the title field, not on the edit text itself.
     */
    override fun showErrorEmptyAlias() = whenStarted {
        requireBinding.keyTitleLayout.error = getString(R.string.create_biometric_keys_required_field)
    }

    override fun showPublicKeyCopiedMessage() = whenStarted {
        SnackbarUtils.createAccentSnackbar(
            requireContext(),
            requireBinding.root,
            getString(R.string.biometric_keys_public_key_copied),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun startExportViaEmail(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        exportKeyViaEmail(requireContext(), sshKeyDBModel)
    }

    /**
     * The key is stored before launching so the result can find it; for a label "work" the picker
     * suggests the name "work.pub", with any MIME type allowed.
     */
    override fun startExportToFile(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        sshKey = sshKeyDBModel
        val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setTypeAndNormalize("*/*")
            putExtra(Intent.EXTRA_TITLE, sshKeyDBModel.label + ".pub")
        }

        exportFileLauncher?.launch(intent)
    }

    override fun startExportToHost(sshKeyDBModel: SshKeyDBModel) = whenStarted {
        exportKeyToHost(requireContext(), sshKeyDBModel, sshKeyDBModel.idInDatabase)
    }

    /**
     * True selects the full-opacity alpha resource and false the half-opacity one.
     */
    override fun updateSaveKeyButtonEnabled(enabled: Boolean) = whenStarted {
        saveMenuItem?.let {
            updateSaveItemAlpha(it, enabled)
        }
    }

    private fun showExportFailedToast() {
        SnackbarUtils.createAccentSnackbar(
            requireContext(),
            requireBinding.root,
            R.string.toast_export_failed,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun showExportSucceededToast() {
        SnackbarUtils.createAccentSnackbar(
            requireContext(),
            requireBinding.root,
            R.string.toast_export_sucsses,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    /**
     * Each guard returns silently: no result, a result code other than RESULT_OK such as a
     * cancelled picker, no stored key, or no URI in the returned intent. None of these shows a
     * snackbar.
     */
    private fun exportKeyToUri(data: ActivityResult?) {
        val result = data ?: return
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }

        val key = sshKey ?: return
        val uri = result.data?.data ?: return
        // Success and failure are both reported as short accent snackbars on the binding's root
        // view.
        keyExporter?.exportToFile(key, uri, object : SshKeyFileExporter.ExportCallback {
            override fun onError() = showExportFailedToast()
            override fun onSuccess() = showExportSucceededToast()
        })
    }

    private inner class KeyTitleWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null editable is passed to the presenter as an empty string.
            presenter.onAliasUpdated(editable?.toString() ?: "")
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
    }

    /**
     * Static entry points that take the fragment explicitly, letting code outside the class reach
     * the private exportKeyToUri and the presenter.
     */
    companion object {
        @JvmStatic
        fun onExportActivityResult(fragment: EditBiometricSshKeyFragment, result: ActivityResult) = fragment.exportKeyToUri(result)

        internal fun onCopyPublicKeyClick(fragment: EditBiometricSshKeyFragment) = fragment.presenter.copyPublicKeyPressed()
    }
}

/** The click handlers that the key's views get once they are filled in. */
object InitViewsCoroutine {
    /**
     * Forwards to onCopyPublicKeyClick, so the presenter's copyPublicKeyPressed runs; the view
     * parameter is not read.
     */
    @JvmStatic
    fun onSaveClick(fragment: EditBiometricSshKeyFragment, view: View) = EditBiometricSshKeyFragment.onCopyPublicKeyClick(fragment)
}
