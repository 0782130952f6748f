/*
 * Hosts the SFTP connection-picker navigation flow under a shared header bar. onCreate inflates
 * the binding, wires the header's back and primary buttons, then inflates the navigation graph and
 * uses the launching intent's action to choose where the flow starts. Fragments in the flow can
 * change the header via showTitle or hideLoadingView, and can register a ConnectionPickerListener
 * that receives primary-button clicks. The binding exists only after onCreate, so those calls must
 * come later.
 */
package com.server.auditor.ssh.client.sftp

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.binding.SftpConnectionPickerBinding
import com.server.auditor.ssh.client.navigation.TransparentStatusBarActivity

class SftpConnectionPickerActivity : TransparentStatusBarActivity() {

    private var _binding: SftpConnectionPickerBinding? = null
    /**
     * Fails fast with IllegalStateException if the views are used before onCreate has set
     * _binding.
     */
    private val binding get() = _binding ?: throw IllegalStateException()

    private lateinit var navController: NavController
    /**
     * Stays null until setClickListener is called, so earlier primary-button clicks do nothing.
     */
    private var listener: ConnectionPickerListener? = null

    private fun onPrimaryButtonClicked(view: View) {
        listener?.onPrimaryAction()
    }

    private fun onBackButtonClicked(view: View) {
        onBackPressed()
    }

    fun hideLoadingView() {
        // Hides the whole header, title and buttons included; showTitle makes it visible again.
        binding.header.root.visibility = View.GONE
    }

    fun setupClickListeners() {
        binding.header.backButton.setOnClickListener { onBackButtonClicked(it) }
        binding.header.primaryButton.setOnClickListener { onPrimaryButtonClicked(it) }
    }

    fun setupNavigation(extras: Bundle?, action: String?) {
        // Relies on the content layout having a NavHostFragment with this id, so it must run after
        // setContentView.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.sftp_host_selection_content) as NavHostFragment
        navController = navHostFragment.navController
        val inflater = navController.navInflater
        val navGraph = inflater.inflate(R.navigation.sftp_host_selection_flow)
        // The intent action selects the start destination of the flow
        when (action) {
            "editHostFromMainScreen" -> {
                navGraph.setStartDestination(R.id.edit_host_fragment)
                showTitle(getString(R.string.edit_host_menu_item))
            }
            "newHostFromMainScreen" -> {
                navGraph.setStartDestination(R.id.new_host_fragment)
                showTitle(getString(R.string.sftp_host_creation_title))
            }
            "localFromMainScreen" -> navGraph.setStartDestination(R.id.local_storage_selector)
            "s3FromMainScreen" -> navGraph.setStartDestination(R.id.aws_enter_credentials)
        }
        // An unmatched or null action leaves the graph's own start destination; the intent extras
        // become that destination's arguments.
        navController.setGraph(navGraph, extras)
    }

    fun setClickListener(clickListener: ConnectionPickerListener) {
        listener = clickListener
    }

    fun showTitle(title: String) {
        binding.header.title.text = title
        // Also reveals the header, so a title set for the edit or new-host flows shows even if it
        // was hidden earlier.
        binding.header.root.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reads the launch extras before super.onCreate and passes them straight to
        // setupNavigation as start arguments.
        val extras = intent.extras
        super.onCreate(savedInstanceState)
        _binding = SftpConnectionPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val action = intent.action
        // Listeners are wired before navigation is set up, since the start fragment may call back
        // into this activity.
        setupClickListeners()
        setupNavigation(extras, action)
    }

    companion object {
        /**
         * Static bridges let callers without access to the private handlers trigger the same
         * header actions.
         */
        @JvmStatic fun onPrimaryButtonClick(activity: SftpConnectionPickerActivity, view: View) = activity.onPrimaryButtonClicked(view)
        @JvmStatic fun onBackButtonClick(activity: SftpConnectionPickerActivity, view: View) = activity.onBackButtonClicked(view)
    }
}
