/*
 * Collects a title for a new biometric key and hands every decision to the presenter. The
 * presenter answers with the enabled state of the save item, warnings, errors and finally a pop
 * back. Title edits and the documentation note go to the presenter from initView, and the save
 * menu item starts generation. The menu can be built before or after the presenter sets the
 * enabled state, so that state is kept in a field and applied from both sides.
 */
package com.server.auditor.ssh.client.fragments.biometrickeys

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.snackbar.Snackbar
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.CreateBiometricSshKeyBinding
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.presenters.biometrickeys.CreateBiometricSshKeyPresenter
import com.server.auditor.ssh.client.subscription.ConnectionCallbacks
import com.server.auditor.ssh.client.utils.SnackbarUtils
import com.server.auditor.ssh.client.views.biometric.create.BiometricKeyView
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/**
 * Creates a key pair held by the device's key store behind strong biometrics; the keychain list
 * opens it. The menu's save item starts the generation.
 */
class NewBiometricKeyFragment : MvpAppCompatFragment(), ConnectionCallbacks, BiometricKeyView {

    private val presenter by moxyPresenter { CreateBiometricSshKeyPresenter() }

    /**
     * Set in onCreateView and cleared after onDestroyView; requireBinding throws
     * IllegalStateException outside that span.
     */
    private var binding: CreateBiometricSshKeyBinding? = null
    private var generateMenuItem: MenuItem? = null
    private var generateEnabled = false

    private val requireBinding: CreateBiometricSshKeyBinding
        get() = binding ?: throw IllegalStateException()

    override fun getTitleRes(): Int = R.string.new_biometric_key_screen_title

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CreateBiometricSshKeyBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.editor_menu, menu)
        generateMenuItem = menu.findItem(R.id.save)
        // Applies the last state the presenter set, which is false until it sets one.
        generateMenuItem?.isEnabled = generateEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item is handled and consumed here; other items go to the default handling.
        if (item.itemId != R.id.save) {
            return super.onOptionsItemSelected(item)
        }
        presenter.onGenerateKeyPressed()
        return true
    }

    override fun initView() = whenStarted {
        requireBinding.run {
            sshKeyTypeValue.text = getString(R.string.biometric_key_type_value)
            sshKeySizeValue.text = getString(R.string.biometric_key_size_value)
            // doAfterTextChanged passes the text as a nullable Editable, and the presenter gets it
            // after every change.
            keyTitleEdit.doAfterTextChanged { presenter.onKeyTitleChange(it) }
            biometricKeyCreateNote.setOnClickListener { presenter.onDocumentationLinkPressed() }
        }
    }

    override fun setGenerateButtonEnabled(enabled: Boolean) = whenStarted {
        generateEnabled = enabled
        generateMenuItem?.isEnabled = enabled
    }

    override fun setBiometricUnavailableWarningVisible(visible: Boolean) = whenStarted {
        requireBinding.errorNotEnrolledBiometric.isVisible = visible
    }

    /**
     * Progress is shown only by disabling the title field; hideProgress enables it again.
     */
    override fun showProgress() = whenStarted {
        requireBinding.keyTitleLayout.isEnabled = false
    }

    override fun hideProgress() = whenStarted {
        requireBinding.keyTitleLayout.isEnabled = true
    }

    override fun showEmptyAliasError() = whenStarted {
        // The error stays on the title field; nothing here clears it.
        requireBinding.keyTitleLayout.error = getString(R.string.create_biometric_keys_required_field)
    }

    override fun showKeyAlreadyExistsError() = whenStarted {
        requireBinding.keyTitleLayout.error = getString(R.string.biometric_key_already_exists)
    }

    override fun showNotSupportedError() = whenStarted {
        SnackbarUtils.createRedSnackbar(
            requireContext(),
            requireBinding.root,
            R.string.biometric_key_not_supported,
            Snackbar.LENGTH_LONG
        ).show()
    }

    override fun openDocumentationLink() = whenStarted {
        // The help link is a string resource, opened with ACTION_VIEW by whatever app handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.biometric_keys_help_link))))
    }

    override fun finishWithSuccess() = whenStarted {
        // Pops the back stack of the parent fragment manager, the one this fragment was added to.
        parentFragmentManager.popBackStack()
    }
}
