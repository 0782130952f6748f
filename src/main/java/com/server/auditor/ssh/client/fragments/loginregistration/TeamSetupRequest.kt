/*
 * Shows a screen with three choices about data on the device after a team login, and passes each
 * choice to a Moxy presenter built from the AuthResponseModel in the navigation arguments. The
 * presenter calls back through the view interface. initView wires the buttons and the progress
 * dialog, and showDeleteDataConfirmation asks before deleting. proceedWithLogin hands the auth
 * model to the previous back-stack entry, and closeFlow finishes the activity as cancelled. Most
 * callbacks run in lifecycle-scoped coroutines, so they wait for the needed lifecycle state.
 */
package com.server.auditor.ssh.client.fragments.loginregistration

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.button.MaterialButton
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.contracts.auth.TeamSetupRequestView
import com.server.auditor.ssh.client.presenters.auth.TeamSetupRequestPresenter
import com.server.auditor.ssh.client.synchronization.api.models.user.AuthResponseModel
import com.server.auditor.ssh.client.utils.dialogs.ProgressDialogHelper
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter

class TeamSetupRequest : MvpAppCompatFragment(R.layout.team_login_activity_layout), TeamSetupRequestView {

    private val args: TeamSetupRequestArgs by navArgs()
    /**
     * The presenter is created on first access, and it reads the navigation arguments at that
     * point, so those arguments must carry authResponseModel.
     */
    private val presenter: TeamSetupRequestPresenter by moxyPresenter {
        TeamSetupRequestPresenter(
            args.authResponseModel
        )
    }
    /**
     * This is assigned only inside initView's coroutine. showProgress uses it unchecked, so
     * initView must run first. onDestroy checks isInitialized instead.
     */
    private lateinit var progressDialogBuilder: ProgressDialogHelper
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    /**
     * Each button gets a separate listener object that holds this fragment. requireView throws if
     * the view does not exist yet.
     */
    private fun setupButtons() {
        requireView().findViewById<MaterialButton>(R.id.add_data_to_team_account)
            .setOnClickListener(TeamSetupTertiaryClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.delete_data_from_device)
            .setOnClickListener(TeamSetupPrimaryClickListener(this))
        requireView().findViewById<MaterialButton>(R.id.dismiss_team_login)
            .setOnClickListener(TeamSetupSecondaryClickListener(this))
    }

    private fun createProgressDialogBuilder() {
        progressDialogBuilder = ProgressDialogHelper(resources.getString(R.string.progressdialog_login))
    }

    override fun proceedWithLogin(authResponseModel: AuthResponseModel) {
        lifecycleScope.launchWhenCreated {
            findNavController().apply {
                // The result is written into the previous entry's SavedStateHandle before popping,
                // so that destination can read it under this key. If there is no previous entry,
                // nothing is stored, but the pop still runs.
                previousBackStackEntry?.savedStateHandle?.apply {
                    set("team_setup_request_result_key", authResponseModel)
                }
            }.popBackStack()
        }
    }

    override fun initView() {
        lifecycleScope.launchWhenCreated {
            setupButtons()
            createProgressDialogBuilder()
        }
    }

    override fun navigateBack() {
    }

    override fun showDeleteDataConfirmation() {
        lifecycleScope.launchWhenCreated {
            // The positive button gets a listener tied to this fragment. The negative button
            // shares one stateless instance.
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.team_subscription_login_delete_dialog_title)
                .setMessage(R.string.team_subscription_login_delete_dialog_message)
                .setCancelable(true)
                .setPositiveButton(android.R.string.ok, TeamSetupDialogClickListener(this@TeamSetupRequest))
                .setNegativeButton(android.R.string.cancel, TeamSetupDialogCancelListener.INSTANCE)
                .create()
                .show()
        }
    }

    private fun dismissDialog(dialogInterface: DialogInterface) {
        dialogInterface.dismiss()
    }

    /**
     * DeleteDataDialog.forwardPositiveClick reaches this private method on the user's
     * confirmation.
     */
    private fun onPositiveClick() {
        presenter.onDeleteDataAndContinueLoginButtonClicked()
    }

    override fun closeFlow() {
        lifecycleScope.launchWhenCreated {
            // RESULT_CANCELED tells the launching activity that the flow ended without finishing
            // the login.
            with(requireActivity()) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }

    override fun showProgress() {
        lifecycleScope.launchWhenCreated {
            // The isShowing check keeps repeated calls from opening a second dialog.
            if (!progressDialogBuilder.isShowing) {
                progressDialogBuilder.show(context)
            }
        }
    }

    override fun hideProgressDialog() {
        // Hiding waits for STARTED, while showing only needs CREATED.
        lifecycleScope.launchWhenStarted {
            if (progressDialogBuilder.isShowing) {
                progressDialogBuilder.dismiss()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment is the lifecycle owner, so the callback is removed when the fragment is
        // destroyed. It is registered disabled and then enabled, so back presses go to the
        // presenter instead of the default handling.
        onBackPressedCallback = requireActivity().onBackPressedDispatcher.addCallback(
            this,
            false
        ) {
            presenter.onBackPressed()
        }
        onBackPressedCallback.isEnabled = true
    }

    override fun onDestroy() {
        // The guard covers a destroy that happens before initView created the helper. Dismissing
        // here keeps the dialog from outliving the fragment.
        if (::progressDialogBuilder.isInitialized) progressDialogBuilder.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * These static entry points take the fragment explicitly, so they can reach its private
         * presenter. Their View argument is not used.
         */
        @JvmStatic
        fun forwardAddDataClick(request: TeamSetupRequest, view: View) = request.presenter.onAddDataToTeamAccountButtonClicked()

        @JvmStatic
        fun forwardDeleteDataClick(request: TeamSetupRequest, view: View) = request.presenter.onDeleteDataButtonClicked()

        @JvmStatic
        fun forwardDismissClick(request: TeamSetupRequest, view: View) = request.presenter.onLogoutKeepingLocalData()
    }

    /**
     * forwardPositiveClick routes confirmation to the presenter's delete-and-continue call.
     * forwardDismissDialog only closes the dialog.
     */
    object DeleteDataDialog {
        @JvmStatic
        fun forwardPositiveClick(request: TeamSetupRequest, dialog: DialogInterface, which: Int) = request.onPositiveClick()

        @JvmStatic
        fun forwardDismissDialog(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }
}
