/*
 * A screen for choosing a local storage location. A Moxy presenter drives it through the view
 * interface and gets the user's clicks back. It shows up to three recent directories and can
 * launch the system document-tree picker. A tree the user picks gets persistable read/write access
 * before it is passed to the presenter as a DocumentFile. A host the presenter opens is forwarded
 * to the listener given at creation. Each view call from the presenter is wrapped in
 * launchWhenStarted, so requireView() only runs once the fragment is at least started.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.ViewIds
import com.server.auditor.ssh.client.fragments.hostngroups.hostpicker.HostListFragment.HostAcceptListener
import com.server.auditor.ssh.client.views.sftp.LocalStoragePickerView
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class LocalStoragePicker : MvpAppCompatFragment(R.layout.local_storage_picker), LocalStoragePickerView {

    companion object {
        @JvmStatic
        fun newInstance(listener: HostAcceptListener) =
            LocalStoragePicker().apply {
                // The listener is assigned only here; a picker recreated without it drops the
                // pick in openHost.
                this.listener = listener
            }
    }

    private lateinit var listener: HostAcceptListener
    private val presenter by moxyPresenter { LocalStoragePickerPresenter() }
    /**
     * AndroidX requires activity-result registration before the fragment is created, which this
     * field initializer satisfies. The launcher is later used by openDocumentTreePicker.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        handleActivityResult(result)
    }

    override fun openHost(host: Host) {
        lifecycleScope.launchWhenStarted {
            // The isInitialized check avoids an UninitializedPropertyAccessException when the
            // fragment was built without newInstance.
            if (::listener.isInitialized) listener.onHostAccepted(host)
        }
    }

    override fun showLastDirectories(directories: List<String>) {
        lifecycleScope.launchWhenStarted {
            // Entries fill the three slots in list order, and anything past the third is ignored.
            // With two directories, the label, the first and second entries and the first divider
            // become visible, while the second divider and third slot keep their layout state. An
            // empty list changes nothing.
            val iterator = directories.iterator()
            if (iterator.hasNext()) {
                requireView().findViewById<AppCompatTextView>(ViewIds.recent_directories_label).isVisible = true
                requireView().findViewById<AppCompatTextView>(ViewIds.open_last_picked_tree).text = iterator.next()
                requireView().findViewById<AppCompatTextView>(ViewIds.open_last_picked_tree).isVisible = true
            }
            if (iterator.hasNext()) {
                requireView().findViewById<View>(ViewIds.first_divider).isVisible = true
                requireView().findViewById<AppCompatTextView>(ViewIds.open_second_last_picked_tree).text =
                    iterator.next()
                requireView().findViewById<AppCompatTextView>(ViewIds.open_second_last_picked_tree).isVisible = true
            }
            if (iterator.hasNext()) {
                requireView().findViewById<View>(ViewIds.second_divider).isVisible = true
                requireView().findViewById<AppCompatTextView>(ViewIds.open_third_last_picked_tree).text =
                    iterator.next()
                requireView().findViewById<AppCompatTextView>(ViewIds.open_third_last_picked_tree).isVisible = true
            }
        }
    }

    override fun closeScreen() {

    }

    override fun openDocumentTreePicker() {
        lifecycleScope.launchWhenStarted {
            // The tree picker's result comes back through resultLauncher to handleActivityResult.
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            resultLauncher.launch(intent)
        }
    }

    override fun initViews() {
        lifecycleScope.launchWhenStarted {
            // Each row reports only which slot was tapped. The presenter resolves which directory
            // that slot holds, matching the order set in showLastDirectories.
            requireView().findViewById<AppCompatTextView>(ViewIds.open_private_directory).setOnClickListener {
                presenter.onDefaultLocalClicked()
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.open_last_picked_tree).setOnClickListener {
                presenter.onLastDirectoryClicked()
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.open_second_last_picked_tree).setOnClickListener {
                presenter.onSecondLastDirectoryClicked()
            }
            requireView().findViewById<AppCompatTextView>(ViewIds.open_third_last_picked_tree).setOnClickListener {
                presenter.onThirdLastDirectoryClicked()
            }
            requireView().findViewById<MaterialButton>(ViewIds.pick_directory_tree).setOnClickListener {
                presenter.onChooseDifferentDirectoryClicked()
            }
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        val resultCode = result.resultCode
        val data = result.data
        // A cancelled picker or a result without data falls through silently, so the presenter is
        // not told.
        if (resultCode == Activity.RESULT_OK && data != null) {
            data.data?.let {
                // Taking a persistable grant keeps read and write access to the picked tree after
                // the app restarts, not just for this session.
                requireContext().contentResolver.takePersistableUriPermission(
                    it,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // If fromTreeUri gives null, the method returns before the presenter is called,
                // even though the permission has already been taken.
                val picked = DocumentFile.fromTreeUri(requireContext(), it) ?: return
                presenter.onDocumentFileChosen(picked)
            }
        }
    }
}
