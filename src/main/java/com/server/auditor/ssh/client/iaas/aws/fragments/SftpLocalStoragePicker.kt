/*
 * Lets the user pick a local storage location for SFTP: a private default directory, one of up to
 * three recent directories, or a new tree from the system document-tree picker.
 * LocalStoragePickerPresenter drives the screen by calling the view methods, each of which runs
 * inside whenCreated. Those methods use the binding that exists only between onCreateView and
 * onDestroyView, and they send clicks back to the presenter. A chosen host goes back to the
 * calling activity as a result extra. A picked tree gets persistable permission and is wrapped as
 * a DocumentFile before the presenter receives it.
 */
package com.server.auditor.ssh.client.iaas.aws.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.SftpLocalStoragePickerBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenCreated
import com.server.auditor.ssh.client.models.Host
import com.server.auditor.ssh.client.presenters.sftp.LocalStoragePickerPresenter
import com.server.auditor.ssh.client.views.sftp.LocalStoragePickerView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class SftpLocalStoragePicker : MvpAppCompatFragment(), LocalStoragePickerView {

    /**
     * Returns the host under the "selected_local_host" extra with result code 1000, then finishes
     * the hosting activity so the caller gets it through its activity-result callback.
     */
    override fun openHost(host: Host) {
        whenCreated {
            val request = Intent()
            request.putExtra("selected_local_host", host)
            requireActivity().setResult(1000, request)
            requireActivity().finish()
        }
    }

    /**
     * Fills up to three recent rows in list order, showing a row and its divider only while the
     * iterator still has items. With two directories, the label, first row, first divider and
     * second row appear, and the third row's views are left untouched. Extra items are ignored,
     * and an empty list changes nothing.
     */
    override fun showLastDirectories(directories: List<String>) {
        whenCreated {
            val iterator = directories.iterator()

            if (iterator.hasNext()) {
                requireBinding().recentDirectoriesLabel.visibility = View.VISIBLE
                requireBinding().openLastPickedTree.text = iterator.next()
                requireBinding().openLastPickedTree.visibility = View.VISIBLE
            }

            if (iterator.hasNext()) {
                requireBinding().firstDivider.visibility = View.VISIBLE
                requireBinding().openSecondLastPickedTree.text = iterator.next()
                requireBinding().openSecondLastPickedTree.visibility = View.VISIBLE
            }

            if (iterator.hasNext()) {
                requireBinding().secondDivider.visibility = View.VISIBLE
                requireBinding().openThirdLastPickedTree.text = iterator.next()
                requireBinding().openThirdLastPickedTree.visibility = View.VISIBLE
            }
        }
    }

    override fun closeScreen() {
        whenCreated {
            // Go back through the nav controller when it has something to go back to, else close the activity
            if (findNavController().previousBackStackEntry != null) {
                findNavController().popBackStack()
            } else {
                requireActivity().finish()
            }
        }
    }

    /**
     * Only launches the picker; the chosen tree comes back through documentTreeLauncher.
     */
    override fun openDocumentTreePicker() {
        whenCreated {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            documentTreeLauncher.launch(intent)
        }
    }

    /**
     * The three recent rows map by position to the last, second-last and third-last handlers,
     * matching the order showLastDirectories fills them.
     */
    override fun initViews() {
        whenCreated {
            requireBinding().openPrivateDirectory.setOnClickListener {
                requirePresenter().onDefaultLocalClicked()
            }
            requireBinding().openLastPickedTree.setOnClickListener {
                requirePresenter().onLastDirectoryClicked()
            }
            requireBinding().openSecondLastPickedTree.setOnClickListener {
                requirePresenter().onSecondLastDirectoryClicked()
            }
            requireBinding().openThirdLastPickedTree.setOnClickListener {
                requirePresenter().onThirdLastDirectoryClicked()
            }
            requireBinding().pickDirectoryTree.setOnClickListener {
                requirePresenter().onChooseDifferentDirectoryClicked()
            }
            requireBinding().actionBar.title.text =
                getString(R.string.local_directory_selection_title)
            requireBinding().actionBar.backButton.setOnClickListener {
                requirePresenter().onBackButtonClicked()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Kept in a field so the view methods can reach the views; cleared again in onDestroyView.
        binding = SftpLocalStoragePickerBinding.inflate(layoutInflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // From here until the next onCreateView, requireBinding throws.
        binding = null
        super.onDestroyView()
    }

    private val presenter by moxyPresenter { LocalStoragePickerPresenter() }
    private var binding: SftpLocalStoragePickerBinding? = null

    /**
     * Registered during construction as a property initializer, since registerForActivityResult
     * must be called before the fragment is created.
     */
    private val documentTreeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val code = result.resultCode
        val data = result.data
        // A cancelled picker or an empty result is dropped, and the presenter is not told.
        if (code == Activity.RESULT_OK && data != null) {
            val uri = data.data
            if (uri != null) {
                // Keep read and write access to the picked tree across restarts
                requireContext().contentResolver.takePersistableUriPermission(
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
                // If fromTreeUri gives null, the permission is still kept but nothing reaches the
                // presenter.
                val directory = androidx.documentfile.provider.DocumentFile.fromTreeUri(requireContext(), uri)
                if (directory != null) {
                    requirePresenter().onDocumentFileChosen(directory)
                }
            }
        }
    }

    private fun requireBinding(): SftpLocalStoragePickerBinding {
        // Throws when called outside the window from onCreateView to onDestroyView.
        return binding ?: throw IllegalStateException()
    }

    private fun requirePresenter(): LocalStoragePickerPresenter {
        return presenter
    }
}
