/*
 * Shows what the secure vault of back up and sync holds and offers two ways out. Back pops this
 * screen, or finishes the activity when nothing is left to pop. The set-up button opens the secure
 * sync set-up screen. Both taps go to the presenter first, which answers through closeScreen or
 * openSecureSyncSetup.
 */
package com.server.auditor.ssh.client.fragments.backupandsync

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.extensions.lifecycle.whenStarted
import com.server.auditor.ssh.client.login.BackUpAndSyncSecureVaultView
import com.server.auditor.ssh.client.presenters.backupandsync.BackUpAndSyncSecureVaultScreenPresenter
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

/** What the end-to-end encrypted vault of back up and sync keeps; it leads on to the set-up. */
class BackUpAndSyncSecureVaultScreen : MvpAppCompatFragment(R.layout.back_up_and_sync_secure_vault_screen), BackUpAndSyncSecureVaultView {

    private val presenter by moxyPresenter { BackUpAndSyncSecureVaultScreenPresenter() }

    override fun initView() {
        whenStarted {
            // The views are looked up by id on the fragment's root each time initView runs.
            requireView().run {
                findViewById<TextView>(R.id.title).setText(R.string.back_up_and_sync_title)
                findViewById<View>(R.id.back_button).setOnClickListener(SecureVaultOnClickListener(this@BackUpAndSyncSecureVaultScreen))
                findViewById<View>(R.id.setup_secure_sync_button).setOnClickListener(SecureVaultSecondOnClickListener(this@BackUpAndSyncSecureVaultScreen))
            }
        }
    }

    override fun closeScreen() {
        whenStarted {
            if (!findNavController().popBackStack()) requireActivity().finish()
        }
    }

    override fun openSecureSyncSetup() {
        whenStarted {
            findNavController().navigate(BackUpAndSyncSecureVaultScreenDirections.toSecureSyncSetupScreen())
        }
    }

    companion object {
        @JvmStatic
        fun firstButtonClickBridge(screen: BackUpAndSyncSecureVaultScreen, view: View) = screen.presenter.onBackPressed()

        @JvmStatic
        fun secondButtonClickBridge(screen: BackUpAndSyncSecureVaultScreen, view: View) = screen.presenter.onSetupSecureSyncButtonPressed()
    }
}
