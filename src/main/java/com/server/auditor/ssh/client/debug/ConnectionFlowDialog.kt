/*
 * Debug dialog that drives a ConnectionProgressView by hand. Each of the nine buttons gets a
 * listener built with this dialog. ClickHandlers maps each button to one presenter call, and the
 * presenter answers through the ConnectionProgressPrototypeView methods below. Those methods
 * append a line of text to the steps TextView and add a step to, finish, show or hide the progress
 * view. Both views are looked up from the inflated layout on each use, so they work only while the
 * dialog has a view.
 */
package com.server.auditor.ssh.client.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.widget.ConnectionProgressView
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter

/**
 * Debug dialog that plays the steps of a connection (identity, key, password, keyboard-interactive,
 * fingerprint) and its outcome, one button each.
 */
class ConnectionFlowDialog : MvpAppCompatDialogFragment(), ConnectionProgressPrototypeView {

    /**
     * moxy's delegate creates the presenter on first use and keeps it while the fragment is
     * re-created.
     */
    private val presenter: ConnectionProgressPrototypePresenter by moxyPresenter {
        ConnectionProgressPrototypePresenter()
    }

    /**
     * Nested in the dialog so each handler can reach the private presenter through owner. Button n
     * is bound to the nth handler; the eighth and ninth end the run with success or failure.
     */
    object ClickHandlers {
        @JvmStatic
        fun onFirstButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onShowProgressPressed()

        @JvmStatic
        fun onSecondButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onHideProgressPressed()

        @JvmStatic
        fun onThirdButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onAddIdentityStepPressed()

        @JvmStatic
        fun onFourthButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onAddKeyStepPressed()

        @JvmStatic
        fun onFifthButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onAddPasswordStepPressed()

        @JvmStatic
        fun onSixthButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onAddInteractiveStepPressed()

        @JvmStatic
        fun onSeventhButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onAddFingerprintStepPressed()

        @JvmStatic
        fun onEighthButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onMarkSuccessPressed()

        @JvmStatic
        fun onNinthButtonClick(owner: ConnectionFlowDialog, view: View) = owner.presenter.onMarkFailedPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.connection_flow_dialog_layout, container, false)

    /**
     * A getter, not a stored field, so every access calls requireView(), which throws if the
     * fragment has no view yet or any more.
     */
    private val progressView get() = requireView().findViewById<ConnectionProgressView>(R.id.connection_flow_progress)

    private fun addStep(textRes: Int) {
        addLine(textRes)
        progressView.addStep()
    }

    private fun addLine(textRes: Int) {
        val steps = requireView().findViewById<TextView>(R.id.connection_flow_steps)
        val step = getString(textRes)
        // The first line replaces empty text and later lines are joined with a newline. For
        // example, the identity step and then the key step give two lines, identity above key.
        steps.text = if (steps.text.isNullOrEmpty()) step else "${steps.text}\n$step"
    }

    /**
     * The nine button ids are bound in order to their listeners; changing an id here changes which
     * presenter call that button makes.
     */
    override fun initView() {
        val root = requireView()
        root.findViewById<View>(R.id.connection_flow_button_1).setOnClickListener(ConnectionFlowFirstButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_2).setOnClickListener(ConnectionFlowSecondButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_3).setOnClickListener(ConnectionFlowThirdButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_4).setOnClickListener(ConnectionFlowFourthButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_5).setOnClickListener(ConnectionFlowFifthButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_6).setOnClickListener(ConnectionFlowSixthButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_7).setOnClickListener(ConnectionFlowSeventhButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_8).setOnClickListener(ConnectionFlowEighthButtonListener(this))
        root.findViewById<View>(R.id.connection_flow_button_9).setOnClickListener(ConnectionFlowNinthButtonListener(this))
    }

    override fun showProgress() {
        // Only the progress view is reset; lines already in the steps TextView stay from earlier
        // runs.
        progressView.reset()
        progressView.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        progressView.visibility = View.GONE
    }

    /**
     * Each add*Step method goes through addStep, so one text line and one progress step are always
     * added together.
     */
    override fun addIdentityStep() = addStep(R.string.connection_flow_step_identity)

    override fun addKeyStep() = addStep(R.string.connection_flow_step_key)

    override fun addPasswordStep() = addStep(R.string.connection_flow_step_password)

    override fun addInteractiveStep() = addStep(R.string.connection_flow_step_interactive)

    override fun addFingerprintStep() = addStep(R.string.connection_flow_step_fingerprint)

    override fun markSuccess() {
        // The outcome adds a text line but no progress step, then finishes the progress view with
        // true here and false in markFailed.
        addLine(R.string.connection_flow_success)
        progressView.finish(true)
    }

    override fun markFailed() {
        addLine(R.string.connection_flow_failed)
        progressView.finish(false)
    }
}
